/*
 * Manages the ordered list of selected layers, where each saved name becomes one or more
 * MapNameList rows that point by index into the system or the purchased list. Rows can be dragged
 * up and down, ticked and deleted, or clicked to hand their index back through resetTucengValue.
 * Changes to order or membership are saved through persistCurrentRows to the same preference
 * AdjustTuceng1Dialog edits; the add button opens that picker and, on save, reloads the names and
 * rebuilds the rows. After each change mapNameLists is re-pointed at the adapter's
 * getSortedDataList so later steps work on that list.
 */
package com.example.testmapbox;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.findmapbox.R;
import com.example.testmapbox.auth.VipUtils;
import com.example.testmapbox.greendao.MapCodeEntity;
import com.example.testmapbox.layer.BuyMapBean;
import com.example.testmapbox.layer.LayerAccessPolicy;
import com.example.testmapbox.layer.LayerTucengAdapter;
import com.example.testmapbox.layer.LayerTucengNameAdapter;
import com.example.testmapbox.layer.LayerTucengbuyAdapter;
import com.example.testmapbox.layer.MapNameList;
import com.example.testmapbox.meun.IconSizeDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdjustTucengDialog extends IconSizeDialog {

    private double zhi = 100;
    private int dian_height;
    private int dian_width;
    private ImageView tu_point_dian;
    private TextView tv_point_title_baifenbi;
    private AdjustTucengCallBack adjustTucengCallBack;
    private SeekBar mSeekPointBhd;
    private Button button_add;
    /// 关闭按钮
    private ImageView iv_close1;
    /// 列表
    public List<MapCodeEntity> mMapConfigResponseList1 =new ArrayList<>();
    public List<BuyMapBean> mBuyMapBeans1 =new ArrayList<>();
    public List<MapCodeEntity> mMapConfigResponseList;
    public List<BuyMapBean> mBuyMapBeans;
    private LayerTucengAdapter mLayerAdapter;

    private LayerTucengbuyAdapter mLayerbuyAdapter;
    private RecyclerView iv_tuceng_list;
    private RecyclerView iv_tuceng_list_buy;

    /**
     * Rows shown in the panel; their order is the order that gets saved.
     */
    public List<MapNameList> mapNameLists = new ArrayList<>();
    public List<MapNameList> mapNameLists1 = new ArrayList<>();

    private LayerTucengNameAdapter mLayerNameAdapter;


    /// 删除
    private Button button_delete;
    /**
     * Saved layer names in display order, refilled either from preferences or from the rows before
     * each save.
     */
    private List<String> nameArr = new ArrayList<>();
    /**
     * Stable ids of rows ticked for deletion; cleared after each delete and each reload.
     */
    private List<String> checkedStableIds = new ArrayList<>();
    private List<String> nameArr2 = new ArrayList<>();
    private List<String> nameArr3 = new ArrayList<>();
    ///拖动
    private ItemTouchHelper itemTouchHelper;
    public AdjustTucengDialog(Context context, AdjustTucengCallBack adjustTucengCallBack) {
        super(context);
        getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        getWindow().setDimAmount(0.6f);
        setContentView(R.layout.dialog_tuceng_pannel);
        configWindow(context);
        setCanceledOnTouchOutside(false);
        this.adjustTucengCallBack = adjustTucengCallBack;
        this.mMapConfigResponseList = adjustTucengCallBack.geyList();
        this.mBuyMapBeans = adjustTucengCallBack.geyListbuy();
        checkedStableIds.clear();
        Log.d("进入图层查看列表","="+mBuyMapBeans.size());
        // Names must be loaded before the rows are rebuilt, since rows are created only for saved
        // names.
        loadSavedNames(context);
        rebuildSelectedLayerRows();
        Log.d("图层","="+mapNameLists.size());


        iv_tuceng_list = findViewById(R.id.list_tuceng_layer_new);
        iv_tuceng_list.setLayoutManager(new GridLayoutManager(context, 1));

        mLayerNameAdapter = new LayerTucengNameAdapter(mapNameLists, checkedStableIds, new LayerTucengNameAdapter.LayerTucengNameAdapterCallBack() {
            @Override
            public void resetTucengNameCheckBoxValue(boolean isCheck, MapNameList bean) {
                // Keeps each stable id at most once, so ticking the same row twice still needs
                // only one untick to remove it.
                if(isCheck){
                    if(!checkedStableIds.contains(bean.getStableId())){
                        checkedStableIds.add(bean.getStableId());
                    }
                }else{
                    checkedStableIds.remove(bean.getStableId());
                }
                Log.d("图层8","="+checkedStableIds.toString());


            }
        });

        mLayerNameAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Log.d("图层4","=");
                MapNameList mapCodeEntity = mLayerNameAdapter.getItem(position);
                // Only system rows whose index lies inside the system list are checked against the
                // VIP policy; purchased rows go straight to the callback.
                if (!mapCodeEntity.buyLayer && isValidSystemIndex(mapCodeEntity.sourceIndex)) {
                    MapCodeEntity entity = mMapConfigResponseList.get(mapCodeEntity.sourceIndex);
                    if (redirectLockedVipLayer(entity)) {
                        return;
                    }
                }
                // Rows with a negative sourceIndex are not reported to the caller.
                if (mapCodeEntity.sourceIndex >= 0) {
                    adjustTucengCallBack.resetTucengValue(mapCodeEntity.sourceIndex, mapCodeEntity.buyLayer);
                }
            }
        });



        iv_tuceng_list.setAdapter(mLayerNameAdapter);
        // callback is a field initializer, which runs before this constructor body, so it is
        // already set here although it is declared further down.
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(iv_tuceng_list);


        iv_close1 = findViewById(R.id.iv_close1);



        iv_close1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        button_add = findViewById(R.id.button_add);

        button_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AdjustTuceng1Dialog(context, new AdjustTuceng1Dialog.AdjustTuceng1CallBack() {
                    @Override
                    public void resetTucengValue(boolean saved) {
                        // The picker has already written the new names, so they are reloaded and
                        // the rows rebuilt; old ticks are dropped because their rows may no longer
                        // exist.
                        if (saved) {
                            checkedStableIds.clear();
                            loadSavedNames(context);
                            rebuildSelectedLayerRows();
                            mLayerNameAdapter.notifyDataSetChanged();
                            mapNameLists = mLayerNameAdapter.getSortedDataList();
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
                }).show();
            }
        });



        button_delete = findViewById(R.id.button_delete);
        button_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Walks backwards so removing a row does not shift rows still to be visited: with
                // three rows and the first and last ticked, i=2 is removed, i=1 kept, then i=0
                // removed.
                for (int i = mapNameLists.size() - 1; i >= 0; i--) {
                    if (checkedStableIds.contains(mapNameLists.get(i).getStableId())) {
                        mapNameLists.remove(i);
                    }
                }
                // Saves the surviving names in their current order, so a deleted layer is also
                // gone from the picker's saved selection.
                persistCurrentRows();
                checkedStableIds.clear();
                mLayerNameAdapter.notifyDataSetChanged();
                mapNameLists = mLayerNameAdapter.getSortedDataList();
            }
        });


    }

    /**
     * Receives a clicked row's sourceIndex and buyLayer flag; rows are built with indexes into
     * geyList() for system layers and into geyListbuy() for purchased ones.
     */
    public interface AdjustTucengCallBack {
        public void resetTucengValue(int index, boolean buyLayer);
        public List<MapCodeEntity> geyList();
        public List<BuyMapBean> geyListbuy();
    }
    private ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
        //设置需要监听的拖拽状态和滑动状态,0表示全不监听
        @Override
        public int getMovementFlags(
                RecyclerView recyclerView,
                RecyclerView.ViewHolder viewHolder) {
            // Dragging is allowed only up and down; the swipe flags are 0, so swiping rows is
            // disabled and onSwiped is never needed.
            int dragFalge = ItemTouchHelper.DOWN | ItemTouchHelper.UP;
            int swipFalge = 0;
            return makeMovementFlags(dragFalge, swipFalge);
        }
        @Override
        public void onSwiped(
                RecyclerView.ViewHolder viewHolder, int direction) {
        }
        @Override
        public boolean onMove(
                RecyclerView recyclerView,
                RecyclerView.ViewHolder viewHolder,
                RecyclerView.ViewHolder target) {
            if (mLayerNameAdapter != null) {

                // Each step of a drag is handed to the adapter and accepted by returning true;
                // saving waits until clearView.
                mLayerNameAdapter.onMove(viewHolder.getAdapterPosition(),
                        target.getAdapterPosition());

            }
            return true;
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder , int actionState) {
            // Dims the row slightly for any non-idle drag state; clearView restores full opacity.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder.itemView.setAlpha(0.9f);
            }
            super.onSelectedChanged(viewHolder , actionState);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            viewHolder.itemView.setAlpha(1.0f);
            // Runs once when a drag ends: re-points mapNameLists at the adapter's list and saves
            // the new order, so the many onMove steps cause a single write.
            if (mLayerNameAdapter != null) {
                mLayerNameAdapter.notifyDataSetChanged();
                mapNameLists = mLayerNameAdapter.getSortedDataList();
                persistCurrentRows();
                Log.d("图层4","="+mapNameLists.size());
                Log.d("图层4","="+nameArr.toString());
            }
        }

    };
    /**
     * Reads the saved List.toString string back into nameArr. Null, empty and "[]" give an empty
     * list, "[A, B]" gives ["A", "B"]; names are not trimmed here, which sameName makes up for
     * later.
     */
    private void loadSavedNames(Context context) {
        nameArr.clear();
        String tucengListData = MapSharePreUtils.getTucengListData(context);
        if(tucengListData == null || tucengListData.isEmpty() || "[]".equals(tucengListData)){
            return;
        }
        String listDataWithoutBracket = tucengListData.substring(1, tucengListData.length() - 1);
        if (!listDataWithoutBracket.isEmpty()) {
            nameArr.addAll(Arrays.asList(listDataWithoutBracket.split(", ")));
        }
    }

    /**
     * Rows follow saved-name order. For each name, every system layer with that trimmed name is
     * added, then every purchased bean with it, so one name can yield several rows and an
     * unmatched name yields none. Purchased beans here are not filtered by is_buy.
     */
    private void rebuildSelectedLayerRows() {
        mapNameLists.clear();
        boolean isVip = MapSharePreUtils.isVip(getContext());
        for (String savedName : nameArr) {
            for (int i = 0; i < mMapConfigResponseList.size(); i++) {
                MapCodeEntity entity = mMapConfigResponseList.get(i);
                String entityName = entity == null ? null : entity.getMapName();
                if (sameName(savedName, entityName)) {
                    mapNameLists.add(MapNameList.forSystemLayer(entity, i, isVip));
                }
            }
            for (int i = 0; i < mBuyMapBeans.size(); i++) {
                BuyMapBean item = mBuyMapBeans.get(i);
                String mapName = item == null ? null : item.map_name;
                if (sameName(savedName, mapName)) {
                    mapNameLists.add(MapNameList.forBuyLayer(item, i));
                }
            }
        }
    }

    /**
     * Null on either side never matches; otherwise names match after trimming, so " A" equals "A
     * ".
     */
    private boolean sameName(String left, String right) {
        return left != null && right != null && left.trim().equals(right.trim());
    }

    /**
     * Guards get() on the system list; indexes of purchased rows refer to the other list and are
     * not checked with this.
     */
    private boolean isValidSystemIndex(int index) {
        return index >= 0 && index < mMapConfigResponseList.size();
    }

    private boolean redirectLockedVipLayer(MapCodeEntity item) {
        if (!LayerAccessPolicy.shouldMask(item, MapSharePreUtils.isVip(getContext()))) {
            return false;
        }
        VipUtils.gotoVipPurchasePage(getContext());
        return true;
    }

    /**
     * Rebuilds nameArr from the rows in order, keeping the first occurrence of each trimmed name,
     * and saves it as List.toString. Rows A, B, A save "[A, B]"; a name matching both lists is
     * written once and later rebuilds into both rows.
     */
    private void persistCurrentRows() {
        nameArr.clear();
        for (MapNameList item : mapNameLists) {
            boolean alreadySaved = false;
            for (String savedName : nameArr) {
                alreadySaved |= sameName(savedName, item.name);
            }
            if (!alreadySaved) {
                nameArr.add(item.name);
            }
        }
        MapSharePreUtils.saveTucengListData(getContext(), nameArr.toString());
    }

    /**
     * Recomputes the label and lock flag of system rows from the current VIP status; purchased
     * rows keep theirs.
     */
    private void refreshVipPresentation() {
        boolean isVip = MapSharePreUtils.isVip(getContext());
        for (MapNameList item : mapNameLists) {
            if (!item.buyLayer && isValidSystemIndex(item.sourceIndex)) {
                MapCodeEntity entity = mMapConfigResponseList.get(item.sourceIndex);
                item.displayName = LayerAccessPolicy.displayName(entity, isVip);
                item.lockedVipLayer = LayerAccessPolicy.shouldMask(entity, isVip);
            }
        }
        if (mLayerNameAdapter != null) {
            mLayerNameAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            refreshVipPresentation();
        }
    }

    /**
     * Fills the screen in both directions; skipped when there is no window.
     */
    protected void configWindow(Context context) {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }
    }
}
