package com.example.testmapbox.draw;

import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.findmapbox.R;
import com.example.testmapbox.AccountTestBase;
import com.example.testmapbox.MainActivity;
import com.example.testmapbox.dlkt.BuyDlktActivity;
import com.google.gson.JsonObject;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.maps.ScreenCoordinate;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DrawJobsTest extends AccountTestBase {

    /** Opens the drawing board from the courseware popup and draws one stroke with the pen. */
    static MapDrawView drawStroke(MainActivity main) throws Exception {
        click(main.findViewById(R.id.ce_kejian));
        click(org.robolectric.Shadows.shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_zhizuo));
        MapDrawView board = main.findViewById(R.id.draw_map_view);
        assertEquals(View.VISIBLE, board.getVisibility());
        click(board.findViewById(R.id.iv_delete)); // the stroke store is process-wide
        assertFalse(board.findViewById(R.id.list_color).isShown()); // the pen's colours come with the pen
        click(board.findViewById(R.id.iv_draw_pen));
        View canvas = main.getWindow().getDecorView(); // a finger on the screen, where the board's canvas lies over the map
        long t = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 150, 160, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, 220, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 200, 220, 0));
        return board;
    }

    /** Job 23: a pen stroke on the board becomes a map line the host draws; undo takes it back. */
    @Test
    public void penStrokeBecomesMapLineAndUndoRemovesIt() throws Exception {
        MainActivity main = startMain("13800000023", false, null);
        MapDrawView board = drawStroke(main);
        assertEquals(1, MapDrawDataHelper.getInstance().mFeatures.size());
        assertTrue(main.getMapboxMap().getStyle().styleLayerExists("draw-line-layer-id"));
        click(board.findViewById(R.id.iv_chexiao));
        assertEquals(0, MapDrawDataHelper.getInstance().mFeatures.size());
    }

    /** Job 23: a long press on the open board offers markers; an address and a text are placed at the pressed point, and a sticker is pasted by its handle. */
    @Test
    public void longPressPlacesAddressAndTextAtThePoint() throws Exception {
        MainActivity main = startMain(null, false, null);
        click(main.findViewById(R.id.ce_kejian));
        click(shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_zhizuo));
        MapDrawDataHelper.getInstance().mAddressFeatures.clear(); // the store is process-wide
        longPress(main.getMapView(), 160, 200);
        click(shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_add_gif));
        click(row(ShadowDialog.getLatestDialog().findViewById(R.id.list_gif), 0));
        click(main.findViewById(R.id.draw_gif_view).findViewById(R.id.iv_zhantu));
        List<DrawPicDataBean> pictures = MapDrawDataHelper.getInstance().mDrawPicDataBeans;
        DrawPicDataBean pasted = pictures.get(pictures.size() - 1);
        assertTrue(pasted.url.endsWith("star.png"));
        assertTrue(main.getMapboxMap().getStyle().styleLayerExists(pasted.layerId));

        Point pressed = main.getMapboxMap().coordinateForPixel(new ScreenCoordinate(160, 200));
        longPress(main.getMapView(), 160, 200);
        click(shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_add_address));
        Dialog address = ShadowDialog.getLatestDialog();
        ((EditText) address.findViewById(R.id.etv_mark_name)).setText("天安门");
        ((EditText) address.findViewById(R.id.etv_mark_bz)).setText("广场北侧");
        click(address.findViewById(R.id.tv_queren));
        assertEquals(pressed, MapDrawDataHelper.getInstance().mAddressFeatures.get(0).geometry());
        assertTrue(main.getMapboxMap().getStyle().styleLayerExists("draw-address-layer-id"));

        longPress(main.getMapView(), 160, 200);
        click(shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_add_text));
        Dialog text = ShadowDialog.getLatestDialog();
        ((EditText) text.findViewById(R.id.etv_content)).setText("首都");
        click(text.findViewById(R.id.tv_ok));
        View label = main.getMapView().findViewById(R.id.draw_text_view);
        assertEquals(pressed, main.getAnnotationManager().getViewAnnotationOptionsByView(label).getGeometry());
    }

    /** Job 24: a VIP saves the drawing as courseware in a new folder; the library lists it, opening it brings the stroke back, and deleting the folder clears it from the list. */
    @Test
    public void savedCoursewareReopensFromLibrary() throws Exception {
        MainActivity main = startMain("13800000024", true, null);
        MapDrawView board = drawStroke(main);
        click(board.findViewById(R.id.iv_save));
        DrawDirDialog save = (DrawDirDialog) ShadowDialog.getLatestDialog();
        ((EditText) save.findViewById(R.id.etv_kj_name)).setText("中国的地势");
        ((EditText) save.findViewById(R.id.etv_mu_name)).setText("地理");
        click(save.findViewById(R.id.tv_ok));
        waitFor(() -> backendRows("draws").stream().anyMatch(d -> d.has("title") && d.get("title").getAsString().equals("中国的地势")));
        JsonObject saved = backendRows("draws").get(1);
        assertTrue(saved.get("type").getAsString().contains("drawLine"));

        click(board.findViewById(R.id.iv_delete));
        assertEquals(0, MapDrawDataHelper.getInstance().mFeatures.size());
        click(board.findViewById(R.id.iv_kejian));
        RecyclerView mine = board.findViewById(R.id.my_kj_list);
        waitForReplies(); // the list loads twice on its first opening; the second load folds the folders again
        assertEquals(1, mine.getAdapter().getItemCount());
        MyKeJianAdapter library = (MyKeJianAdapter) mine.getAdapter();
        click(row(mine, 0));
        assertEquals(2, library.getItemCount());
        click(row(mine, 1));
        waitFor(() -> MapDrawDataHelper.getInstance().mFeatures.size() == 1);

        View folder = row(mine, 0);
        int[] at = new int[2];
        folder.getLocationInWindow(at);
        longPress(folder.getRootView(), at[0] + folder.getWidth() / 2f, at[1] + folder.getHeight() / 2f);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete));
        waitFor(() -> library.getItemCount() == 0);
    }

    /** Job 24: the school list opens from the main screen; a course there sends a member without the class VIP to buy it. */
    @Test
    public void schoolListSendsNonMembersToBuy() throws Exception {
        MainActivity main = startMain("13800000124", false, null);
        click(main.findViewById(R.id.ce_share_kj));
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.share_kj_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        click(row(list, 0));
        click(row(list, 1));
        nextStarted(BuyDlktActivity.class);
    }

    /** Regression: a geography-class member opens a course without audio from the school list (board list never opened); it moves on after 5 s without crashing. */
    @Test
    public void coursewareWithoutAudioOpenedFromDialogPlaysOn() throws Exception {
        String token = loginAs("13800000224");
        server.markOrderPaid(call("GET", "yytPay/pay?type=SY&channle=ali", null).getAsString());
        use(token);
        MainActivity main = start(MainActivity.class, null);
        click(main.findViewById(R.id.ce_share_kj));
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.share_kj_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        click(row(list, 0));
        click(row(list, 1));
        waitFor(() -> main.getMapboxMap().getCameraState().getZoom() == 3.5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(3.5, main.getMapboxMap().getCameraState().getZoom(), 1e-9);
    }

    /** Job 24: in the board's library a course dragged from the bottom of its folder to the top is stored first there, and the folder, closed and opened again, shows that order. */
    @Test
    public void courseDraggedToTheTopOfItsFolderIsStoredFirst() throws Exception {
        MainActivity main = startMain("13800000424", true, null);
        String dir = call("POST", "api/saveDrawingDir?title=" + URLEncoder.encode("地理", "UTF-8"), null).getAsString();
        for (String title : new String[]{"甲", "乙", "丙"}) {
            call("POST", "api/drawing_save?dir_id=" + dir + "&title=" + URLEncoder.encode(title, "UTF-8") + "&center=116.4,39.9&zoom=3&pitch=0&bearing=0", null);
        }
        click(main.findViewById(R.id.ce_kejian));
        click(shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_zhizuo));
        MapDrawView board = main.findViewById(R.id.draw_map_view);
        click(board.findViewById(R.id.iv_kejian));
        RecyclerView mine = board.findViewById(R.id.my_kj_list);
        waitForReplies();
        click(row(mine, 0));
        View last = row(mine, 3), first = row(mine, 1);
        int[] from = new int[2], to = new int[2];
        last.getLocationInWindow(from);
        first.getLocationInWindow(to);
        float x = from[0] + last.getWidth() / 2f, y = from[1] + last.getHeight() / 2f, y1 = to[1] + first.getHeight() / 4f;
        View root = mine.getRootView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // held: the row lifts
        for (int i = 1; i <= 20; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000 + 20 * i, MotionEvent.ACTION_MOVE, x, y + (y1 - y) * i / 20f, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, x, y1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitForReplies();
        List<String> order = new ArrayList<>();
        backendRows("draws").stream().filter(d -> dir.equals(d.get("fid").getAsString()) && "0".equals(d.get("is_dir").getAsString()))
                .sorted(Comparator.comparingDouble(d -> d.get("sort").getAsDouble()))
                .forEach(d -> order.add(d.get("title").getAsString()));
        assertEquals(Arrays.asList("丙", "甲", "乙"), order);
        MyKeJianAdapter library = (MyKeJianAdapter) mine.getAdapter();
        waitFor(() -> { // folded and opened again, the folder lists its courses in that order
            click(mine.getChildAt(0));
            return library.getItemCount() == 1;
        });
        click(row(mine, 0));
        List<String> shown = new ArrayList<>();
        for (int i = 1; i < library.getItemCount(); i++) shown.add(((KejianChildData) library.getData().get(i)).title);
        assertEquals(order, shown);
    }

    /** Regression: a user without courseware presses play in the board's library, on 我的 and on 共享; there is nothing to play, and the app stays up. */
    @Test
    public void playOnAnEmptyLibraryStaysUp() throws Exception {
        MainActivity main = startMain("13800000324", false, null);
        click(main.findViewById(R.id.ce_kejian));
        click(shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_zhizuo));
        MapDrawView board = main.findViewById(R.id.draw_map_view);
        click(board.findViewById(R.id.iv_kejian));
        waitForReplies();
        TextView play = board.findViewById(R.id.bofang);
        click(play); // the button reads 播放 after its first tap
        click(play);
        assertEquals("关闭", play.getText().toString());
        click(board.findViewById(R.id.toggle_full_screen_draw)); // playing hid the board; back to it, the library reopens while playing
        click(play);
        click(labelled(board.findViewById(R.id.tab_layout), "共享"));
        click(play);
        assertEquals("关闭", play.getText().toString());
    }

    /** The pen's straight-line lock keeps only a stroke's ends; unlocked, every dragged point stays; undo drops the last stroke only. */
    @Test
    public void strokeStoreRules() {
        MapDrawDataHelper store = new MapDrawDataHelper();
        store.startFeatures(Collections.singletonList(Point.fromLngLat(1, 1)));
        store.move(Collections.singletonList(Point.fromLngLat(2, 2)));
        store.move(Collections.singletonList(Point.fromLngLat(3, 1)));
        store.endDrawPonit(true);
        assertEquals(3, ((LineString) store.mFeatures.get(0).geometry()).coordinates().size());
        store.startFeatures(Collections.singletonList(Point.fromLngLat(5, 5)));
        store.move(Collections.singletonList(Point.fromLngLat(6, 7)));
        store.move(Collections.singletonList(Point.fromLngLat(8, 8)));
        store.endDrawPonit(false);
        List<Point> line = ((LineString) store.mFeatures.get(1).geometry()).coordinates();
        assertEquals(Arrays.asList(Point.fromLngLat(5, 5), Point.fromLngLat(8, 8)), line);
        store.chexiaoDrawPaint();
        assertEquals(1, store.mFeatures.size());
    }
}
