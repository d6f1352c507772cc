package com.example.testmapbox.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.example.findmapbox.R;
import com.example.testmapbox.AccountTestBase;
import com.example.testmapbox.layer.SearchPointEvent;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Job 36: the search screen with its three tabs; a coordinate search is posted to the map and remembered. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends AccountTestBase {
    public final List<SearchPointEvent> posted = new ArrayList<>();

    @Subscribe
    public void on(SearchPointEvent event) { posted.add(event); }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void coordinateSearchPostsThePointAndKeepsHistory() throws Exception {
        loginAs("13800000036");
        EventBus.getDefault().register(this);
        Activity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_search);
        assertEquals(3, tabs.getTabCount());
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        View page = null;
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments())
            if (f instanceof PointSearchFragment) page = f.getView();
        ((EditText) page.findViewById(R.id.etv_jingdu)).setText("116.4");
        ((EditText) page.findViewById(R.id.etv_weidu)).setText("39.9");
        page.findViewById(R.id.btn_search).performClick();
        assertEquals(116.4, posted.get(0).point.longitude(), 0);
        assertEquals(39.9, posted.get(0).point.latitude(), 0);
        assertTrue(activity.isFinishing());
        assertEquals("116.4,39.9", SearchHistoryStore.getHistory(activity, SearchHistoryStore.Mode.COORDINATE).get(0));
    }
}
