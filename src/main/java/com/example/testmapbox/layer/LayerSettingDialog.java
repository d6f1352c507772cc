/*
 * Shows a full-height bottom sheet with two tabs: a layer picker and a combined map-settings
 * panel. The layer tab merges remote system layers with locally stored layers. VIP users also get
 * a paid-layer grid. Both lists load lazily through ensureLayerDataLoaded, guarded by requested
 * flags that failures reset so the next open retries. Settings widgets write preferences and push
 * live previews to the map through AdjustCallBack and ILayerSetting, while syncingMapSettings
 * mutes listeners during programmatic updates. Unsaved colour and contour-colour previews are
 * rolled back on dismiss, cancel or a switch to the layer tab; the save button makes them
 * permanent.
 */
package com.example.testmapbox.layer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.findmapbox.R;
import com.example.findmapbox.databinding.LayerSettingDialogBinding;
import com.example.findmapbox.databinding.LayerSettingsCombinedContentBinding;
import com.example.testmapbox.AdjustPannelDialog;
import com.example.testmapbox.AdjustPannelPointDialog;
import com.example.testmapbox.AdjustTucengDialog;
import com.example.testmapbox.BaseResponse;
import com.example.testmapbox.CheckVipCallBack;
import com.example.testmapbox.DataUtils;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapCodeItemClick;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.SharePreUtils;
import com.example.testmapbox.XyWebViewActivity;
import com.example.testmapbox.auth.VipUtils;
import com.example.testmapbox.base.BaseBottomSheetDialog;
import com.example.testmapbox.finance.FinanceHelper;
import com.example.testmapbox.greendao.DaoUtilsStore;
import com.example.testmapbox.greendao.MapCodeEntity;
import com.example.testmapbox.http.BaseNewResponse;
import com.example.testmapbox.tips.CommonTipsDialog;
import com.example.testmapbox.tourism.TourismMapActivity;
import com.example.testmapbox.tourism.bean.CitySelectBean;
import com.example.testmapbox.tourism.bean.TourismMapBean;
import com.example.testmapbox.utils.NetWorkUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * show() and every update method rely on initView having built both bindings. The regular layer
 * adapter exists only after the first successful layer request, and each method outside that
 * request that touches it checks it for null first.
 */
public class LayerSettingDialog extends BaseBottomSheetDialog {

    /**
     * Merged layer list, replaced by a new list on each successful layer request.
     * AdjustTucengDialog reads this field through geyList at call time, so it sees whichever list
     * was assigned last.
     */
    public List<MapCodeEntity> mMapConfigResponseList = new ArrayList<>();
    private LayerSettingDialogBinding mBinding;
    /**
     * Id of the currently chosen layer, regular or paid. Every selection path sets it again, and
     * the add and edit activities receive it as currentMapId.
     */
    private String mapId;
    private MapCodeItemClick mapCodeItemClick;
    private LayerAdapter mLayerAdapter;
    private Context mContext;
    /**
     * Optional receiver for settings that affect map overlays; every call site checks it for null,
     * so settings still save when it is unset.
     */
    private ILayerSetting mILayerSetting;

    /**
     * Stores only the initial layer id and the selection callback; views and adapters are created
     * later in initView.
     */
    public LayerSettingDialog(Context context, String mapId, MapCodeItemClick mapCodeItemClick) {
        super(context);
        this.mapId = mapId;
        this.mapCodeItemClick = mapCodeItemClick;
    }

    /**
     * 请求图层配置列表
     */
    private void getMapConfig(Context context) {
        // Set before the request so ensureLayerDataLoaded won't send a duplicate while this one is
        // in flight; each failure branch below clears it again so a later open retries.
        layerDataRequested = true;
        NetWorkUtils.getOldMapService().getMapConfig(ImeiUtils.getIMEIDeviceId(context), MapSharePreUtils.getToken(context)).enqueue(new Callback<BaseResponse<List<MapCodeEntity>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<MapCodeEntity>>> call, Response<BaseResponse<List<MapCodeEntity>>> response) {
                // An empty body, a non-200 status and a network failure all take the same path:
                // reset the requested flag and show the same toast.
                if (response.body() == null) {
                    layerDataRequested = false;
                    showToast("获取图层列表失败!");
                    return;
                }
                BaseResponse<List<MapCodeEntity>> resp = response.body();

                if (response.body().getStatus() == 200) {
                    // layerDataLoaded is only ever set here and never cleared, so the quick-layer
                    // button stays usable after the first success even if a later refresh fails.
                    layerDataLoaded = true;
                    // Remote ids are normalized before use. An entry whose id normalizes to null
                    // stays in the list, but it is not migrated and cannot hide a local duplicate.
                    List<MapCodeEntity> remoteLayers = RemoteSystemLayerImportGate.canonicalizeTrustedLayers(resp.getData());
                    Set<String> remoteIds = new HashSet<>();
                    for (MapCodeEntity remoteLayer : remoteLayers) {
                        String remoteId = LayerAccessPolicy.normalizeLayerId(remoteLayer.getId());
                        if (remoteId == null) {
                            continue;
                        }
                        remoteIds.add(remoteId);
                        // Each remote layer with a usable id is handed to the local store before
                        // the local query below runs, so that query reads the store after these
                        // calls.
                        DaoUtilsStore.getInstance().migrateRemoteSystemLayerIfPresent(remoteLayer);
                    }
                    mMapConfigResponseList = new ArrayList<>(remoteLayers);
                    // Local layers are appended after all remote ones, in reversed query order,
                    // skipping any whose normalized id matches a remote id. Example: remote A, B
                    // and local C, A give reversed A, C; A is skipped, so the grid shows A, B, C.
                    List<MapCodeEntity> localLayers = DaoUtilsStore.getInstance().getUserDaoUtils().queryAll();
                    if (localLayers != null) {
                        Collections.reverse(localLayers);
                        for (MapCodeEntity localLayer : localLayers) {
                            String localId = LayerAccessPolicy.normalizeLayerId(localLayer.getId());
                            if (localId != null && remoteIds.contains(localId)) {
                                continue;
                            }
                            mMapConfigResponseList.add(localLayer);
                        }
                    }
                    // Cell width is two thirds of one third of the screen width left after 40dp
                    // and 60dp, all in integer division. On a 1080 px screen at density 3: 1080 -
                    // 120 - 180 = 780, 780 / 3 = 260, 260 * 2 = 520, 520 / 3 = 173.
                    int width = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 40) - ScreenUtils.dip2px(context, 60)) / 3 * 2 / 3;
                    // A new adapter is built on every successful response; the VIP flag captured
                    // here is refreshed later by refreshVipPresentation.
                    mLayerAdapter = new LayerAdapter(mMapConfigResponseList, width, MapSharePreUtils.isVip(context));
                    mLayerAdapter.currentMapId = mapId;
                    mBinding.listLayer.setLayoutManager(new GridLayoutManager(context, 3));
                    mLayerAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                            MapCodeEntity item = mLayerAdapter.getItem(position);
                            // A masked VIP layer opens the purchase page and leaves the current
                            // selection unchanged.
                            if (redirectLockedVipLayer(item)) {
                                return;
                            }
                            mapId = item.id;
                            // Clearing the paid grid's highlight keeps the selection shown in only
                            // this grid.
                            mLayerBuyAdapter.currentMapId = "";
                            mLayerBuyAdapter.notifyDataSetChanged();
                            mLayerAdapter.currentMapId = mapId;
                            mLayerAdapter.notifyDataSetChanged();
                            // Regular picks pass true; the paid-layer paths pass false.
                            mapCodeItemClick.clickMapItem(item, true);
                        }
                    });
                    mBinding.listLayer.setAdapter(mLayerAdapter);
                } else {
                    layerDataRequested = false;
                    showToast("获取图层列表失败!");
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<MapCodeEntity>>> call, Throwable t) {
                layerDataRequested = false;
                showToast("获取图层列表失败!");
            }
        });

    }

    /**
     * 通知数据更新
     */
    public void updateNotifyAll(List<MapCodeEntity> data) {
        // Merges updated layers into the adapter's own list by id. Each incoming entity replaces
        // every row with the same id; entities with no match are collected and appended after the
        // loop, in input order. Example: rows A, B and data B', C give A, B', C. A null data list
        // throws inside the try and is only logged.
        try {
            if (mLayerAdapter != null) {
                List<MapCodeEntity> dataList = mLayerAdapter.getData();
                List<MapCodeEntity> list = new ArrayList<>();
                if (dataList == null) {
                    return;
                }
                for (int i = 0; i < data.size(); i++) {
                    boolean hasUpdate = false;
                    for (int j = 0; j < dataList.size(); j++) {
                        MapCodeEntity entity = data.get(i);
                        if (TextUtils.equals(entity.id, dataList.get(j).id)) {
                            dataList.set(j, entity);
                            hasUpdate = true;
                        }
                    }
                    if (!hasUpdate) {
                        list.add(data.get(i));
                    }
                }
                dataList.addAll(list);
                mLayerAdapter.notifyDataSetChanged();
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * 通知删除
     */
    public void deleteLayer(String mapId) {
        // Removes only the first row whose id matches and animates that single removal; an unknown
        // id leaves the list untouched.
        try {
            if (mLayerAdapter != null) {
                List<MapCodeEntity> dataList = mLayerAdapter.getData();
                if (dataList == null) {
                    return;
                }
                int deleteIndex = -1;
                for (int j = 0; j < dataList.size(); j++) {
                    MapCodeEntity entity = dataList.get(j);
                    if (TextUtils.equals(entity.id, mapId)) {
                        deleteIndex = j;
                        break;
                    }
                }
                if (deleteIndex >= 0) {
                    dataList.remove(deleteIndex);
                    mLayerAdapter.notifyItemRemoved(deleteIndex);
                }
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * Only moves the highlight and does not call mapCodeItemClick. When the adapter has not been
     * built yet, even mapId stays unchanged.
     */
    public void useLayer(MapCodeEntity layerEntity) {
        try {
            if (mLayerAdapter != null) {
                mapId = layerEntity.id;
                mLayerAdapter.currentMapId = mapId;
                mLayerAdapter.notifyDataSetChanged();
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }
    /**
     * Returns true when the layer must stay masked for the current VIP state, after opening the
     * purchase page; callers stop on true and change nothing.
     */
    private boolean redirectLockedVipLayer(MapCodeEntity layerEntity) {
        if (!LayerAccessPolicy.shouldMask(layerEntity, MapSharePreUtils.isVip(mContext))) {
            return false;
        }
        VipUtils.gotoVipPurchasePage(mContext);
        return true;
    }

    /**
     * Re-reads the stored VIP flag so masks in the regular grid follow membership changes made
     * while the dialog exists.
     */
    public void refreshVipPresentation() {
        if (mLayerAdapter != null) {
            mLayerAdapter.setVipMember(MapSharePreUtils.isVip(mContext));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus comes back after another screen, such as the purchase page, closes, so VIP status
        // is re-read at that point.
        if (hasFocus) {
            refreshVipPresentation();
        }
    }

    @Override
    public void show() {
        // With the layer tab visible, a guest is sent to login and the dialog is not shown. With
        // the settings tab visible the guest check is skipped here and runs only when the layer
        // tab is selected.
        if (mBinding.ivTucengHide.getVisibility() == View.VISIBLE && !canOpenLayerSettings()) {
            return;
        }
        super.show();
        refreshVipPresentation();
        // VIP users get a fresh paid-layer request on every show, whatever paymentDataRequested
        // says; non-VIP users have the paid section hidden.
        if (MapSharePreUtils.isVip(mContext)) {
            queryPaymentMapConfig();
            mBinding.llTuchengBuy.setVisibility(View.VISIBLE);
            mBinding.listBuyLayer.setVisibility(View.VISIBLE);
        } else {
            mBinding.llTuchengBuy.setVisibility(View.GONE);
            mBinding.listBuyLayer.setVisibility(View.GONE);
        }
        // Layer data loads here only when the layer tab is visible; opening on the settings tab
        // defers it until that tab or the quick-layer button is used.
        if (mBinding.ivTucengHide.getVisibility() == View.VISIBLE) {
            ensureLayerDataLoaded();
        }
    }

    /**
     * 查询付费地图配置
     */
    private void queryPaymentMapConfig() {
        // As with the layer request, the flag stays true after a success, so ensureLayerDataLoaded
        // won't repeat it; updateBuyLayer clears it to force a reload.
        paymentDataRequested = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", MapSharePreUtils.getUserId(mContext));
        params.put("os", "1");
        NetWorkUtils.getMapService().queryPaymentMapConfig(ImeiUtils.getIMEIDeviceId(mContext), MapSharePreUtils.getToken(mContext), params).enqueue(new Callback<BaseNewResponse<List<BuyMapBean>>>() {
            @Override
            public void onResponse(Call<BaseNewResponse<List<BuyMapBean>>> call, Response<BaseNewResponse<List<BuyMapBean>>> response) {
                if (response.body() != null) {
                    if (response.body().code == 200) {
                        // A null data field keeps the previous paid list, but the adapter is still
                        // refreshed.
                        if (response.body().data != null) {
                            mBuyMapBeans.clear();
                            mBuyMapBeans.addAll(response.body().data);
                        }
                        mLayerBuyAdapter.notifyDataSetChanged();
                        // The open-all entry follows the first paid item's is_buy: nonzero hides
                        // it, zero shows it. An empty list leaves its visibility as it was.
                        if (!mBuyMapBeans.isEmpty()) {
                            if (mBuyMapBeans.get(0).is_buy != 0) {
                                //已购买
                                mBinding.llOpenAll.setVisibility(View.GONE);
                            } else {
                                mBinding.llOpenAll.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        paymentDataRequested = false;
                        if (!TextUtils.isEmpty(response.body().message)) {
                        }

                    }
                } else {
                    paymentDataRequested = false;
                }

            }

            @Override
            public void onFailure(Call<BaseNewResponse<List<BuyMapBean>>> call, Throwable t) {
                paymentDataRequested = false;
            }
        });
    }

    /**
     * Forces a fresh paid-layer request by clearing the guard flag first.
     */
    public void updateBuyLayer() {
        paymentDataRequested = false;
        queryPaymentMapConfig();
    }

    /**
     * Fetches one paid product by id and opens the buy flow only for a 200 code with data; every
     * other result, including a network failure, is silent.
     */
    private void getMapDetailConfig(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", MapSharePreUtils.getUserId(mContext));
        params.put("id", id);
        NetWorkUtils.getMapService().queryPaymentMapConfigInfo(ImeiUtils.getIMEIDeviceId(mContext), MapSharePreUtils.getToken(mContext), params).enqueue(new Callback<BaseNewResponse<BuyMapBean>>() {
            @Override
            public void onResponse(Call<BaseNewResponse<BuyMapBean>> call, Response<BaseNewResponse<BuyMapBean>> response) {
                if (response.body() == null) {
                    return;
                }
                if (response.body().code == 200 && response.body().data != null) {
                    showBuyDialog(response.body().data);
                } else {
                    if (!TextUtils.isEmpty(response.body().message)) {
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseNewResponse<BuyMapBean>> call, Throwable t) {

            }
        });
    }

    /**
     * 支付配置
     */
    public void showBuyDialog(BuyMapBean buyBean) {
        // Picks the purchase UI from remote finance settings. A pay switch of "1" opens the
        // payment dialog. Otherwise a tips dialog opens when a notice image is configured, and a
        // toast is shown when none is.
        if (buyBean == null) {
            Toast.makeText(mContext, "暂无商品", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.equals(FinanceHelper.getPayConfigSwitch(), "1")) {
            //付费弹框
            BuyLayerPayDialog buyLayerPayDialog = new BuyLayerPayDialog(mContext);
            buyLayerPayDialog.setData(buyBean);
            buyLayerPayDialog.show();
        } else {
            //提示弹框
            if (!TextUtils.isEmpty(FinanceHelper.getPayNotifyImg())) {
                CommonTipsDialog commonTipsDialog = new CommonTipsDialog(mContext);
                commonTipsDialog.setPayProduct(buyBean);
                commonTipsDialog.conffigData(FinanceHelper.getPayNotifyImg(), null);
                commonTipsDialog.show();
            } else {
                Toast.makeText(mContext, "暂时无法获取开通方式，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Paid layers. The list is created once in initView and then cleared and refilled in place, so
     * mLayerBuyAdapter and AdjustTucengDialog keep reading the same list object.
     */
    private ArrayList<BuyMapBean> mBuyMapBeans;
    private LayerBuyAdapter mLayerBuyAdapter;
    /**
     * layerDataRequested means a layer request was sent and has not failed; layerDataLoaded means
     * one has succeeded.
     */
    private boolean layerDataRequested;
    private boolean layerDataLoaded;
    private boolean paymentDataRequested;
    /**
     * True while code, not the user, moves settings widgets; listeners check it so that restoring
     * state does not echo back to the map.
     */
    private boolean syncingMapSettings;
    /**
     * Light value read from the callback in setMapSettingsCallback. The panel has no light slider,
     * so this value is passed unchanged to every preview and stored as-is on save.
     */
    private double retainedLight;
    private AdjustPannelDialog.AdjustCallBack mAdjustCallBack;
    private LayerSettingsCombinedContentBinding mSettingsBinding;
    private ArrayList<View> mSearchMarkerViews;
    private ArrayList<View> mContourColorViews;
    private ArrayList<TextView> mContourColorLabels;
    private ArrayList<TextView> mSpeedViews;
    /**
     * selectedContourColorId is the colour shown in the panel; initialContourColorId is the last
     * saved one and is the target of rollbacks.
     */
    private String selectedContourColorId;
    private String initialContourColorId;
    /**
     * Set while a preview differs from the saved state; dismiss, cancel and the layer tab use them
     * to undo that preview.
     */
    private boolean hasUnsavedContourColorPreview;
    private boolean hasUnsavedColorPreview;

    public void setmILayerSetting(ILayerSetting mILayerSetting) {
        this.mILayerSetting = mILayerSetting;
    }

    /**
     * Wires every widget of the settings tab and loads its stored state. Keys 1, 2 and 3 of the
     * layer-setting store hold the centre-line, search and 3D-scroll switches; the restore and
     * save buttons live in the dialog binding but are wired here too.
     */
    private void bindCombinedSettings(Context context) {
        ScreenUtils.setSwitchColorBlueGray(mSettingsBinding.centerLineSwitch);
        ScreenUtils.setSwitchColorBlueGray(mSettingsBinding.allowSearchSwitch);
        ScreenUtils.setSwitchColorBlueGray(mSettingsBinding.silderSwitch);
        // Stored values are applied before the listeners are attached, so loading them neither
        // re-saves nor notifies.
        mSettingsBinding.centerLineSwitch.setChecked(MapSharePreUtils.getLayerSettingData(context, 1));
        mSettingsBinding.allowSearchSwitch.setChecked(MapSharePreUtils.getLayerSettingData(context, 2));
        mSettingsBinding.silderSwitch.setChecked(MapSharePreUtils.getLayerSettingData(context, 3));
        mSettingsBinding.centerLineSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                MapSharePreUtils.saveLayerSettingData(context, 1, isCheck);
                if (mILayerSetting != null) {
                    mILayerSetting.showCenterPoint(isCheck);
                }
            }
        });
        mSettingsBinding.allowSearchSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                // The search switch only saves its state; nothing is notified.
                MapSharePreUtils.saveLayerSettingData(context, 2, isCheck);
            }
        });
        mSettingsBinding.silderSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                MapSharePreUtils.saveLayerSettingData(context, 3, isCheck);
                if (mILayerSetting != null) {
                    mILayerSetting.show3DScroll(isCheck);
                }
            }
        });
        mSettingsBinding.combinedHideModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hide mode 0 is the button option and 1 the screen option; clicks save and
                // notify, while the initial load below passes false.
                updateHideModeSelection(0, true);
            }
        });
        mSettingsBinding.combinedHideModeScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateHideModeSelection(1, true);
            }
        });
        updateHideModeSelection(MapSharePreUtils.getToolbarHideMode(context), false);

        mSearchMarkerViews = new ArrayList<>();
        mSearchMarkerViews.add(mSettingsBinding.combinedSearchMarkerRed);
        mSearchMarkerViews.add(mSettingsBinding.combinedSearchMarkerGreen);
        mSearchMarkerViews.add(mSettingsBinding.combinedSearchMarkerOrange);
        mSearchMarkerViews.add(mSettingsBinding.combinedSearchMarkerBlue);
        View.OnClickListener searchMarkerClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A view's position in this list is the stored marker value, 0 to 3 in the order
                // added above.
                int index = mSearchMarkerViews.indexOf(view);
                if (index >= 0) {
                    updateSearchMarkerSelection(index, true);
                }
            }
        };
        for (View view : mSearchMarkerViews) {
            view.setOnClickListener(searchMarkerClickListener);
        }
        updateSearchMarkerSelection(MapSharePreUtils.getSearchMarkerIcon(context), false);

        mContourColorViews = new ArrayList<>();
        mContourColorViews.add(mSettingsBinding.combinedContourColorWhite);
        mContourColorViews.add(mSettingsBinding.combinedContourColorYellow);
        mContourColorViews.add(mSettingsBinding.combinedContourColorCyan);
        mContourColorViews.add(mSettingsBinding.combinedContourColorGreen);
        mContourColorViews.add(mSettingsBinding.combinedContourColorOrange);
        mContourColorViews.add(mSettingsBinding.combinedContourColorMagenta);
        mContourColorLabels = new ArrayList<>();
        mContourColorLabels.add(mSettingsBinding.combinedContourColorWhiteLabel);
        mContourColorLabels.add(mSettingsBinding.combinedContourColorYellowLabel);
        mContourColorLabels.add(mSettingsBinding.combinedContourColorCyanLabel);
        mContourColorLabels.add(mSettingsBinding.combinedContourColorGreenLabel);
        mContourColorLabels.add(mSettingsBinding.combinedContourColorOrangeLabel);
        mContourColorLabels.add(mSettingsBinding.combinedContourColorMagentaLabel);
        View.OnClickListener colorClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = mContourColorViews.indexOf(view);
                // A view's position in mContourColorViews selects the option at the same position
                // in ContourColorPolicy.options(); the size check ignores views without a matching
                // option.
                if (index >= 0 && index < ContourColorPolicy.options().size()) {
                    updateContourColorSelection(ContourColorPolicy.options().get(index).getId(), true);
                }
            }
        };
        for (View view : mContourColorViews) {
            view.setOnClickListener(colorClickListener);
        }
        // The stored colour becomes the rollback baseline, and saveAndNotify false avoids marking
        // it unsaved or pushing it to the map.
        initialContourColorId = MapSharePreUtils.getContourColorId(context);
        updateContourColorSelection(initialContourColorId, false);

        // Shown as the stored value plus a percent sign; the adjust dialog's callback later
        // rewrites the label through formatPercent.
        mSettingsBinding.combinedVrScaleValue.setText(MapSharePreUtils.getDianData(context) + "%");
        View.OnClickListener vrClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdjustPannelPointDialog adjustPannelPointDialog = new AdjustPannelPointDialog(context, new AdjustPannelPointDialog.AdjustPointCallBack() {
                    @Override
                    public void resetPointValue(double value) {
                        mSettingsBinding.combinedVrScaleValue.setText(formatPercent(value));
                    }
                });
                adjustPannelPointDialog.show();
            }
        };
        mSettingsBinding.combinedVrScale.setOnClickListener(vrClickListener);
        mSettingsBinding.combinedVrScaleEnter.setOnClickListener(vrClickListener);

        // Road-network state is stored as the string "1" or "0"; any other stored value loads as
        // off.
        mSettingsBinding.combinedLuwangchange.setChecked(TextUtils.equals("1", MapSharePreUtils.getLuwangData(context)));
        mSettingsBinding.combinedLuwangchange.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MapSharePreUtils.saveLuwangData(context, isChecked ? "1" : "0");
                if (mAdjustCallBack != null) {
                    mAdjustCallBack.luwangChange(isChecked);
                }
            }
        });
        mSettingsBinding.combinedDSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The label follows the switch even during sync, but change3d only runs for user
                // changes.
                mSettingsBinding.combinedTvDSwitch.setText(isChecked ? "球形" : "平面");
                if (!syncingMapSettings && mAdjustCallBack != null) {
                    mAdjustCallBack.change3d(isChecked);
                }
            }
        });
        mSettingsBinding.combinedSeekCompass.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Both colour sliders share this path; a move outside sync previews at once and
                // marks the colour preview unsaved.
                if (!syncingMapSettings) {
                    previewColorSettings(true);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        mSettingsBinding.combinedSeekBhd.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!syncingMapSettings) {
                    previewColorSettings(true);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        mSettingsBinding.combinedSeekKz.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress p maps linearly to 4 * p / 100 + 1, so 0 gives 1.0, 50 gives 3.0 and
                // 100 gives 5.0. The label updates even while syncing; the map only hears user
                // moves, with false as the last argument.
                mSettingsBinding.combinedTvKzSeek.setText(String.valueOf(progress));
                if (!syncingMapSettings && mAdjustCallBack != null) {
                    mAdjustCallBack.adjustByKz(4.0 * (double) progress / 100 + 1, progress, false);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        mSpeedViews = new ArrayList<>();
        mSpeedViews.add(mSettingsBinding.combinedSpeed1);
        mSpeedViews.add(mSettingsBinding.combinedSpeed2);
        mSpeedViews.add(mSettingsBinding.combinedSpeed3);
        mSpeedViews.add(mSettingsBinding.combinedSpeed4);
        mSpeedViews.add(mSettingsBinding.combinedSpeed5);
        View.OnClickListener speedClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateSpeed(view);
            }
        };
        for (TextView textView : mSpeedViews) {
            textView.setOnClickListener(speedClickListener);
        }
        int savedSpeedIndex = SharePreUtils.getSpeed(context);
        // A stored speed index outside 0..4 is clamped, e.g. 7 selects the fifth view and -1 the
        // first; updateSpeed then saves the clamped index.
        updateSpeed(mSpeedViews.get(Math.max(0, Math.min(savedSpeedIndex, mSpeedViews.size() - 1))));

        mBinding.combinedBtnRestore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets every setting to defaults. Hide mode and contour colour are reset and
                // saved even without a map callback; everything after the null check needs the
                // callback, so without it the other widgets keep their values.
                updateHideModeSelection(0, true);
                updateContourColorSelection("white", true);
                initialContourColorId = "white";
                MapSharePreUtils.saveContourColorId(context, initialContourColorId);
                hasUnsavedContourColorPreview = false;
                if (mAdjustCallBack == null) {
                    return;
                }
                // initParams then syncColorSettings moves the colour sliders to the reset values
                // without firing previews, and adjustRestore applies the reset on the map.
                mAdjustCallBack.initParams(false);
                syncColorSettings();
                mAdjustCallBack.adjustRestore();
                // The kz slider is set to 3 under the sync flag so its listener does not send 4 *
                // 3 / 100 + 1 = 1.12; the explicit call below sends 0 with progress 3 and true
                // instead.
                syncingMapSettings = true;
                mSettingsBinding.combinedSeekKz.setProgress(3);
                syncingMapSettings = false;
                mSettingsBinding.combinedTvKzSeek.setText("3");
                mAdjustCallBack.adjustByKz(0, 3, true);
                // Same pattern for the globe switch: sync suppresses the listener's change3d, then
                // exactly one explicit call follows.
                syncingMapSettings = true;
                mSettingsBinding.combinedDSwitch.setChecked(true);
                syncingMapSettings = false;
                mSettingsBinding.combinedTvDSwitch.setText("球形");
                mAdjustCallBack.change3d(true);
                // These three switches have no sync guard, so setChecked also fires their
                // listeners when the state actually changes; the saves below cover the case where
                // it did not.
                mSettingsBinding.centerLineSwitch.setChecked(true);
                mSettingsBinding.allowSearchSwitch.setChecked(false);
                mSettingsBinding.silderSwitch.setChecked(true);
                MapSharePreUtils.saveLayerSettingData(context, 1, true);
                MapSharePreUtils.saveLayerSettingData(context, 2, false);
                MapSharePreUtils.saveLayerSettingData(context, 3, true);
                mSettingsBinding.combinedLuwangchange.setChecked(true);
                MapSharePreUtils.saveLuwangData(context, "1");
                // Index 2 is the third speed option; updateSpeed saves it.
                updateSpeed(mSpeedViews.get(2));
                updateSearchMarkerSelection(0, true);
                MapSharePreUtils.saveDianData(context, "100");
                mSettingsBinding.combinedVrScaleValue.setText("100%");
                // Cleared so that dismiss does not call adjustRestore again on the restored
                // colours.
                hasUnsavedColorPreview = false;
            }
        });
        mBinding.combinedBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves the contour colour and makes it the new rollback baseline before dismiss
                // runs, so dismiss's rollback finds nothing to undo.
                initialContourColorId = ContourColorPolicy.normalize(selectedContourColorId);
                MapSharePreUtils.saveContourColorId(context, initialContourColorId);
                hasUnsavedContourColorPreview = false;
                if (mAdjustCallBack != null) {
                    // Sends the final slider values without setting the unsaved flag. Then light,
                    // compass and bhd are stored as one comma-joined string of raw doubles;
                    // compass progress 75 gives about 0.5.
                    previewColorSettings(false);
                    double compassValue = -1.0 + mSettingsBinding.combinedSeekCompass.getProgress() * 0.02;
                    double bhdValue = -1.0 + mSettingsBinding.combinedSeekBhd.getProgress() * 0.02;
                    MapSharePreUtils.saveGongjuData(context, retainedLight + "," + compassValue + "," + bhdValue);
                    // Cleared only when a callback exists; without one, restoreUnsavedColorPreview
                    // returns early anyway.
                    hasUnsavedColorPreview = false;
                }
                Toast.makeText(context, "设置已保存", Toast.LENGTH_SHORT).show();
                dismiss();
            }
        });
    }

    /**
     * Connects the panel to the map and copies the map's current state into the widgets under the
     * sync flag, so no listener sends it back. dmodel 1 means globe mode and any other value shows
     * the flat label. Colour previews do nothing until this has run, because previewColorSettings
     * needs the callback.
     */
    public void setMapSettingsCallback(AdjustPannelDialog.AdjustCallBack adjustCallBack, int dmodel, int kzProgress) {
        mAdjustCallBack = adjustCallBack;
        // Captured once here; nothing else in this class reads the light value from the map again.
        retainedLight = mAdjustCallBack.getLightValue();
        syncingMapSettings = true;
        mSettingsBinding.combinedDSwitch.setChecked(dmodel == 1);
        mSettingsBinding.combinedTvDSwitch.setText(dmodel == 1 ? "球形" : "平面");
        mSettingsBinding.combinedSeekKz.setProgress(kzProgress);
        mSettingsBinding.combinedTvKzSeek.setText(String.valueOf(kzProgress));
        syncColorSettings();
        syncingMapSettings = false;
    }

    /**
     * Public entry to the settings tab; unlike the layer tab it has no guest check.
     */
    public void showSettingsTab() {
        selectTab(true);
    }

    /**
     * isShezhi true selects the settings tab. Switching to the layer tab first checks for guests,
     * then drops unsaved previews, reloads slider positions from the map and starts any missing
     * requests.
     */
    private void selectTab(boolean isShezhi) {
        if (!isShezhi && !canOpenLayerSettings()) {
            return;
        }
        if (!isShezhi) {
            restoreUnsavedColorPreview();
            restoreUnsavedContourColorPreview();
            // Sliders are re-read after the rollback so they match the map's restored values.
            syncColorSettings();
            ensureLayerDataLoaded();
        }
        mBinding.ivTucengDo.setBackgroundResource(isShezhi ? R.mipmap.bg_border_bottom_write : R.mipmap.bg_border_bottom_blue);
        mBinding.ivShezhiDo.setBackgroundResource(isShezhi ? R.mipmap.bg_border_bottom_blue : R.mipmap.bg_border_bottom_write);
        mBinding.ivTucengHide.setVisibility(isShezhi ? View.GONE : View.VISIBLE);
        mBinding.ivShezhiHide.setVisibility(isShezhi ? View.VISIBLE : View.GONE);
        if (isShezhi) {
            // The scroll is posted so it runs after the newly visible panel has been laid out.
            mBinding.combinedSettingsScroll.post(new Runnable() {
                @Override
                public void run() {
                    mBinding.combinedSettingsScroll.scrollTo(0, 0);
                }
            });
        }
    }

    /**
     * Guests are sent to login, closing the dialog first if it is showing; returns whether the
     * layer content may open.
     */
    private boolean canOpenLayerSettings() {
        if (MapSharePreUtils.isYouke(mContext)) {
            if (isShowing()) {
                dismiss();
            }
            VipUtils.gotoLogin(mContext);
            return false;
        }
        return true;
    }

    /**
     * Starts only the requests not already sent, and requests paid layers for VIP users only.
     */
    private void ensureLayerDataLoaded() {
        if (!layerDataRequested) {
            getMapConfig(mContext);
        }
        if (MapSharePreUtils.isVip(mContext) && !paymentDataRequested) {
            queryPaymentMapConfig();
        }
    }

    private void syncColorSettings() {
        if (mAdjustCallBack == null || mSettingsBinding == null) {
            return;
        }
        // Saving and restoring the flag, instead of clearing it, lets this run inside a caller
        // that already holds it, as setMapSettingsCallback does, without ending that caller's sync
        // early.
        boolean previousSyncState = syncingMapSettings;
        syncingMapSettings = true;
        double compassValue = mAdjustCallBack.getCompassValue();
        double bhdValue = mAdjustCallBack.getBhdValue();
        // This is the inverse of the progress-to-value mapping used in previewColorSettings. A
        // value of 0.3 gives (1.3 * 100 / 2) = 65. The value is rounded to the nearest step, so a
        // saved 0.15999999999999992 gives 58 again, and -0.01 gives 50.
        mSettingsBinding.combinedSeekCompass.setProgress((int) Math.round((compassValue + 1) * 100 / 2));
        mSettingsBinding.combinedSeekBhd.setProgress((int) Math.round((bhdValue + 1) * 100 / 2));
        mSettingsBinding.combinedTvCompassSeek.setText(formatDecimal(compassValue));
        mSettingsBinding.combinedTvBhdSeek.setText(formatDecimal(bhdValue));
        syncingMapSettings = previousSyncState;
    }

    /**
     * Maps slider progress p to -1.0 + 0.02 * p, so 0 gives -1.0, 50 gives 0.0 and 100 gives 1.0.
     * Each value is shown with one decimal and both are sent with the retained light. Only drag
     * previews (fromDrag true) mark the state unsaved.
     */
    private void previewColorSettings(boolean fromDrag) {
        if (mAdjustCallBack == null) {
            return;
        }
        double compassValue = -1.0 + mSettingsBinding.combinedSeekCompass.getProgress() * 0.02;
        double bhdValue = -1.0 + mSettingsBinding.combinedSeekBhd.getProgress() * 0.02;
        mSettingsBinding.combinedTvCompassSeek.setText(formatDecimal(compassValue));
        mSettingsBinding.combinedTvBhdSeek.setText(formatDecimal(bhdValue));
        mAdjustCallBack.adjustByDialog(retainedLight, compassValue, bhdValue, fromDrag);
        if (fromDrag) {
            hasUnsavedColorPreview = true;
        }
    }

    private void restoreUnsavedColorPreview() {
        if (!hasUnsavedColorPreview || mAdjustCallBack == null) {
            return;
        }
        // The flag is cleared before adjustRestore, so a repeated call, such as dismiss after a
        // tab switch, restores only once.
        hasUnsavedColorPreview = false;
        mAdjustCallBack.adjustRestore();
    }

    /**
     * Selects by object identity and saves the selected view's position in mSpeedViews as the
     * speed. A view not in the list deselects all options and saves nothing.
     */
    private void updateSpeed(View speedView) {
        for (int i = 0; i < mSpeedViews.size(); i++) {
            TextView textView = mSpeedViews.get(i);
            boolean selected = textView == speedView;
            textView.setSelected(selected);
            textView.setTextColor(selected ? Color.parseColor("#3155E7") : getContext().getResources().getColor(R.color.color_666666));
            if (selected) {
                SharePreUtils.saveSpeed(getContext(), i);
            }
        }
    }

    private void updateSearchMarkerSelection(int markerIndex, boolean saveAndNotify) {
        // Out-of-range indexes are clamped to 0..3, e.g. -2 gives 0 and 9 gives 3; only
        // user-driven calls save and notify.
        markerIndex = Math.max(0, Math.min(markerIndex, 3));
        for (int i = 0; i < mSearchMarkerViews.size(); i++) {
            mSearchMarkerViews.get(i).setSelected(i == markerIndex);
        }
        if (saveAndNotify) {
            MapSharePreUtils.saveSearchMarkerIcon(getContext(), markerIndex);
            if (mILayerSetting != null) {
                mILayerSetting.updateSearchMarkerIcon();
            }
        }
    }

    private void updateHideModeSelection(int hideMode, boolean saveAndNotify) {
        // Any value other than 1 becomes 0, so an unexpected stored value falls back to the button
        // mode.
        hideMode = hideMode == 1 ? 1 : 0;
        mSettingsBinding.combinedHideModeButton.setSelected(hideMode != 1);
        mSettingsBinding.combinedHideModeScreen.setSelected(hideMode == 1);
        if (saveAndNotify) {
            MapSharePreUtils.saveToolbarHideMode(getContext(), hideMode);
            if (mILayerSetting != null) {
                mILayerSetting.updateHideMode();
            }
        }
    }

    /**
     * Normalizes the id, then highlights the view at its policy index and updates label colours
     * and accessibility text. The loop reads options by view index, so the policy list needs at
     * least as many options as there are views. With saveAndNotify the colour is previewed on the
     * map but not saved.
     */
    private void updateContourColorSelection(String colorId, boolean saveAndNotify) {
        selectedContourColorId = ContourColorPolicy.normalize(colorId);
        int selectedIndex = ContourColorPolicy.indexOf(selectedContourColorId);
        List<ContourColorPolicy.Option> options = ContourColorPolicy.options();
        for (int i = 0; i < mContourColorViews.size(); i++) {
            boolean selected = i == selectedIndex;
            View colorView = mContourColorViews.get(i);
            colorView.setSelected(selected);
            mContourColorLabels.get(i).setTextColor(selected
                    ? Color.parseColor("#3155E7")
                    : getContext().getResources().getColor(R.color.color_666666));
            ContourColorPolicy.Option option = options.get(i);
            colorView.setContentDescription("等高线颜色，" + option.getDisplayName() + (selected ? "，已选择" : ""));
        }
        if (saveAndNotify) {
            // Picking the saved colour again clears the flag, so nothing is rolled back later.
            hasUnsavedContourColorPreview = !TextUtils.equals(selectedContourColorId, initialContourColorId);
            if (mILayerSetting != null) {
                mILayerSetting.updateContourColor(selectedContourColorId);
            }
        }
    }

    /**
     * Sends the saved colour to the map, then redraws the selection without notifying, leaving the
     * flag cleared.
     */
    private void restoreUnsavedContourColorPreview() {
        if (!hasUnsavedContourColorPreview) {
            return;
        }
        hasUnsavedContourColorPreview = false;
        String restoredColorId = ContourColorPolicy.normalize(initialContourColorId);
        if (mILayerSetting != null) {
            mILayerSetting.updateContourColor(restoredColorId);
        }
        updateContourColorSelection(restoredColorId, false);
    }

    /**
     * Locale.US keeps a dot decimal separator on any device locale; one digit is kept, so 0.16
     * shows as 0.2.
     */
    private String formatDecimal(double value) {
        return String.format(Locale.US, "%.1f", value);
    }

    private String formatPercent(double value) {
        // Whole values drop the decimal: 100.0 gives 100%, while 85.5 gives 85.5%.
        if (value == Math.rint(value)) {
            return String.format(Locale.US, "%.0f%%", value);
        }
        return String.format(Locale.US, "%.1f%%", value);
    }

    @Override
    public void dismiss() {
        // Unsaved previews are undone before closing, so leaving without saving puts the map back
        // to the saved colours and contour colour.
        restoreUnsavedColorPreview();
        restoreUnsavedContourColorPreview();
        super.dismiss();
    }

    @Override
    public void cancel() {
        // Same rollback for cancel, which Android dialogs use for back presses.
        restoreUnsavedColorPreview();
        restoreUnsavedContourColorPreview();
        super.cancel();
    }

    @Override
    protected boolean shouldOpen() {
        return true;
    }

    @Override
    protected void initView(Context context) {
        // Builds both bindings; the settings content is an included layout bound separately from
        // the dialog root, and every other method assumes both exist.
        mContext = context;
        mBinding = LayerSettingDialogBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        View settingsContentView = mBinding.getRoot().findViewById(R.id.combined_settings_content);
        mSettingsBinding = LayerSettingsCombinedContentBinding.bind(settingsContentView);
        mBinding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Both the add and edit buttons start an activity and pass the current layer id as
        // currentMapId.
        mBinding.addLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AddSettingLayerActivity.class);
                intent.putExtra("currentMapId", mapId);
                context.startActivity(intent);
            }
        });
        mBinding.ivTucengDo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(false);
            }
        });
        mBinding.ivShezhiDo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(true);
            }
        });
        mBinding.editLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CustomLayerListActivity.class);
                intent.putExtra("currentMapId", mapId);
                context.startActivity(intent);
            }
        });
        mBinding.tvLayerKf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The support page opens only when a support URL is configured; otherwise a toast
                // asks for one.
                if (!TextUtils.isEmpty(FinanceHelper.getPayLayerKefuUrl())) {
                    Intent intent = new Intent(mContext, XyWebViewActivity.class);
                    intent.putExtra("xy_url", FinanceHelper.getPayLayerKefuUrl());
                    intent.putExtra("title", "在线客服");
                    mContext.startActivity(intent);
                } else {
                    showToast("请配置客服链接");
                }
            }
        });
        // The open-all entry requests a fixed product id and goes through the same buy flow as an
        // unbought paid layer.
        mBinding.llOpenAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //直接开通
                getMapDetailConfig("2025030501");
            }
        });
        bindCombinedSettings(context);
        // Created before any paid request can run, because queryPaymentMapConfig fills this list
        // in place.
        mBuyMapBeans = new ArrayList<>();
        // Same cell width formula as the regular grid, so both grids line up.
        int width = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 40) - ScreenUtils.dip2px(context, 60)) / 3 * 2 / 3;
        mLayerBuyAdapter = new LayerBuyAdapter(mBuyMapBeans, width);
        mBinding.listBuyLayer.setLayoutManager(new GridLayoutManager(context, 3));
        mLayerBuyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Unbought items start the purchase flow. Bought items open by type: type "2"
                // opens the tourism map at a fixed city and coordinates after a VIP check, "3"
                // opens it for the item's group, and any other type is shown as a layer.
                BuyMapBean item = mBuyMapBeans.get(position);
                if (item.is_buy == 0) {
                    //去购买
                    getMapDetailConfig(item.id);
                } else {
                    if (TextUtils.equals(item.type, "2")) {
                        VipUtils.checkVrTourismIsVipToBuy(mContext, new CheckVipCallBack() {
                            @Override
                            public void checkCanUseCallBack(boolean isSuccess) {
                                if (isSuccess) {
                                    TourismMapBean tourismMapBean = new TourismMapBean();
                                    CitySelectBean citySelectBean = new CitySelectBean();
                                    citySelectBean.city = "北京";
                                    citySelectBean.lt_id = "116.418757";
                                    citySelectBean.gt_id = "39.917544";
                                    tourismMapBean.gt_id = citySelectBean.gt_id;
                                    tourismMapBean.lt_id = citySelectBean.lt_id;
                                    tourismMapBean.cityName = citySelectBean.city;
                                    Intent intent = new Intent(mContext, TourismMapActivity.class);
                                    intent.putExtra("tourisMap", tourismMapBean);
                                    intent.putExtra("hideLeftTools", true);
                                    mContext.startActivity(intent);
                                }
                            }
                        });
                    } else if (TextUtils.equals(item.type, "3")) {
                        TourismMapBean tourismMapBean = new TourismMapBean();
                        Intent intent = new Intent(mContext, TourismMapActivity.class);
                        intent.putExtra("tourisMap", tourismMapBean);
                        intent.putExtra("hideLeftTools", true);
                        intent.putExtra("groupId", item.group_id);
                        mContext.startActivity(intent);
                    } else {
                        // Moves the highlight from the regular grid to this one and passes a
                        // MapCodeEntity built from the paid item, with false, whereas regular
                        // picks pass true.
                        mapId = item.id;
                        if (mLayerAdapter != null) {
                            mLayerAdapter.currentMapId = "";
                            mLayerAdapter.notifyDataSetChanged();
                        }
                        mLayerBuyAdapter.currentMapId = mapId;
                        mLayerBuyAdapter.notifyDataSetChanged();
                        MapCodeEntity entity = new MapCodeEntity();
                        entity.id = mapId;
                        entity.mapName = item.map_name;
                        entity.remark = item.remark;
                        entity.layerUrl = item.layer_url;
                        entity.picture = item.picture;
                        entity.type = DataUtils.parseInt(item.type);
                        mapCodeItemClick.clickMapItem(entity, false);
                    }
                }
            }
        });
        mBinding.listBuyLayer.setAdapter(mLayerBuyAdapter);
        // Opens the compact layer chooser only after the guest and load checks. It starts any
        // missing requests; while no layer request has succeeded, or no adapter exists, the user
        // gets a toast instead.
        View.OnClickListener openLayerSettingClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!canOpenLayerSettings()) {
                    return;
                }
                ensureLayerDataLoaded();
                if (!layerDataLoaded) {
                    showToast("图层列表加载中，请稍候");
                    return;
                }
                if (mLayerAdapter == null) {
                    showToast("暂无可用图层");
                    return;
                }
                // The chooser reads live lists through geyList and geyListbuy and reports a pick
                // by index, with isBuy telling which list the index belongs to.
                AdjustTucengDialog adjustTucengDialog = new AdjustTucengDialog(context, new AdjustTucengDialog.AdjustTucengCallBack() {
                    @Override
                    public void resetTucengValue(int index, boolean isBuy) {
                        // The paid branch repeats the paid grid's click handling step for step.
                        if (isBuy) {
                            BuyMapBean item = mBuyMapBeans.get(index);
                            if (item.is_buy == 0) {
                                //去购买
                                getMapDetailConfig(item.id);
                            } else {
                                if (TextUtils.equals(item.type, "2")) {
                                    VipUtils.checkVrTourismIsVipToBuy(mContext, new CheckVipCallBack() {
                                        @Override
                                        public void checkCanUseCallBack(boolean isSuccess) {
                                            if (isSuccess) {
                                                TourismMapBean tourismMapBean = new TourismMapBean();
                                                CitySelectBean citySelectBean = new CitySelectBean();
                                                citySelectBean.city = "北京";
                                                citySelectBean.lt_id = "116.418757";
                                                citySelectBean.gt_id = "39.917544";
                                                tourismMapBean.gt_id = citySelectBean.gt_id;
                                                tourismMapBean.lt_id = citySelectBean.lt_id;
                                                tourismMapBean.cityName = citySelectBean.city;
                                                Intent intent = new Intent(mContext, TourismMapActivity.class);
                                                intent.putExtra("tourisMap", tourismMapBean);
                                                intent.putExtra("hideLeftTools", true);
                                                mContext.startActivity(intent);
                                            }
                                        }
                                    });
                                } else if (TextUtils.equals(item.type, "3")) {
                                    TourismMapBean tourismMapBean = new TourismMapBean();
                                    Intent intent = new Intent(mContext, TourismMapActivity.class);
                                    intent.putExtra("tourisMap", tourismMapBean);
                                    intent.putExtra("hideLeftTools", true);
                                    intent.putExtra("groupId", item.group_id);
                                    mContext.startActivity(intent);
                                } else {
                                    mapId = item.id;
                                    if (mLayerAdapter != null) {
                                        mLayerAdapter.currentMapId = "";
                                        mLayerAdapter.notifyDataSetChanged();
                                    }
                                    mLayerBuyAdapter.currentMapId = mapId;
                                    mLayerBuyAdapter.notifyDataSetChanged();
                                    MapCodeEntity entity = new MapCodeEntity();
                                    entity.id = mapId;
                                    entity.mapName = item.map_name;
                                    entity.remark = item.remark;
                                    entity.layerUrl = item.layer_url;
                                    entity.picture = item.picture;
                                    entity.type = DataUtils.parseInt(item.type);
                                    mapCodeItemClick.clickMapItem(entity, false);
                                }
                            }
                        } else {
                            Log.d("图层7", "=" + index);
                            if (mLayerAdapter == null) {
                                showToast("图层列表加载中，请稍候");
                                return;
                            }
                            // Same masking and selection steps as the regular grid's click
                            // handler.
                            MapCodeEntity item = mLayerAdapter.getItem(index);
                            if (redirectLockedVipLayer(item)) {
                                return;
                            }
                            mapId = item.id;
                            mLayerBuyAdapter.currentMapId = "";
                            mLayerBuyAdapter.notifyDataSetChanged();
                            mLayerAdapter.currentMapId = mapId;
                            mLayerAdapter.notifyDataSetChanged();
                            mapCodeItemClick.clickMapItem(item, true);
                        }
                    }

                    @Override
                    public List<MapCodeEntity> geyList() {
                        return mMapConfigResponseList;
                    }

                    @Override
                    public List<BuyMapBean> geyListbuy() {
                        return mBuyMapBeans;
                    }
                });
                adjustTucengDialog.show();
            }
        };
        mSettingsBinding.combinedQuickLayerSettings.setOnClickListener(openLayerSettingClickListener);
        mSettingsBinding.combinedQuickLayerEnter.setOnClickListener(openLayerSettingClickListener);
    }
    //=================================VIP一键换图===========================================

    public static void openVipChangeLayer(Context c, IOpenVipChangeLayer iOpenVipChangeLayer, String saveIndexLayerId) {
        // Static helper that fetches the layer list on its own, without a dialog. With no saved id
        // it looks for a layer with a fixed name and calls changeLayer; with a saved id it matches
        // normalized ids and calls openSaveLayer. A network failure, empty body or non-200 status
        // does nothing.
        NetWorkUtils.getOldMapService().getMapConfig(ImeiUtils.getIMEIDeviceId(c), MapSharePreUtils.getToken(c)).enqueue(new Callback<BaseResponse<List<MapCodeEntity>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<MapCodeEntity>>> call, Response<BaseResponse<List<MapCodeEntity>>> response) {
                if (response.body() == null) {
                    return;
                }
                BaseResponse<List<MapCodeEntity>> resp = response.body();

                if (response.body().getStatus() == 200) {
                    List<MapCodeEntity> list = RemoteSystemLayerImportGate.canonicalizeTrustedLayers(resp.getData());
                    if (list != null) {
                        MapCodeEntity mapCodeEntity = null;
                        MapCodeEntity firstUnlockedLayer = null;
                        // firstUnlockedLayer is recorded only for entries scanned before the loop
                        // breaks, so it is the first non-VIP-exclusive entry up to and including
                        // the match.
                        for (MapCodeEntity entity : list) {
                            if (firstUnlockedLayer == null && !LayerAccessPolicy.isVipExclusive(entity)) {
                                firstUnlockedLayer = entity;
                            }
                            if (TextUtils.isEmpty(saveIndexLayerId)) {
                                if (TextUtils.equals("高分精简无路网2", entity.mapName)) {
                                    mapCodeEntity = entity;
                                    break;
                                }
                            } else {
                                if (TextUtils.equals(LayerAccessPolicy.normalizeLayerId(saveIndexLayerId), LayerAccessPolicy.normalizeLayerId(entity.getId()))) {
                                    mapCodeEntity = entity;
                                    break;
                                }
                            }
                        }

                        // A masked match depends on the mode: a saved layer is not opened at all,
                        // while the named default falls back to firstUnlockedLayer, which may be
                        // null and then calls nothing. When no entry matches, nothing is called
                        // either.
                        if (mapCodeEntity != null && LayerAccessPolicy.shouldMask(mapCodeEntity, MapSharePreUtils.isVip(c))) {
                            if (!TextUtils.isEmpty(saveIndexLayerId)) {
                                return;
                            }
                            mapCodeEntity = firstUnlockedLayer;
                        }
                        if (mapCodeEntity != null) {
                            if (TextUtils.isEmpty(saveIndexLayerId)) {
                                iOpenVipChangeLayer.changeLayer(mapCodeEntity);
                            } else {
                                iOpenVipChangeLayer.openSaveLayer(mapCodeEntity);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<MapCodeEntity>>> call, Throwable t) {

            }
        });
    }

    /**
     * Receives the result of openVipChangeLayer: changeLayer for the fixed-name lookup,
     * openSaveLayer for a saved-id lookup.
     */
    public interface IOpenVipChangeLayer {

        void changeLayer(MapCodeEntity entity);

        void openSaveLayer(MapCodeEntity entity);
    }

    /**
     * Makes the sheet fill the screen below the status bar, with no dim and a transparent
     * background, fixed in the expanded state.
     */
    @Override
    protected void configWindow(Context context) {
        super.configWindow(context);

        // Status bar height comes from the system dimen and stays 0 when that resource is missing.
        int statusBarHeight = 0;
        int statusBarId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(statusBarId);
        }

        // Example: a 2400 px screen with a 96 px status bar gives 2304; the max keeps the height
        // at least 1.
        int sheetHeight = Math.max(1, ScreenUtils.getScreenHeight(context) - statusBarHeight);
        View root = findViewById(R.id.constraint_root);
        if (root != null) {
            ViewGroup.LayoutParams params = root.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = sheetHeight;
            root.setLayoutParams(params);
        }
        Window window = getWindow();
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0f);
            View bottomSheet = window.findViewById(com.mobile.auth.R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                bottomSheet.setBackgroundColor(Color.TRANSPARENT);
                // Peek height equals the full height, collapsing is skipped and dragging is off,
                // so the sheet closes through dismiss or cancel rather than a swipe.
                BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setPeekHeight(sheetHeight);
                behavior.setSkipCollapsed(true);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                behavior.setDraggable(false);
            }
        }
    }
}
