/*
 * Fragment counterpart of the activity base, with one lazily built loading dialog shared by
 * showLoading and showTextLoading and closed in onDestroyView. It also has a short toast and
 * helpers that write login data to SharedPreferences. The token goes to the "token" file under
 * "access_token", role, phone, password and privacy consent go to "login_info", and the activation
 * code goes through MapSharePreUtils. Every helper calls getActivity(), so it must run while the
 * fragment is attached.
 */
package com.example.testmapbox.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.example.findmapbox.R;
import com.example.testmapbox.MapSharePreUtils;
import com.xiaokun.dialogtiplib.dialog_tip.TipLoadDialog;

public class BaseFragment extends Fragment {
    private TipLoadDialog mTipLoadDialog;

    public void showLoading() {
        if (mTipLoadDialog == null) {
            // Tied to the host activity at first use; the same instance is kept and reused
            // afterwards.
            mTipLoadDialog = new TipLoadDialog(getActivity());
            mTipLoadDialog.setBackground(R.drawable.dialog_conner_bg)
                    .setNoShadowTheme()
                    .setMsgAndType("加载中",1);
        }
        // Restores the default text that showTextLoading may have replaced.
        mTipLoadDialog.setMsgAndType("加载中",1);
        mTipLoadDialog.show();
    }

    public void showTextLoading(String msg){
        if (mTipLoadDialog == null) {
            mTipLoadDialog = new TipLoadDialog(getActivity());
            mTipLoadDialog.setBackground(R.drawable.dialog_conner_bg)
                    .setNoShadowTheme()
                    .setMsgAndType("加载中",1);
        }
        mTipLoadDialog.setMsgAndType(msg,1);
        mTipLoadDialog.show();
    }

    public void dismissLoading() {
        if (mTipLoadDialog != null && mTipLoadDialog.isShowing()) {
            mTipLoadDialog.dismiss();
        }
    }

    public void showToast(String msg){
        Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
    }

    protected void saveToken(String token) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read right after it sees the new token.
        SharedPreferences.Editor taskEditor = getActivity().getSharedPreferences("token", Context.MODE_PRIVATE).edit();
        taskEditor.putString("access_token", token);
        taskEditor.apply();
    }

    protected void saveActiveCode(String code) {
        MapSharePreUtils.saveActiveCode(getActivity(), code);
    }

    protected void saveRole(boolean isManager) {
        // Shares the "login_info" file with savePhoneAndPwd and saveAgreePrivate; each helper
        // writes only its own keys and leaves the others as they are.
        SharedPreferences.Editor taskEditor = getActivity().getSharedPreferences("login_info", Context.MODE_PRIVATE).edit();
        taskEditor.putBoolean("isManager", isManager);
        taskEditor.apply();
    }
    protected void savePhoneAndPwd(String phone,String pwd) {
        SharedPreferences.Editor taskEditor = getActivity().getSharedPreferences("login_info", Context.MODE_PRIVATE).edit();
        taskEditor.putString("phone", phone);
        taskEditor.putString("pwd", pwd);
        taskEditor.apply();
    }

    protected void saveAgreePrivate(boolean isAgreePrivate) {
        SharedPreferences.Editor taskEditor = getActivity().getSharedPreferences("login_info", Context.MODE_PRIVATE).edit();
        taskEditor.putBoolean("isAgreePrivate", isAgreePrivate);
        taskEditor.apply();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissed when the view is torn down so a dialog still showing does not stay up after
        // the fragment's UI is gone.
        dismissLoading();
    }
}
