/*
 * Shows a full-screen picker where the user ticks which system layers and which purchased layers
 * belong to the selected set. The constructor pulls both lists from the callback, keeps only
 * purchased beans whose is_buy is nonzero, and seeds nameArr from the saved preference string,
 * which is in List.toString form such as "[A, B]". Both adapters get nameArr and report checkbox
 * changes back through updateSelectedName, while masked VIP system layers open the purchase page
 * instead. Saving writes nameArr back in the same form and calls resetTucengValue(true) before
 * dismissing; closing dismisses without writing.
 */
package com.example.testmapbox;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.findmapbox.R;
import com.example.testmapbox.auth.VipUtils;
import com.example.testmapbox.greendao.MapCodeEntity;
import com.example.testmapbox.layer.BuyMapBean;
import com.example.testmapbox.layer.LayerAccessPolicy;
import com.example.testmapbox.layer.LayerTuceng1Adapter;
import com.example.testmapbox.layer.LayerTuceng1buyAdapter;
import com.example.testmapbox.meun.IconSizeDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdjustTuceng1Dialog extends IconSizeDialog {


    private AdjustTuceng1CallBack adjustTuceng1CallBack;
    private Button button_add;
    private int dian_height;
    private int dian_width;
    private SeekBar mSeekPointBhd;
    private ImageView tu_point_dian;
    private TextView tv_point_title_baifenbi;
    private double zhi = 100;
    /// 关闭按钮
    private ImageView iv_close1;
    /// 列表
    public List<MapCodeEntity> mMapConfigResponseList;
    public List<BuyMapBean> mBuyMapBeans;
    /**
     * Purchased beans whose is_buy is not 0; only these rows are given to the purchased-layer
     * adapter.
     */
    public List<BuyMapBean> mBuyMapBeans1 = new ArrayList<>();
    private LayerTuceng1Adapter mLayerAdapter;

    private LayerTuceng1buyAdapter mLayerbuyAdapter;
    private RecyclerView iv_tuceng_list;
    private RecyclerView iv_tuceng_list_buy;
    private Button button_xuanze;

    /**
     * Trimmed names of the currently selected layers, handed to both adapters; stays empty when
     * nothing has been saved.
     */
    private List<String> nameArr = new ArrayList<>();
    public AdjustTuceng1Dialog(Context context, AdjustTuceng1CallBack adjustTuceng1CallBack) {
        super(context);
        getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        getWindow().setDimAmount(0.6f);
        setContentView(R.layout.dialog_tuceng_pannel2);
        configWindow(context);
        setCanceledOnTouchOutside(false);
        this.adjustTuceng1CallBack = adjustTuceng1CallBack;
        // Both lists are used as the callback returns them; nothing here copies them.
        this.mMapConfigResponseList = adjustTuceng1CallBack.geyList();
        this.mBuyMapBeans = adjustTuceng1CallBack.geyListbuy();
        Log.d("进入图层查看列表","="+mBuyMapBeans.size());
        mBuyMapBeans.forEach(bean -> {
            Log.d("图层b","="+bean.toString());
            if(bean.is_buy != 0){
                mBuyMapBeans1.add(bean);
            }
        });
        String tucengListData = MapSharePreUtils.getTucengListData(context);
        Log.d("图层","="+tucengListData);
        // Strips the first and last character and splits on ", ", so "[A, B]" becomes ["A", "B"];
        // an empty string or "[]" leaves nameArr empty.
        if(!tucengListData.isEmpty() && !tucengListData.equals("[]")){
            tucengListData = tucengListData.substring(1, tucengListData.length() -1);
            String [] names = tucengListData.split(", ");
            this.nameArr = new ArrayList<>(Arrays.asList(names));
        }

        mLayerAdapter = new LayerTuceng1Adapter(mMapConfigResponseList, nameArr, MapSharePreUtils.isVip(context), new LayerTuceng1Adapter.LayerTuceng1AdapterCallBack() {


            @Override
            public void resetTucengCheckBoxValue(boolean isCheck, MapCodeEntity item, int position) {

                // A masked VIP layer is never added to nameArr; the row is refreshed instead,
                // unless position is -1, which names no row.
                if (redirectLockedVipLayer(item)) {
                    if (position != -1) {
                        mLayerAdapter.notifyItemChanged(position);
                    }
                    return;
                }
                updateSelectedName(isCheck, item == null ? null : item.getMapName());
                Log.d("图层8","="+nameArr.toString());

            }

            public List<MapCodeEntity> geyList() {
                return mMapConfigResponseList;
            }
        });
        iv_tuceng_list = findViewById(R.id.list_tuceng_layer);
        iv_close1 = findViewById(R.id.iv_close1);
        iv_tuceng_list.setLayoutManager(new GridLayoutManager(context, 1));


        mLayerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                MapCodeEntity item = mLayerAdapter.getItem(position);
                if (redirectLockedVipLayer(item)) {
                    return;
                }
                // Only flips the row's checkbox; this listener never changes nameArr itself, which
                // is changed solely inside the adapter callbacks.
                CheckBox checkBox = view.findViewById(R.id.checkbox1);
                boolean isNewChecked = !checkBox.isChecked();
                checkBox.setChecked(isNewChecked);

            }
        });

        iv_tuceng_list.setAdapter(mLayerAdapter);



        mLayerbuyAdapter = new LayerTuceng1buyAdapter(mBuyMapBeans1, nameArr, new LayerTuceng1buyAdapter.LayerTuceng1buyAdapterCallBack() {

            @Override
            public void resetTucengbuyCheckBoxValue(boolean isCheck, BuyMapBean item, int position) {
                updateSelectedName(isCheck, item == null ? null : item.map_name);
                Log.d("图层8","="+nameArr.toString());

            }

            public List<BuyMapBean> geyList() {
                return mBuyMapBeans;
            }
        });
        iv_tuceng_list_buy = findViewById(R.id.list_tuceng_buy_layer);
        iv_tuceng_list_buy.setLayoutManager(new GridLayoutManager(context, 1));

        mLayerbuyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                BuyMapBean item = mLayerbuyAdapter.getItem(position);
                CheckBox checkBox = view.findViewById(R.id.checkbox1);
                boolean isNewChecked = !checkBox.isChecked();
                checkBox.setChecked(isNewChecked);

            }
        });

        iv_tuceng_list_buy.setAdapter(mLayerbuyAdapter);

        button_xuanze = findViewById(R.id.button_xuanze);
        button_xuanze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Written in the same List.toString form the constructor parses, and the caller is
                // told only after the write so it can reload from preferences.
                MapSharePreUtils.saveTucengListData(context, nameArr.toString());
                adjustTuceng1CallBack.resetTucengValue(true);
                Toast.makeText(context, "已保存", Toast.LENGTH_LONG).show();
                dismiss();
            }
        });


        iv_close1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


    }

    /**
     * Trims the name and ignores null or blank input; checking adds it once and unchecking removes
     * it. Checking " A " twice leaves a single "A", and unchecking "A" then removes it.
     */
    private void updateSelectedName(boolean isCheck, String name) {
        String value = name == null ? "" : name.trim();
        if (value.isEmpty()) {
            return;
        }
        if (isCheck) {
            if (!nameArr.contains(value)) {
                nameArr.add(value);
            }
            return;
        }
        nameArr.remove(value);
    }

    /**
     * Returns true, after opening the VIP purchase page, when the access policy masks this layer
     * for the current VIP status; callers then leave the selection unchanged.
     */
    private boolean redirectLockedVipLayer(MapCodeEntity item) {
        if (!LayerAccessPolicy.shouldMask(item, MapSharePreUtils.isVip(getContext()))) {
            return false;
        }
        VipUtils.gotoVipPurchasePage(getContext());
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && mLayerAdapter != null) {
            mLayerAdapter.setVipMember(MapSharePreUtils.isVip(getContext()));
        }
    }

    /**
     * Stretches the dialog window to fill the screen in both directions; does nothing when there
     * is no window.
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


    /**
     * Supplies the two layer lists to pick from and is told when a selection has been saved; this
     * dialog only ever passes true to resetTucengValue.
     */
    public interface AdjustTuceng1CallBack {
        public void resetTucengValue(boolean saved);
        public List<MapCodeEntity> geyList();
        public List<BuyMapBean> geyListbuy();
    }
}
