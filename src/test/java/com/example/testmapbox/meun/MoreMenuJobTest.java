package com.example.testmapbox.meun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.findmapbox.R;
import com.example.testmapbox.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 58: editing the main map's menu rail from the more-menu pages. */
@RunWith(RobolectricTestRunner.class)
public class MoreMenuJobTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static BaseQuickAdapter<?, ?> list(Activity a, int id) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(id)).getAdapter();
    }

    @Test
    public void job58_menuEditsReachTheRailAndTheSettingsPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int rail = list(main, R.id.meun_list).getItemCount();
        int all = MenuConUtils.initAllData(false).size();
        main.findViewById(R.id.iv_more).performClick();
        ActivityController<MoreMeunActivity> more = Robolectric.buildActivity(MoreMeunActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        assertEquals(rail, list(more.get(), R.id.my_menu_list).getItemCount());
        assertEquals(all - rail, list(more.get(), R.id.red_menu_list).getItemCount());

        more.get().findViewById(R.id.bianji).performClick();
        MoreMeunTwoActivity edit = Robolectric.buildActivity(MoreMeunTwoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        BaseQuickAdapter<?, ?> mine = list(edit, R.id.my_menu_list);
        String removed = ((MenuConfigBean) mine.getItem(0)).name;
        mine.getOnItemClickListener().onItemClick(mine, new View(app), 0);
        assertEquals(rail - 1, list(main, R.id.meun_list).getItemCount());
        edit.onBackPressed();

        more.pause().resume();
        BaseQuickAdapter<?, ?> recommended = list(more.get(), R.id.red_menu_list);
        assertEquals(rail - 1, list(more.get(), R.id.my_menu_list).getItemCount());
        assertEquals(all - rail + 1, recommended.getItemCount());
        MenuConfigBean back = new MenuConfigBean();
        back.name = removed;
        assertTrue(recommended.getData().contains(back));
        recommended.getOnItemClickListener().onItemClick(recommended, new View(app), 0);
        assertEquals(((MenuConfigBean) recommended.getItem(0)).name, shadowOf(app).getNextStartedActivity().getStringExtra("menuName"));
    }
}
