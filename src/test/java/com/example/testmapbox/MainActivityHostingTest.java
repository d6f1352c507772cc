/*
 * Drives MainActivity through Robolectric as a person would, for each area it hosts, using the
 * click, tap, waitFor, shown and login helpers of AccountTestBase. Assertions are made on view
 * texts, the Mapbox camera and style, and the intents the activity starts. Compass tests open the
 * LUOPAN menu and reach controls in a scrolling sheet through clickInSheet and slideInSheet, which
 * scroll before touching so the touch lands on screen. Other tests first put state on the server
 * (a login, a favourite, an approved post, an unknown token), then open the activity and wait for
 * the asynchronous result.
 */
package com.example.testmapbox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.findmapbox.R;
import com.example.testmapbox.comment.PicDetailActivity;
import com.example.testmapbox.compass.CompassInterpretationDialog;
import com.example.testmapbox.compass.CompassSvipPromoDialog;
import com.example.testmapbox.draw.DrawDirDialog;
import com.example.testmapbox.localfavorites.LegacyCloudFavoritesMigration;
import com.example.testmapbox.localfavorites.LocalFavoritesRepository;
import com.example.testmapbox.meun.MenuConUtils;
import com.example.testmapbox.notice.NoticeDialog;
import com.example.testmapbox.search.SearchActivity;
import com.example.testmapbox.search.SearchAreaFragment;
import com.example.testmapbox.tips.OperTipsDialog;
import com.example.testmapbox.utils.PointConvertUtils;

import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** What MainActivity hosts for the areas: compass overlay, cloud favourites, domestic search results, courseware audio, announcement, map-circle photos and tips, an expired login. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityHostingTest extends AccountTestBase {

    /** The compass sheet lies below the tool rails and scrolls: a person scrolls the control into it, then taps it. */
    private static void clickInSheet(View control) {
        scrollIntoSheet(control);
        click(control);
    }

    private static void scrollIntoSheet(View control) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // the sheet laid out
        // With immediate set to true, requestRectangleOnScreen asks each scrolling parent to bring
        // the control's whole bounds into view without animation. The touch that follows therefore
        // hits where the control now sits.
        control.requestRectangleOnScreen(new Rect(0, 0, control.getWidth(), control.getHeight()), true);
    }

    /** A touch on a slider of the sheet at a fraction along its track. */
    private static void slideInSheet(SeekBar bar, float fraction) {
        scrollIntoSheet(bar);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // the scroll drawn
        int[] at = new int[2];
        // The touch x is the bar's window x, plus its left padding, plus the fraction of the track
        // between the paddings. The touch y is the bar's vertical middle. Example: a bar at x 20,
        // 16 px padding on each side and width 232, touched at 0.25, gives x = 20 + 16 + 0.25 ×
        // 200 = 86.
        bar.getLocationInWindow(at);
        tap(bar.getRootView(), at[0] + bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()), at[1] + bar.getHeight() / 2f);
    }

    private MainActivity open(String menuName) {
        // The menuName extra is passed as given, null included, for tests that need no particular
        // area.
        return Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("menuName", menuName)).setup().get();
    }

    @Test
    public void points_compassReadsTheFacingAndTheTrialOpensTheInterpretation() throws Exception {
        MainActivity main = startMain("13900000001", false, MenuConUtils.LUOPAN);
        // With the map facing north the readout pairs a facing of 0° with a sitting of 180°. The
        // later checks expect the same opposite pairing at 90/270 and at 180/0.
        assertEquals("坐180.0°，向0.0°", ((TextView) main.findViewById(R.id.compass_sitting_facing_readout)).getText().toString());
        assertEquals("坎宫 · 子方位", ((TextView) main.findViewById(R.id.compass_judgement_title)).getText().toString());
        // The badge turns visible asynchronously, so the test waits for it before tapping the
        // toggle. The toggle then shows the promo dialog, whose trial button opens the
        // interpretation dialog.
        waitFor(() -> main.findViewById(R.id.compass_judgement_svip_badge).getVisibility() == View.VISIBLE);
        clickInSheet(main.findViewById(R.id.compass_judgement_toggle));
        click(shown(CompassSvipPromoDialog.class).findViewById(R.id.compass_svip_trial));
        click(shown(CompassInterpretationDialog.class).findViewById(R.id.compass_interpretation_close));

        // The panel's sliders, touched along their tracks: ten steps up grow the dial by a tenth each, the opacity fades it, the rotation turns the map.
        slideInSheet(main.findViewById(R.id.luopan_suofang_do), 0.6f);
        assertEquals("半径：259372.00 米", ((TextView) main.findViewById(R.id.compass_radius_text)).getText().toString());
        slideInSheet(main.findViewById(R.id.compass_seekbar_opacity), 0.4f);
        // The opacity is read back from the style property of the raster layer named
        // luopan_layer_id, so 0.4 along the track must give exactly 0.4.
        assertEquals(0.4, (Double) main.getMapboxMap().getStyle().getStyleLayerProperty("luopan_layer_id", "raster-opacity").getValue().getContents(), 1e-9);
        slideInSheet(main.findViewById(R.id.compass_bearing_seekbar), 0.25f);
        // A quarter of the track gives a camera bearing of 90, so the track spans the full 360°.
        // The readout follows with a facing of 90 and a sitting of 270.
        assertEquals(90, main.getMapboxMap().getCameraState().getBearing(), 0);
        assertEquals("坐270.0°，向90.0°", ((TextView) main.findViewById(R.id.compass_sitting_facing_readout)).getText().toString());
        // 指北 on the map's tool column turns the map north; the compass panel's 隐藏 folds its tool rails away.
        click(main.findViewById(R.id.compass));
        assertEquals(0, main.getMapboxMap().getCameraState().getBearing(), 0);
        click(main.findViewById(R.id.compass_toggle_icons));
        assertFalse(main.findViewById(R.id.compass_left_rail).isShown());
    }

    @Test
    public void points_compassToolsAnswerWithTheReadingsListOpen() throws Exception {
        MainActivity main = startMain("13900000001", false, MenuConUtils.LUOPAN);
        // The judgement panel is already shown when the activity opens, so the taps below are made
        // while it is on screen.
        assertTrue(main.findViewById(R.id.compass_judgement_panel).isShown());
        // The sheet's own labels take their taps; the rails' lowest tool answers its own.
        click(main.findViewById(R.id.luopan_suofang));
        clickInSheet(main.findViewById(R.id.cichangqiangdu));
        // After these two taps neither the VR view nor the mark container is shown. Only the tap
        // on compass_biaoji opens the marks.
        assertFalse(main.findViewById(R.id.vr_fun_view).isShown() || main.findViewById(R.id.mark_container).isShown());
        click(main.findViewById(R.id.compass_biaoji));
        assertTrue(main.findViewById(R.id.mark_container).isShown());
    }

    @Test
    public void points_theReadingLineSliderTurnsTheReadout() throws Exception {
        MainActivity main = startMain("13900000001", false, MenuConUtils.LUOPAN);
        assertEquals("天之线", ((TextView) main.findViewById(R.id.luopan_tianzhixian)).getText().toString());
        clickInSheet(main.findViewById(R.id.luopan_tianzhixian_do)); // a touch halfway along: 180°
        assertEquals("180°", ((TextView) main.findViewById(R.id.luopan_tianzhixian_tzx)).getText().toString());
        // A facing of 180 makes the sitting 0, and the judgement title changes along with the
        // facing.
        assertEquals("坐0.0°，向180.0°", ((TextView) main.findViewById(R.id.compass_sitting_facing_readout)).getText().toString());
        assertEquals("离宫 · 午方位", ((TextView) main.findViewById(R.id.compass_judgement_title)).getText().toString());
    }

    @Test
    public void points_aToggledCompassToolShowsItsOnArt() throws Exception {
        MainActivity main = startMain("13900000001", false, MenuConUtils.LUOPAN);
        click(main.findViewById(R.id.compass_biaoji));
        // getCreatedFromResId reports which drawable resource the background was inflated from, so
        // the check compares resources rather than pixels.
        assertEquals(R.mipmap.mark_sel, shadowOf(main.findViewById(R.id.compass_biaoji).getBackground()).getCreatedFromResId());
        click(main.findViewById(R.id.luopan_suoding));
        assertEquals(R.mipmap.luopan_suoding_ok, shadowOf(main.findViewById(R.id.luopan_suoding).getBackground()).getCreatedFromResId());
    }

    @Test
    public void points_cloudFavouritesMoveToTheLocalStoreOnceTheLoginIsConfirmed() throws Exception {
        loginAs("13900000004");
        // The favourite is saved on the server under this login before any activity opens, so
        // whatever appears locally later came from the migration.
        call("POST", "userPoint", "{\"infoList\":[{\"name\":\"西湖\",\"gt\":\"120.14\",\"lt\":\"30.24\"}]}");
        // The migration keeps its parts for the process; this test's app and backend get fresh ones.
        Field parts = LegacyCloudFavoritesMigration.class.getDeclaredField("components");
        // The field is private and static, so it is reached by reflection, and setAccessible must
        // come before the set.
        parts.setAccessible(true);
        parts.set(null, null);
        open(null);
        // A new repository over the same app reads what the migration wrote. load can throw a
        // checked exception, which the lambda cannot pass on, so it is rethrown as an
        // AssertionError.
        LocalFavoritesRepository local = new LocalFavoritesRepository(app);
        waitFor(() -> {
            try { return local.load().items.stream().anyMatch(item -> item.name.equals("西湖")); }
            catch (Exception e) { throw new AssertionError(e); }
        });
    }

    @Test
    public void points_aDomesticSearchResultLandsOnTheMapInItsOwnPlace() throws Exception {
        MainActivity main = open(null);
        click(main.findViewById(R.id.search));
        // Tapping search only queues an intent, and the test builds SearchActivity from that
        // intent itself.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View page = null;
        // The last SearchAreaFragment found supplies the page. If there is none, page stays null
        // and the next line fails with a NullPointerException.
        for (Fragment f : search.getSupportFragmentManager().getFragments()) if (f instanceof SearchAreaFragment) page = f.getView();
        ((EditText) page.findViewById(R.id.etv_search)).setText("北京市");
        click(page.findViewById(R.id.btn_search));
        RecyclerView results = page.findViewById(R.id.rv_search_result);
        // Results arrive asynchronously, so the first row is tapped only once the adapter holds at
        // least one item.
        waitFor(() -> results.getAdapter().getItemCount() > 0);
        click(results.findViewHolderForAdapterPosition(0).itemView);
        // The offline index has Beijing's centre in GCJ02, as AMap answers; the map shows WGS84.
        Map<String, Double> wgs = PointConvertUtils.gcj_decrypt(39.904989, 116.405285);
        waitFor(() -> Math.abs(main.getMapboxMap().getCameraState().getCenter().longitude() - wgs.get("lon")) < 1e-9);
        assertEquals(wgs.get("lat"), main.getMapboxMap().getCameraState().getCenter().latitude(), 1e-9);
    }

    @Test
    public void maptools_coursewareAudioIsUploadedAndItsAddressFilledIn() throws Exception {
        MainActivity main = startMain("13900000005", true, null);
        // ce_kejian opens a popup whose iv_zhizuo button brings up the drawing view, and that
        // view's iv_save shows DrawDirDialog.
        click(main.findViewById(R.id.ce_kejian));
        click(shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_zhizuo));
        click(main.findViewById(R.id.draw_map_view).findViewById(R.id.iv_save));
        Dialog save = shown(DrawDirDialog.class);
        click(save.findViewById(R.id.etv_kj_mp3_select));
        // The select field starts a picker for a result. The test answers it itself with a content
        // uri from PickedFileProvider that serves three bytes.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(PickedFileProvider.pick("bgm.mp3", new byte[]{1, 2, 3})));
        TextView address = save.findViewById(R.id.etv_kj_mp3);
        waitFor(() -> address.getText().length() > 0);
        // The filled address must be a URL that serves back exactly those three bytes, which shows
        // the picked file reached the server unchanged.
        assertArrayEquals(new byte[]{1, 2, 3}, new URL(address.getText().toString()).openStream().readAllBytes());
    }

    @Test
    public void account_announcementShowsAtStart() throws Exception {
        loginAs("13900000002");
        open(null);
        // The notice appears only after a network answer, so the test waits for it instead of
        // checking at once.
        waitFor(() -> shown(NoticeDialog.class) != null);
    }

    @Test
    public void social_photoLayerOpensAPostAndTheTipsStopWhenTicked() throws Exception {
        loginAs("13900000003");
        // The post is created while logged in. The logout that follows means startMain opens the
        // photo layer with no login.
        String id = approvedPost("断桥残雪", "http://x/a.jpg");
        SharePreUtils.loginOut(app);
        MainActivity main = startMain(null, false, MenuConUtils.ZHAOPIAN);
        waitFor(() -> main.findViewById(R.id.item_video_image) != null);
        // The click goes two levels above the image view, to its enclosing item view, not to the
        // image itself.
        click(((View) main.findViewById(R.id.item_video_image).getParent().getParent()));
        Intent pic = shadowOf(app).getNextStartedActivity();
        assertEquals(PicDetailActivity.class.getName(), pic.getComponent().getClassName());
        // The id returned by approvedPost is the one the detail screen receives as commentId.
        assertEquals(id, pic.getStringExtra("commentId"));
        click(main.findViewById(R.id.iv_more));
        // getNextStartedActivity already consumed the detail intent, so this one is the intent
        // started by iv_more.
        assertTrue(shadowOf(app).getNextStartedActivity().getBooleanExtra("isShowCommentPic", false));

        Dialog tips = shown(OperTipsDialog.class);
        // The tick is made before confirming. ShadowDialog.reset then clears the dialogs recorded
        // during the first launch, so a null from shown afterwards can only mean the second launch
        // opened no tips.
        click(labelled(tips.getWindow().getDecorView(), "不再提示"));
        click(labelled(tips.getWindow().getDecorView(), "确定"));
        assertFalse(tips.isShowing());
        ShadowDialog.reset();
        open(null);
        assertNull(shown(OperTipsDialog.class));
    }

    @Test
    public void core_aLoginTheServerNoLongerKnowsShowsTheLogoutNotice() throws Exception {
        // The token is saved directly, with no login on the server, so the server does not know
        // it.
        SharePreUtils.saveToken(app, "expired-token");
        open(null);
        waitFor(() -> shown(LoginOutDialog.class) != null);
    }
}
