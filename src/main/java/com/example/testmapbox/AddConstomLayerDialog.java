/*
 * Shows a left-aligned dialog listing saved map layers and lets the user pick, remove, scan or add
 * one. The list passed to the constructor is not copied: the adapter holds that same list, so
 * every add, replace and remove here also changes the caller's list. The field mapId holds the
 * selected layer id, and rows whose id equals it are highlighted. Picking a row sets mapId,
 * redraws the list and reports the choice through MapCodeItemClick. The host calls the public
 * methods to merge, update, delete or select entries from outside, and each of them redraws the
 * affected rows.
 */
package com.example.testmapbox;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.findmapbox.R;
import com.example.testmapbox.auth.VipUtils;
import com.example.testmapbox.greendao.DaoUtilsStore;
import com.example.testmapbox.greendao.MapCodeEntity;
import com.example.testmapbox.layer.CustomLayerListActivity;
import com.example.testmapbox.layer.LayerAccessPolicy;
import com.example.testmapbox.meun.IconSizeDialog;
import com.maning.mlkitscanner.scan.callback.act.ActResultRequest;
import com.maning.mlkitscanner.scan.callback.act.MNScanCallback;
import com.maning.mlkitscanner.scan.model.MNScanConfig;
import com.maning.mlkitscanner.scan.ui.ScanPreviewActivity;

import java.util.ArrayList;
import java.util.List;

public class AddConstomLayerDialog extends IconSizeDialog {
    private Context mContext;
    private RecyclerView recycleView;
    /**
     * Same list object the adapter reads; it becomes an empty list when the constructor gets null.
     */
    private List<MapCodeEntity> mMapCodeEntityArrayList;
    /**
     * Id of the selected layer; it may be empty or absent from the list, and then no row is
     * highlighted.
     */
    private String mapId;

    private MapCodeItemClick mapCodeItemClick;
    private ConstraintLayout con_ll_content;

    private HistoryLayerAdapter historyAdapter;
    private MNScanCallback mMNScanCallback;


    public AddConstomLayerDialog(Context context, List<MapCodeEntity> data, MapCodeItemClick mapCodeItemClick, String mapId) {
        super(context);
        this.mContext = context;
        // The window background and dim are cleared here, and configWindow later also sets the
        // width, height and gravity, so the dialog stays clear of the screen edges it does not
        // use.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setDimAmount(0);
        setContentView(R.layout.dialog_add_constom_layer);
        configWindow(context);
        setCanceledOnTouchOutside(true);
        this.mapId = mapId;
        this.mapCodeItemClick = mapCodeItemClick;
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        if (data == null) {
            mMapCodeEntityArrayList = new ArrayList<>();
        } else {
            mMapCodeEntityArrayList = data;
        }
        con_ll_content = findViewById(R.id.con_ll_content);
        // Consume clicks on the content so they don't reach the dismissing background
        con_ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        recycleView = findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter wraps the same list as mMapCodeEntityArrayList, so changes made through
        // getData() are seen through both references.
        historyAdapter = new HistoryLayerAdapter(context, mMapCodeEntityArrayList);
        // Tapping the outer frame closes the dialog, while the content area's empty listener keeps
        // taps inside it from reaching this frame.
        findViewById(R.id.fr_ll_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        recycleView.setAdapter(historyAdapter);
        findViewById(R.id.add_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without camera permission, the click only shows the tips and asks for the
                // permission; the user must tap again once it is granted. The cast to Activity
                // holds here because this button is visible only when mContext is a MainActivity.
                boolean noCameraPermission = ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED;

                if (noCameraPermission) {
                    CheckPermissionDialog.showPermissionTips("相机权限说明", "打开相机扫描二维码", mContext);
                    ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.CAMERA}, MainActivity.CAMERA_REQUEST_PERMISSION_CODE);
                } else {
                    initScan(context);

                }
            }
        });
        findViewById(R.id.add_layer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CustomLayerListActivity.class);
                intent.putExtra("currentMapId", AddConstomLayerDialog.this.mapId);
                mContext.startActivity(intent);
            }
        });
        findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(AddConstomLayerDialog.this.mapId)) {
                    Toast.makeText(getContext(), "请选择要删除的图源", Toast.LENGTH_SHORT).show();
                    return;
                }
                // getSelectPosition returns -1 when mapId is not in the list, and removeHistory
                // rejects that index with a toast.
                removeHistory(getSelectPosition());
            }
        });
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) con_ll_content.getLayoutParams();
        // Pushes the content down by a quarter of the screen height, for example 2000 px high
        // gives a 500 px top margin.
        layoutParams.topMargin = ScreenUtils.getScreenHeight(context) / 4;
        con_ll_content.setLayoutParams(layoutParams);
        // Scan and add-from-catalog are offered only when the dialog is hosted by MainActivity.
        // Other hosts get a list they can select from and delete from.
        if (!(mContext instanceof MainActivity)) {
            findViewById(R.id.add_scan).setVisibility(View.GONE);
            findViewById(R.id.add_layer).setVisibility(View.GONE);
        }
    }

    public void setMNScanCallback(MNScanCallback mMNScanCallback) {
        this.mMNScanCallback = mMNScanCallback;
    }

    /**
     * Linear search for the first row whose id equals mapId, with TextUtils.equals treating two
     * nulls as equal. It returns -1 when there is no adapter or no match.
     */
    private int getSelectPosition() {
        int result = -1;
        if (historyAdapter == null) {
            return result;
        }
        List<MapCodeEntity> mapCodeEntityList = historyAdapter.getData();

        for (int i = 0; i < mapCodeEntityList.size(); i++) {
            if (TextUtils.equals(mapId, mapCodeEntityList.get(i).id)) {
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * Accepts only an index inside the current list. It deletes only after the user confirms,
     * first from the store, then the row at position from the shared list.
     */
    public void removeHistory(int position) {
        if (historyAdapter == null || historyAdapter.getData() == null || position < 0 || position >= historyAdapter.getData().size()) {
            Toast.makeText(getContext(), "请选择要删除的图源", Toast.LENGTH_SHORT).show();
            return;
        }
        MapCodeEntity entity = historyAdapter.getData().get(position);
        // Entries with dataType 1 are protected, while a null dataType counts as deletable.
        if (entity.getDataType() != null && entity.getDataType() == 1) {
            Toast.makeText(getContext(), "系统图源,无法删除", Toast.LENGTH_SHORT).show();
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder
                .setTitle("确认删除")
                .setIcon(R.mipmap.logo_no_round)
                .setMessage("是否删除")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The entity is deleted from the store first, then found again with
                        // indexOf instead of reusing position. The list can change while the
                        // confirmation is open, and indexOf keeps the wrong row from being
                        // removed.
                        DaoUtilsStore.getInstance().getUserDaoUtils().delete(entity);
                        if (historyAdapter != null) {
                            int index = historyAdapter.getData().indexOf(entity);
                            if (index >= 0) {
                                historyAdapter.getData().remove(index);
                                historyAdapter.notifyItemRemoved(index);
                            }
                        }
                    }
                })
                .setNegativeButton("取消", null);

        builder.create().show();
    }

    /**
     * Does nothing until setMNScanCallback has been called. It launches the scanner only from an
     * Activity context, and ActResultRequest delivers the scan result to mMNScanCallback.
     */
    public void initScan(Context context) {
        if (mMNScanCallback == null) {
            return;
        }
        MNScanConfig config = new MNScanConfig.Builder()
                .isShowVibrate(true)    //是否震动
                .isShowBeep(true)    //是否响起提示音
                .isShowPhotoAlbum(true)  //是否显示相册按钮
                .isShowLightController(false) //是否显示闪光灯按钮
                .setScanHintText("")  //扫码提示文本
                .setScanHintTextColor("#FFFFFF")   //提示文本颜色
                .setScanHintTextSize(15)
                .setBgColor("#33FF0000")        //扫码背景色
                .setLaserStyle(MNScanConfig.LaserStyle.Line)    //扫码线
                .setScanColor("#E61F55")    //扫码线颜色
                .setGridScanLineColumn(30)  //扫码线模式为网格时 列数
                .setGridScanLineHeight(1)   //扫码线模式为网格时 线高
                .setFullScreenScan(true)//全屏扫码
                .builder();

        if (mContext instanceof Activity) {
            MNScanConfig descConfig = config != null ? config : new MNScanConfig.Builder().builder();
            Intent intent = new Intent(mContext, ScanPreviewActivity.class);
            intent.putExtra("INTENT_KEY_CONFIG_MODEL", descConfig);
            // The open animation comes from the config and must be applied right after the
            // activity is started to take effect.
            new ActResultRequest((Activity) mContext).startForResult(intent, mMNScanCallback);
            ((Activity) mContext).overridePendingTransition(descConfig.getActivityOpenAnime(), android.R.anim.fade_out);
        }

    }

    /**
     * Called from the constructor after setContentView. It sizes the window to its content and
     * pins it to the start edge.
     */
    protected void configWindow(Context context) {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.START;
            window.setAttributes(layoutParams);
        }
    }

    /**
     * If a row with the same id exists, it is replaced in place, a toast is shown and nothing is
     * inserted. Otherwise the entity goes to the top, so adding C to [A, B] gives [C, A, B].
     */
    public void addHistoryPic(MapCodeEntity mapCodeEntity) {
        if (historyAdapter != null) {
            List<MapCodeEntity> mMapCodeEntityArrayList = historyAdapter.getData();
            if (mMapCodeEntityArrayList != null) {
                for (int i = 0; i < mMapCodeEntityArrayList.size(); i++) {
                    if (TextUtils.equals(mMapCodeEntityArrayList.get(i).id, mapCodeEntity.id)) {
                        mMapCodeEntityArrayList.set(i, mapCodeEntity);
                        historyAdapter.notifyItemChanged(i);
                        Toast.makeText(getContext(), "该图层已添加", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
            historyAdapter.getData().add(0, mapCodeEntity);
            historyAdapter.notifyItemInserted(0);
        }
    }

    /**
     * Replaces every row whose id matches, because the loop does not stop at the first match. An
     * id that is not in the list is ignored, not added.
     */
    public void updateLayer(MapCodeEntity mapCodeEntity) {
        if (historyAdapter != null) {
            List<MapCodeEntity> mMapCodeEntityArrayList = historyAdapter.getData();
            for (int i = 0; i < mMapCodeEntityArrayList.size(); i++) {
                if (TextUtils.equals(mMapCodeEntityArrayList.get(i).id, mapCodeEntity.id)) {
                    mMapCodeEntityArrayList.set(i, mapCodeEntity);
                    historyAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Merges an incoming list into the shown one. Incoming items whose id already exists replace
     * those rows in place, and new ones are appended at the end in incoming order. For example,
     * shown [A, B] and incoming [B', C] gives [A, B', C], and the view then scrolls to index 2.
     * Any exception during the merge is printed and swallowed.
     */
    public void updateNotifyAll(List<MapCodeEntity> mMapCodeEntityArrayList) {
        try {
            if (historyAdapter != null) {
                List<MapCodeEntity> mapCodeEntityList = historyAdapter.getData();
                List<MapCodeEntity> addList = new ArrayList<>();
                if (mapCodeEntityList != null) {
                    for (int i = 0; i < mMapCodeEntityArrayList.size(); i++) {
                        boolean isHave = false;
                        for (int j = 0; j < mapCodeEntityList.size(); j++) {
                            if (TextUtils.equals(mMapCodeEntityArrayList.get(i).id, mapCodeEntityList.get(j).id)) {
                                isHave = true;
                                mapCodeEntityList.set(j, mMapCodeEntityArrayList.get(i));
                            }
                        }
                        if (!isHave) {
                            addList.add(mMapCodeEntityArrayList.get(i));
                        }
                    }

                    mapCodeEntityList.addAll(addList);
                    historyAdapter.notifyDataSetChanged();
                    recycleView.scrollToPosition(mapCodeEntityList.size() - 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes only the first row with this id, and only from the list. The store is not touched
     * here, unlike removeHistory.
     */
    public void deleteLayer(String layerId) {
        try {
            if (historyAdapter != null) {
                List<MapCodeEntity> mMapCodeEntityArrayList = historyAdapter.getData();
                if (mMapCodeEntityArrayList != null) {
                    int removePosition = -1;
                    for (int i = 0; i < mMapCodeEntityArrayList.size(); i++) {
                        if (TextUtils.equals(mMapCodeEntityArrayList.get(i).id, layerId)) {
                            removePosition = i;
                            break;
                        }
                    }
                    if (removePosition >= 0) {
                        mMapCodeEntityArrayList.remove(removePosition);
                        historyAdapter.notifyItemRemoved(removePosition);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the highlight to the given layer without calling mapCodeItemClick. mapId stays as it
     * was when no adapter exists.
     */
    public void useLayer(MapCodeEntity selectMapCode) {
        try {
            if (historyAdapter != null) {
                mapId = selectMapCode.id;
                historyAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebinding on regained focus makes onBindViewHolder read the VIP state again, for example
     * after returning from the purchase page or the layer catalog.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (historyAdapter != null) {
                historyAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Inner class so that binds and clicks can read and write the dialog's mapId directly.
     */
    private class HistoryLayerAdapter extends RecyclerView.Adapter<HistoryLayerAdapter.ConstomLayerViewHolder> {

        private Context context;
        private List<MapCodeEntity> mapConfigResponses;

        public HistoryLayerAdapter(Context context, List<MapCodeEntity> mMapCodeEntityArrayList) {
            this.context = context;
            this.mapConfigResponses = mMapCodeEntityArrayList;
        }

        @Override
        public ConstomLayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = View.inflate(context, R.layout.item_constom_layer_list, null);
            return new ConstomLayerViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(ConstomLayerViewHolder holder, int position) {
            MapCodeEntity mapConfigResponse = mapConfigResponses.get(position);
            // VIP state is read on every bind, so a masked row shows the policy's display name and
            // is never highlighted, even when it is the selected id.
            boolean vip = MapSharePreUtils.isVip(context);
            boolean shouldMask = LayerAccessPolicy.shouldMask(mapConfigResponse, vip);
            holder.tv_layer_name.setText(LayerAccessPolicy.displayName(mapConfigResponse, vip));
            if (!shouldMask && TextUtils.equals(mapId, mapConfigResponse.id)) {
                holder.tv_layer_name.setTextColor(getContext().getResources().getColor(R.color.orgle));
            } else {
                holder.tv_layer_name.setTextColor(getContext().getResources().getColor(com.kwad.sdk.R.color.black));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // VIP state is read again at click time, since it may have changed since the
                    // row was bound. Masked layers open the purchase page and leave mapId
                    // unchanged.
                    boolean vip = MapSharePreUtils.isVip(context);
                    boolean needVip = LayerAccessPolicy.shouldMask(mapConfigResponse, vip);
                    if (needVip) {
                        VipUtils.gotoVipPurchasePage(context);
                    } else {
                        mapId = mapConfigResponse.id;
                        HistoryLayerAdapter.this.notifyDataSetChanged();
                        // The redraw happens before the callback, so the highlight has already
                        // moved by the time the host reacts.
                        mapCodeItemClick.clickMapItem(mapConfigResponse, true);
                    }
                }
            });
        }


        @Override
        public int getItemCount() {
            return mapConfigResponses.size();
        }

        public List<MapCodeEntity> getData() {
            return mapConfigResponses;
        }

        private class ConstomLayerViewHolder extends RecyclerView.ViewHolder {

            private TextView tv_layer_name;

            public ConstomLayerViewHolder(View itemView) {
                super(itemView);
                tv_layer_name = itemView.findViewById(R.id.tv_layer_name);
            }
        }
    }
}
