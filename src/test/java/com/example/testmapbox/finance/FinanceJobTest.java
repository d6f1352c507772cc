package com.example.testmapbox.finance;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.example.findmapbox.R;
import com.example.testmapbox.AccountTestBase;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.utils.NetInvateWorkUtils;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 13: an invited customer's paid order shows as commission on the agent centre, which is withdrawn. */
@RunWith(RobolectricTestRunner.class)
public class FinanceJobTest extends AccountTestBase {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void commissionFromInvitedCustomerIsShownAndWithdrawn() throws Exception {
        String agent = loginAs("13400000001");
        String inviteCode = "Y" + MapSharePreUtils.getUserId(app);
        String customer = loginAs("13400000002");
        HashMap<String, String> bind = new HashMap<>();
        bind.put("code", inviteCode);
        bind.put("type", "3");
        NetInvateWorkUtils.getMapService().bindChild(ImeiUtils.getIMEIDeviceId(app), customer, bind).execute();
        payVip();

        use(agent);
        FinanceHelper.saleConfig(app);
        FinanceHomeActivity home = Robolectric.buildActivity(FinanceHomeActivity.class).setup().get();
        waitFor(() -> "11.40".equals(text(home, R.id.tv_ktx)) && FinanceHelper.getZDTX() != null);
        assertEquals("1", text(home, R.id.tv_kehu));
        home.findViewById(R.id.tv_tx_jump).performClick();
        FinanceCheckOutActivity out = Robolectric.buildActivity(FinanceCheckOutActivity.class, nextStarted(FinanceCheckOutActivity.class)).setup().get();
        ((EditText) out.findViewById(R.id.etv_num)).setText("5");
        ((EditText) out.findViewById(R.id.etv_name)).setText("张三");
        ((EditText) out.findViewById(R.id.etv_account)).setText("agent@example.com");
        out.findViewById(R.id.tv_tx).performClick();
        assertEquals("below the minimum of 10", false, out.isFinishing());
        ((EditText) out.findViewById(R.id.etv_num)).setText("10");
        out.findViewById(R.id.tv_tx).performClick();
        waitFor(out::isFinishing);
        waitFor(() -> "10.00".equals(text(home, R.id.tv_txz)) && "1.40".equals(text(home, R.id.tv_ktx)));
    }
}
