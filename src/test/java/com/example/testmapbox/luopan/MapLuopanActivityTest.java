/*
 * Checks that choosing a free built-in dial from the compass dial list posts a single
 * LuopanSelEvent and closes the list. The test object subscribes itself on the default EventBus at
 * the start of the test and collects every event in posted; it unregisters after the test so later
 * tests receive nothing.
 */
package com.example.testmapbox.luopan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.findmapbox.R;
import com.example.testmapbox.AccountTestBase;
import com.example.testmapbox.MainActivity;
import com.example.testmapbox.event.LuopanSelEvent;
import com.example.testmapbox.meun.MenuConUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Job 39: picking the free built-in dial tells the map which dial to draw and closes the list. */
@RunWith(RobolectricTestRunner.class)
public class MapLuopanActivityTest extends AccountTestBase {
    /**
     * Public so the EventBus subscriber method can add to it; it holds the events in the order
     * they were posted.
     */
    public final List<LuopanSelEvent> posted = new ArrayList<>();

    @Subscribe
    public void on(LuopanSelEvent event) { posted.add(event); }

    /**
     * Registration happens inside the test, so unregistering here keeps this instance from
     * collecting events in later tests.
     */
    @After
    public void unregister() { EventBus.getDefault().unregister(this); }

    @Test
    public void freeDialIsChosen() throws Exception {
        EventBus.getDefault().register(this);
        // 罗盘 from the more-menu opens the compass on the map (MainActivity is singleTask); its 切换 lists the dials.
        MainActivity main = startMain(null, false, MenuConUtils.LUOPAN);
        click(main.findViewById(R.id.luopan_qiehuan));
        Activity activity = start(MapLuopanActivity.class, nextStarted(MapLuopanActivity.class));
        RecyclerView grid = activity.findViewById(R.id.my_style_rv);
        List<?> dials = ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData();
        int position = -1;
        // Finds the adapter position whose display name is 罗盘8; it stays -1 if no such dial is
        // present.
        for (int i = 0; i < dials.size(); i++) if ("罗盘8".equals(((MapLuopanBean) dials.get(i)).name)) position = i;
        // Scrolling first makes the RecyclerView bind a holder at that position, which the click
        // needs.
        grid.scrollToPosition(position);
        final int p = position;
        waitFor(() -> grid.findViewHolderForAdapterPosition(p) != null);
        click(grid.findViewHolderForAdapterPosition(p).itemView);
        assertEquals(1, posted.size());
        assertFalse(posted.get(0).isMyself);
        // The event carries the dial's file name, compass_9.png, not the label 罗盘8 shown in the
        // list.
        assertEquals("compass_9.png", posted.get(0).name);
        assertTrue(activity.isFinishing());
    }
}
