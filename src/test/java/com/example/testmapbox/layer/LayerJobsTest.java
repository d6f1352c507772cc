package com.example.testmapbox.layer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.testmapbox.greendao.DaoUtilsStore;
import com.example.testmapbox.greendao.MapCodeEntity;
import com.example.testmapbox.utils.SafeUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.maps.Style;
import com.maning.mlkitscanner.scan.ui.ScanPreviewActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Collections;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.findmapbox.R;
import com.example.testmapbox.AdjustTucengDialog;
import com.example.testmapbox.AccountTestBase;
import com.example.testmapbox.MainActivity;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.login.EmptyLoginActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LayerJobsTest extends AccountTestBase {

    /** Job 2: 网格 lays the boundary lines over the imagery; 简洁 shows the base style alone. */
    @Test
    public void baseStyleButtonsSwapTheImagery() throws Exception {
        MainActivity main = startMain(null, false, null);
        waitFor(() -> main.getMapboxMap().getStyle().styleLayerExists("detail_layer_id"));
        click(main.findViewById(R.id.wangge));
        waitFor(() -> main.getMapboxMap().getStyle().styleLayerExists("detail_line_layer_id"));
        assertTrue(main.getMapboxMap().getStyle().styleLayerExists("detail_layer_id"));
        click(main.findViewById(R.id.jianjie));
        waitFor(() -> !main.getMapboxMap().getStyle().styleLayerExists("detail_layer_id"));
        assertFalse(main.getMapboxMap().getStyle().styleLayerExists("detail_line_layer_id"));
    }

    /** Job 18: the layer sheet (after a guest's login) lists the server's layers, masks the VIP one, switches the map, and keeps its settings. */
    @Test
    public void layerSheetSwitchesMapAndKeepsSettings() throws Exception {
        MainActivity main = startMain(null, false, null);
        click(main.findViewById(R.id.tucengqiehuan));
        // A guest logs in first; back on the map, the sheet he asked for opens.
        nextStarted(EmptyLoginActivity.class);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        loginAs("13800000018");
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        assertNotNull(shown(LayerSettingDialog.class));
        // The HD-layer notice comes over the sheet until the user opts out.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_no_tips));
        click(main.findViewById(R.id.tucengqiehuan));
        LayerSettingDialog sheet = (LayerSettingDialog) ShadowDialog.getLatestDialog();
        RecyclerView grid = sheet.findViewById(R.id.list_layer);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4);
        LayerAdapter adapter = (LayerAdapter) grid.getAdapter();
        assertEquals(LayerAccessPolicy.MASKED_LAYER_NAME, LayerAccessPolicy.displayName(adapter.getItem(2), false));

        click(row(grid, 2));
        assertTrue(shadowOf(main).getNextStartedActivity().getComponent().getClassName().contains("Vip"));
        click(row(grid, 3));
        assertEquals("© Mapbox © OpenStreetMap", ((TextView) main.findViewById(R.id.tv_copy_right)).getText().toString());
        assertEquals("4", adapter.currentMapId);

        click(sheet.findViewById(R.id.iv_shezhi_do));
        SwitchCompat centerLine = sheet.findViewById(R.id.center_line_switch);
        boolean wasOn = centerLine.isChecked();
        click(centerLine);
        assertNotEquals(wasOn, centerLine.isChecked());
        assertEquals(centerLine.isChecked(), MapSharePreUtils.getLayerSettingData(main, 1));

        // The quick picker: add the free layer "天地图矢量" to it, then switch to it from there.
        click(sheet.findViewById(R.id.combined_quick_layer_enter));
        AdjustTucengDialog quick = (AdjustTucengDialog) ShadowDialog.getLatestDialog();
        click(quick.findViewById(R.id.button_add));
        RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.list_tuceng_layer);
        waitFor(() -> choices.findViewHolderForAdapterPosition(1) != null);
        click(choices.findViewHolderForAdapterPosition(1).itemView);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.button_xuanze));
        assertEquals("[天地图矢量]", MapSharePreUtils.getTucengListData(main));
        RecyclerView rows = quick.findViewById(R.id.list_tuceng_layer_new);
        waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        click(rows.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("2", adapter.currentMapId);
    }

    /** A saved colour slider comes back on the step it was saved at, and saving it again untouched keeps the value. */
    @Test
    public void savedColourSliderComesBackOnItsStep() throws Exception {
        MainActivity main = startMain("13800000019", false, null);
        MapSharePreUtils.saveTuchengNoTips(main, true);
        click(main.findViewById(R.id.tucengqiehuan));
        LayerSettingDialog sheet = (LayerSettingDialog) ShadowDialog.getLatestDialog();
        click(sheet.findViewById(R.id.iv_shezhi_do));
        ((SeekBar) sheet.findViewById(R.id.combined_seek_compass)).setProgress(58);
        click(sheet.findViewById(R.id.combined_btn_save));
        String saved = MapSharePreUtils.getGongjuData(main);

        MainActivity again = start(MainActivity.class, new Intent(app, MainActivity.class));
        click(again.findViewById(R.id.tucengqiehuan));
        LayerSettingDialog reopened = (LayerSettingDialog) ShadowDialog.getLatestDialog();
        click(reopened.findViewById(R.id.iv_shezhi_do));
        assertEquals(58, ((SeekBar) reopened.findViewById(R.id.combined_seek_compass)).getProgress());
        click(reopened.findViewById(R.id.combined_btn_save));
        assertEquals(saved, MapSharePreUtils.getGongjuData(again));
    }

    /** Job 18: the sheet's 3D slider switch shows the map's two sliders; moving them tilts and turns the camera. */
    @Test
    public void sliderSwitchShowsSlidersThatTiltAndTurnTheCamera() throws Exception {
        MapSharePreUtils.saveLayerSettingData(app, 3, false);
        MainActivity main = startMain("13800000018", false, null);
        MapSharePreUtils.saveTuchengNoTips(main, true);
        click(main.findViewById(R.id.tucengqiehuan));
        LayerSettingDialog sheet = (LayerSettingDialog) ShadowDialog.getLatestDialog();
        click(sheet.findViewById(R.id.iv_shezhi_do));
        View settings = sheet.findViewById(R.id.combined_settings_content);
        dragUp(settings, 800);
        dragUp(settings, 800); // two swipes down to the last row, the 3D slider switch
        SwitchCompat sliders = sheet.findViewById(R.id.silder_switch);
        waitFor(() -> { click(sliders); return sliders.isChecked(); }); // a first tap may only stop the list's overscroll
        click(sheet.findViewById(R.id.iv_close));
        SeekBar pitch = main.findViewById(R.id.seekbar_pitch), bearing = main.findViewById(R.id.seekbar_bearing);
        dragUp(pitch, 40);
        click(bearing);
        assertTrue(pitch.getProgress() > 42 && bearing.getProgress() > 90);
        assertEquals(pitch.getProgress(), main.getMapboxMap().getCameraState().getPitch(), 0);
        assertEquals(bearing.getProgress(), main.getMapboxMap().getCameraState().getBearing(), 0);
    }

    /** Job 19: a VIP taps an unbought layer product, the pay sheet orders it from the backend and hands over to Alipay; the order stays unpaid. */
    @Test
    public void buyLayerOrdersThroughBackendAndStaysUnpaid() throws Exception {
        MainActivity main = startMain("13800000019", true, null);
        MapSharePreUtils.saveTuchengNoTips(main, true);
        click(main.findViewById(R.id.tucengqiehuan));
        LayerSettingDialog sheet = (LayerSettingDialog) ShadowDialog.getLatestDialog();
        RecyclerView grid = sheet.findViewById(R.id.list_buy_layer);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        dragUp(sheet.findViewById(R.id.iv_tuceng_hide), 300); // the products lie below the layers
        click(row(grid, 0));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BuyLayerPayDialog);
        BuyLayerPayDialog pay = (BuyLayerPayDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> pay.findViewById(R.id.tv_sub_ali).getVisibility() == View.VISIBLE);
        click(pay.findViewById(R.id.btn_open));
        waitFor(() -> backendRows("orders").size() == 2 && ShadowDialog.getLatestDialog() != pay);
        JsonObject order = backendRows("orders").get(1);
        assertEquals("2025030501", order.get("product_id").getAsString());
        assertEquals("0", order.get("pay_status").getAsString());
        assertTrue(pay.isShowing());
    }

    /** Job 20: from the sheet's "add", a scanned layer QR code (encrypted layer, as LayerCodeActivity makes it) is stored and shown in the sheet. */
    @Test
    public void scannedLayerCodeIsStoredAndListed() throws Exception {
        MainActivity main = startMain("13800000020", false, null);
        MapSharePreUtils.saveTuchengNoTips(main, true);
        click(main.findViewById(R.id.tucengqiehuan));
        LayerSettingDialog sheet = (LayerSettingDialog) ShadowDialog.getLatestDialog();
        RecyclerView grid = sheet.findViewById(R.id.list_layer);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4);
        click(sheet.findViewById(R.id.add_layer));
        AddSettingLayerActivity add = Robolectric.buildActivity(AddSettingLayerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(add.findViewById(R.id.scan_layer));
        ShadowActivity.IntentForResult scan = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(ScanPreviewActivity.class.getName(), scan.intent.getComponent().getClassName());

        MapCodeEntity shared = new MapCodeEntity();
        shared.id = "self_1-2";
        shared.mapName = shared.remark = "我的底图";
        shared.layerUrl = "https://tiles.example/{z}/{x}/{y}.png";
        shared.type = 1;
        Intent result = new Intent().putStringArrayListExtra("INTENT_KEY_RESULT_SUCCESS",
                new ArrayList<>(Collections.singletonList(SafeUtil.Encrypt(new Gson().toJson(shared)))));
        shadowOf(add).receiveResult(scan.intent, 0, result);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("我的底图", DaoUtilsStore.getInstance().queryMapCodeByCode("self_1-2").mapName);
        assertEquals(5, grid.getAdapter().getItemCount());
    }

    /** Job 20: the sheet's "编辑" opens the custom-layer list; a layer made there is stored and listed, and its QR screen shows the code. */
    @Test
    public void customLayerIsCreatedListedAndShownAsCode() throws Exception {
        MainActivity main = startMain("13800000020", false, null);
        MapSharePreUtils.saveTuchengNoTips(main, true);
        click(main.findViewById(R.id.tucengqiehuan));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.edit_layer));
        CustomLayerListActivity list = start(CustomLayerListActivity.class, nextStarted(CustomLayerListActivity.class));
        click(list.findViewById(R.id.add_layer));
        AddLayerActivity add = start(AddLayerActivity.class, nextStarted(AddLayerActivity.class));
        ((EditText) add.findViewById(R.id.etv_name)).setText("我的图层");
        ((EditText) add.findViewById(R.id.etv_url)).setText("https://tiles.example/{z}/{x}/{y}.png");
        click(add.findViewById(R.id.btn_save));
        RecyclerView rows = list.findViewById(R.id.layer_list);
        CustomLayerAdapter adapter = (CustomLayerAdapter) rows.getAdapter();
        int last = adapter.getItemCount() - 1;
        assertEquals("https://tiles.example/{z}/{x}/{y}.png", DaoUtilsStore.getInstance().queryMapCodeByCode(adapter.getItem(last).id).layerUrl);
        View row = rows.findViewHolderForAdapterPosition(last).itemView;
        assertEquals("我的图层", ((TextView) row.findViewById(R.id.tv_layer_name)).getText().toString());
        click(row.findViewById(R.id.tv_er_wei_code));
        LayerCodeActivity code = start(LayerCodeActivity.class, nextStarted(LayerCodeActivity.class));
        waitFor(() -> ((ImageView) code.findViewById(R.id.iv_code)).getDrawable() != null);
        DaoUtilsStore.getInstance().getUserDaoUtils().deleteAll(); // the layer store outlives the test
    }

    /** Job 21: a VIP picks a city in the overlay sheet's region picker, which offers every province; the map draws that city, the globe switch adds the continents. */
    @Test
    public void overlaySheetDrawsPickedRegionAndGlobe() throws Exception {
        MainActivity main = startMain("13800000021", true, null);
        // Before any pick, the region fill shows the current level.
        DiejiaLayerDialog sheet = openOverlaySheet(main);
        click(sheet.findViewById(R.id.switch_xzqy_mian));
        assertTrue(main.getMapboxMap().getStyle().styleLayerExists("xzqy_fill_layer_id"));
        click(sheet.findViewById(R.id.ll_enter));
        XzqySxDialog picker = (XzqySxDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = picker.findViewById(R.id.list_xzqy);
        DiejiaXzqyAdapter regions = (DiejiaXzqyAdapter) list.getAdapter();
        assertEquals(35, regions.getItemCount()); // 全国 and the 34 provincial-level divisions
        assertEquals("澳门特别行政区", regions.getItem(34).name);
        click(list.findViewHolderForAdapterPosition(3).itemView);
        assertEquals(12, regions.getItemCount()); // 全选 and 河北's 11 cities
        assertEquals("石家庄市", regions.getItem(1).name);
        click(list.findViewHolderForAdapterPosition(1).itemView);
        // The sheet opens at half height; a drag up the list brings its 确定 into view.
        dragUp(list, 250);
        click(picker.findViewById(R.id.tv_ok));
        assertEquals("全国/河北省/石家庄市", ((TextView) sheet.findViewById(R.id.tv_xzqy)).getText().toString());
        Style style = main.getMapboxMap().getStyle();
        assertTrue(style.styleLayerExists("xzqy_fill_layer_id"));
        assertTrue(style.getStyleSourceProperty("xzqy_source_id", "data").getValue().getContents().toString().contains("正定县"));

        View globe = sheet.findViewById(R.id.switch_xzqy_quanqiu);
        dragUp((View) globe.getParent(), 200); // the switches scroll below the region row
        click(globe);
        assertTrue(style.styleLayerExists("quanqiu_fill_layer_id"));
        assertEquals("2", ((TextView) main.findViewById(R.id.tv_diejia_num)).getText().toString());
    }

    /** Job 21: 全选 in a province's city list keeps that list and picks the whole province. */
    @Test
    public void regionPickerSelectAllKeepsTheCityList() throws Exception {
        MainActivity main = startMain("13800000021", true, null);
        DiejiaLayerDialog sheet = openOverlaySheet(main);
        click(sheet.findViewById(R.id.ll_enter));
        XzqySxDialog picker = (XzqySxDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = picker.findViewById(R.id.list_xzqy);
        DiejiaXzqyAdapter regions = (DiejiaXzqyAdapter) list.getAdapter();
        click(list.findViewHolderForAdapterPosition(3).itemView);
        assertEquals("全选", regions.getItem(0).name);
        click(list.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(12, regions.getItemCount()); // still 全选 and 河北's 11 cities
        assertEquals("石家庄市", regions.getItem(1).name);
        assertTrue(regions.getItem(0).isSelect);
        dragUp(list, 250);
        click(picker.findViewById(R.id.tv_ok));
        assertEquals("全国/河北省/全选", ((TextView) sheet.findViewById(R.id.tv_xzqy)).getText().toString());
    }

    /** Job 21: after the region fill is switched off, picking the same city again shows it once more. */
    @Test
    public void samePickAfterFillOffShowsTheRegionAgain() throws Exception {
        MainActivity main = startMain("13800000021", true, null);
        DiejiaLayerDialog sheet = openOverlaySheet(main);
        click(sheet.findViewById(R.id.ll_enter));
        XzqySxDialog picker = (XzqySxDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = picker.findViewById(R.id.list_xzqy);
        click(list.findViewHolderForAdapterPosition(3).itemView);
        click(list.findViewHolderForAdapterPosition(1).itemView);
        dragUp(list, 250);
        click(picker.findViewById(R.id.tv_ok));
        Style style = main.getMapboxMap().getStyle();
        assertTrue(style.styleLayerExists("xzqy_fill_layer_id"));
        click(sheet.findViewById(R.id.switch_xzqy_mian));
        assertFalse(style.styleLayerExists("xzqy_fill_layer_id"));

        click(sheet.findViewById(R.id.ll_enter));
        click(picker.findViewById(R.id.tv_select_shi)); // back to 河北's cities, where 石家庄 is still marked
        click(list.findViewHolderForAdapterPosition(1).itemView);
        dragUp(list, 250);
        click(picker.findViewById(R.id.tv_ok));
        assertTrue(((SwitchCompat) sheet.findViewById(R.id.switch_xzqy_mian)).isChecked());
        assertTrue(style.styleLayerExists("xzqy_fill_layer_id"));
        assertTrue(style.getStyleSourceProperty("xzqy_source_id", "data").getValue().getContents().toString().contains("正定县"));
    }

    /** Job 22: 名称 in the VR sheet takes the VR points' names off the map and puts them back; a switch is kept for the next time. */
    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone's height: the sheet opens to half of it and shows all four switches
    public void vrSwitchesAreKept() throws Exception {
        MainActivity main = startMain(null, false, null);
        click(main.findViewById(R.id.iv_platform_vr));
        Style style = main.getMapboxMap().getStyle();
        waitFor(() -> vrPoints(style).contains("vr_id"));
        assertTrue(vrPoints(style).contains("故宫太和殿"));
        click(main.findViewById(R.id.iv_shezhi_onlay));
        click(labelled(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "名称"));
        waitFor(() -> vrPoints(style).contains("vr_id") && !vrPoints(style).contains("故宫太和殿"));
        click(labelled(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "名称"));
        waitFor(() -> vrPoints(style).contains("故宫太和殿"));
        SwitchCompat ground = (SwitchCompat) labelled(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "地面");
        boolean flipped = !ground.isChecked();
        click(ground);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_close));
        click(main.findViewById(R.id.iv_shezhi_onlay));
        assertEquals(flipped, ((SwitchCompat) ShadowDialog.getLatestDialog().findViewById(R.id.vr_dimian_switch)).isChecked());
    }

    /** A finger drag up by dy px from the centre of v's shown part, as a person scrolls a list or pulls a sheet up. */
    /** Opens the overlay sheet with no region picked; it opens at half height and a drag pulls it up. */
    private static DiejiaLayerDialog openOverlaySheet(MainActivity main) {
        DiejiaHelper.sheng = DiejiaHelper.shi = DiejiaHelper.qu = null; // the picker's selection is process-wide
        click(main.findViewById(R.id.iv_diejia));
        DiejiaLayerDialog sheet = (DiejiaLayerDialog) ShadowDialog.getLatestDialog();
        dragUp(sheet.findViewById(R.id.constraint_root), 300);
        return sheet;
    }

    private static void dragUp(View v, int dy) {
        Rect seen = new Rect();
        v.getGlobalVisibleRect(seen);
        drag(v, seen.centerX(), seen.centerY(), -dy);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    private static String vrPoints(Style style) {
        return style.styleSourceExists("vr_source_id") ? style.getStyleSourceProperty("vr_source_id", "data").getValue().getContents().toString() : "";
    }

    static MapCodeEntity layer(String id, Integer dataType, String showFlag) {
        MapCodeEntity e = new MapCodeEntity();
        e.id = id;
        e.mapName = "图层" + id;
        e.setDataType(dataType);
        e.setShowFlag(showFlag);
        return e;
    }

    /** Only server layers (dataType 1) can be VIP-only, and only the exact flag "1" makes one public; names are masked for non-VIPs. */
    @Test
    public void layerAccessPolicy() {
        assertFalse(LayerAccessPolicy.isVipExclusive(layer("a", 1, " 1 ")));
        assertTrue(LayerAccessPolicy.isVipExclusive(layer("a", 1, "0")));
        assertTrue(LayerAccessPolicy.isVipExclusive(layer("a", 1, "yes")));
        assertFalse(LayerAccessPolicy.isVipExclusive(layer("self_1", null, "0")));
        assertEquals(LayerAccessPolicy.MASKED_LAYER_NAME, LayerAccessPolicy.displayName(layer("a", 1, null), false));
        assertEquals("图层a", LayerAccessPolicy.displayName(layer("a", 1, null), true));
        MapCodeEntity prepared = LayerAccessPolicy.prepareRemoteSystemLayer(layer(" 7 ", null, "maybe"));
        assertEquals("7", prepared.id);
        assertNull(prepared.getShowFlag());
        assertEquals("0", LayerAccessPolicy.accessFlagForPersistence(prepared));
    }

    /** Scanned or listed server layers: one per id, a VIP-only copy wins over a public one, id-less rows are kept apart, locked ones are held back for non-VIPs. */
    @Test
    public void remoteLayerImportGate() {
        List<MapCodeEntity> data = Arrays.asList(layer("3", 1, "0"), layer("3", 1, "1"), layer("5", 1, "1"), layer(null, 1, "1"), layer(" ", 1, "1"), null);
        assertEquals(4, RemoteSystemLayerImportGate.canonicalizeTrustedLayers(data).size());
        RemoteSystemLayerImportGate.Result guest = RemoteSystemLayerImportGate.evaluate(data, false);
        assertTrue(guest.hasLockedLayer());
        assertEquals(3, guest.getAllowedLayers().size());
        assertFalse(RemoteSystemLayerImportGate.evaluate(data, true).hasLockedLayer());
        assertTrue(RemoteSystemLayerImportGate.canonicalizeTrustedLayers(null).isEmpty());
    }

    /** Contour colours fall back to white; map style recovery: local style without a token, one fallback per style error, Tianditu URL. */
    @Test
    public void contourColourAndStyleRecoveryRules() {
        assertEquals("cyan", ContourColorPolicy.normalize(" Cyan "));
        assertEquals("#B3FFFFFF", ContourColorPolicy.colorHex("purple"));
        assertEquals(4, ContourColorPolicy.indexOf("ORANGE"));
        assertEquals(0, ContourColorPolicy.indexOf(null));

        assertFalse(MapLayerRecoveryPolicy.hasUsableMapboxToken(" pk. "));
        assertTrue(MapLayerRecoveryPolicy.shouldBootstrapWithLocalStyle("mapbox://styles/mapbox/streets-v12", "YOUR_MAPBOX_TOKEN"));
        assertFalse(MapLayerRecoveryPolicy.shouldBootstrapWithLocalStyle("mapbox://styles/mapbox/streets-v12", "pk.abc"));
        assertFalse(MapLayerRecoveryPolicy.shouldBootstrapWithLocalStyle("https://tiles.example/style.json", ""));
        assertTrue(MapLayerRecoveryPolicy.shouldBootstrapWithLocalStyle(" ", "pk.abc"));
        assertTrue(MapLayerRecoveryPolicy.shouldFallbackAfterStyleError(true, false, "STYLE"));
        assertFalse(MapLayerRecoveryPolicy.shouldFallbackAfterStyleError(true, true, "STYLE"));
        assertFalse(MapLayerRecoveryPolicy.shouldFallbackAfterStyleError(true, false, "TILE"));
        assertTrue(MapLayerRecoveryPolicy.shouldReloadDefaultTianditu(true, false, " ", "k1"));
        assertFalse(MapLayerRecoveryPolicy.shouldReloadDefaultTianditu(true, false, "k0", "k1"));
        assertTrue(MapLayerRecoveryPolicy.tiandituImageUrl(" k1 ").endsWith("T=img_w&x={x}&y={y}&l={z}&tk=k1"));
    }

    /** Region overlay levels by zoom and selection, the globe built from continent files, colours kept once given. */
    @Test
    public void regionOverlayLevels() {
        Context c = app;
        DiejiaHelper.sheng = DiejiaHelper.shi = DiejiaHelper.qu = null;
        assertEquals(35, DiejiaHelper.changeFeature(c, 5).features().size());
        assertEquals(476, DiejiaHelper.changeFeature(c, 5.5).features().size());
        DiejiaHelper.sheng = DiejiaHelper.parseShowJsonStream(c, "json_diejia/province/100000.json").get(3);
        assertEquals("河北省", DiejiaHelper.sheng.name);
        assertEquals(11, DiejiaHelper.changeFeature(c, 5).features().size());
        assertEquals(167, DiejiaHelper.changeFeature(c, 8).features().size());
        assertEquals("长安区", DiejiaHelper.changeFeature(c, 9).features().get(0).getStringProperty("name"));
        assertSame(DiejiaHelper.allFeatureCollection, DiejiaHelper.getCurrentFeature(c, 9));
        DiejiaHelper.sheng = null;

        assertNull(DiejiaHelper.changeQuanqiuFeature(c, 3, false, false, false, false, false, false, false, false));
        assertEquals(2, DiejiaHelper.changeQuanqiuFeature(c, 3, false, true, true, false, false, false, false, false).features().size());
        assertEquals(7, DiejiaHelper.changeQuanqiuFeature(c, 3, true, true, false, false, false, false, false, false).features().size());

        FeatureCollection regions = DiejiaHelper.changeFeature(c, 5);
        DiejiaHelper.fillColor(regions, 5);
        String colour = regions.features().get(1).getStringProperty("fillColor");
        assertTrue(colour.matches("#[0-9a-f]{6}"));
        DiejiaHelper.fillColor(regions, 6);
        assertEquals(colour, regions.features().get(1).getStringProperty("fillColor"));
        assertEquals(0.2, regions.features().get(1).getNumberProperty("fillOpacity").doubleValue(), 0);
    }
}
