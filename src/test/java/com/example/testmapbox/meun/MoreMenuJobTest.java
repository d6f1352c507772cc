/*
 * Drives the main map screen into the more-menu page and its edit page, and checks that menu edits
 * and the icon style reach both the main screen's rail and the more-menu lists. Each screen is
 * started from the intent the previous one recorded. The main screen is paused and later resumed
 * by hand, as it would be when covered, so the style change is checked only after that resume. A
 * final tap in the recommended grid starts an activity that carries the chosen entry's name.
 */
package com.example.testmapbox.meun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.findmapbox.R;
import com.example.testmapbox.AccountTestBase;
import com.example.testmapbox.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 58: editing the main map's menu rail and its icon style from the more-menu pages. */
@RunWith(RobolectricTestRunner.class)
public class MoreMenuJobTest extends AccountTestBase {

    private static BaseQuickAdapter<?, ?> list(Activity a, int id) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(id)).getAdapter();
    }

    @Test
    public void job58_menuEditsReachTheRailAndTheSettingsPage() throws Exception {
        MainActivity main = startMain(null, false, null);
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        int rail = list(main, R.id.meun_list).getItemCount();
        // The more page splits the full catalog between my list, which mirrors the rail, and the
        // recommended list.
        int all = MenuConUtils.initAllData(false).size();
        click(main.findViewById(R.id.iv_more));
        host.callActivityOnPause(main);
        ActivityController<MoreMeunActivity> more = Robolectric.buildActivity(MoreMeunActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        assertEquals(rail, list(more.get(), R.id.my_menu_list).getItemCount());
        assertEquals(all - rail, list(more.get(), R.id.red_menu_list).getItemCount());

        click(more.get().findViewById(R.id.bianji));
        MoreMeunTwoActivity edit = Robolectric.buildActivity(MoreMeunTwoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        BaseQuickAdapter<?, ?> mine = list(edit, R.id.my_menu_list);
        String removed = ((MenuConfigBean) mine.getItem(0)).name;
        // Tapping the first row removes it, and the rail shrinks at once without the main screen
        // being resumed.
        click(row(edit.findViewById(R.id.my_menu_list), 0));
        assertEquals(rail - 1, list(main, R.id.meun_list).getItemCount());
        edit.onBackPressed();

        // Pausing and resuming reloads the more page, where the removed entry now sits in the
        // recommended list.
        more.pause().resume();
        BaseQuickAdapter<?, ?> recommended = list(more.get(), R.id.red_menu_list);
        assertEquals(rail - 1, list(more.get(), R.id.my_menu_list).getItemCount());
        assertEquals(all - rail + 1, recommended.getItemCount());
        // The lookup relies on MenuConfigBean equality matching a bean that carries only the name.
        MenuConfigBean back = new MenuConfigBean();
        back.name = removed;
        assertTrue(recommended.getData().contains(back));

        shadowOf(Looper.getMainLooper()).idle(); // the rail's pending layout runs before the style changes
        click(more.get().findViewById(R.id.icon_style_light));
        more.get().onBackPressed();
        // Resuming the main screen and idling the looper lets the rail redraw with the light
        // style.
        host.callActivityOnResume(main);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView railView = main.findViewById(R.id.meun_list);
        ImageView first = railView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_menu);
        assertEquals(R.mipmap.style_light_ic_jiejin, shadowOf(first.getDrawable()).getCreatedFromResId());
        // A tap on 测量 in the recommended grid opens the map with it.
        MenuConfigBean measure = new MenuConfigBean();
        measure.name = MenuConUtils.CELIANG;
        RecyclerView grid = more.get().findViewById(R.id.red_menu_list);
        click(grid.findViewHolderForAdapterPosition(recommended.getData().indexOf(measure)).itemView);
        // The entry's name travels in the menuName extra.
        assertEquals(MenuConUtils.CELIANG, shadowOf(app).getNextStartedActivity().getStringExtra("menuName"));
    }
}
