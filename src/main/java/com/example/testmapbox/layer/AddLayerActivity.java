/*
 * Lets the user create a custom map layer from a name and a URL, or rename a layer that is already
 * stored. onCreate picks the mode: an updateLayerId extra that matches a stored row puts the
 * screen in edit mode and hides the URL group, while no match leaves it in create mode. saveLayer
 * writes the entity through DaoUtilsStore and posts an UpdateLayerEvent or AddLayerEvent on the
 * default EventBus so other screens can refresh, then finishes.
 */
package com.example.testmapbox.layer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.example.findmapbox.databinding.ActivityAddLayerBinding;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.auth.VipUtils;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.greendao.DaoUtilsStore;
import com.example.testmapbox.greendao.MapCodeEntity;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class AddLayerActivity extends BaseActivity{

    private ActivityAddLayerBinding mBinding;
    /**
     * Set only in edit mode; when it is non-null, saveLayer renames this entity instead of
     * creating a new one.
     */
    private MapCodeEntity updateMapCodeEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityAddLayerBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        mBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mBinding.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveLayer();
            }
        });

        // A missing or empty extra, or an id with no stored row, leaves the screen in create mode
        // with the URL input shown.
        String layerId = getIntent().getStringExtra("updateLayerId");
        if (!TextUtils.isEmpty(layerId)){
            updateMapCodeEntity = DaoUtilsStore.getInstance().queryMapCodeByCode(layerId);
            if (updateMapCodeEntity != null) {
                // When the access policy masks this layer for the current VIP state, the screen
                // opens the purchase page and closes instead of showing the layer; the return
                // skips the rest of setup on the finishing activity.
                if (LayerAccessPolicy.shouldMask(updateMapCodeEntity, MapSharePreUtils.isVip(this))) {
                    VipUtils.gotoVipPurchasePage(this);
                    finish();
                    return;
                }
                mBinding.etvName.setText(updateMapCodeEntity.mapName);

                // Edit mode changes only the name, so the URL input is hidden and saveLayer never
                // reads it on this path.
                mBinding.groupUrl.setVisibility(View.GONE);
            }
        }
    }


    private void saveLayer() {
        String name = mBinding.etvName.getText().toString().trim();
        if (TextUtils.isEmpty(name)){
            showToast("请填写名称");
            return;
        }

        if (updateMapCodeEntity != null) {
            // 编辑
            updateMapCodeEntity.mapName = name;
            // The remark is kept equal to the name, both here and for new layers.
            updateMapCodeEntity.remark = name;
            // Re-reads the stored row by id to copy its database key onto the edited entity before
            // updating; if the row is gone nothing is written, but the event below is still
            // posted.
            MapCodeEntity old =  DaoUtilsStore.getInstance().queryMapCodeByCode(updateMapCodeEntity.id);
            if (old != null){
                updateMapCodeEntity.setDb_id(old.getDb_id());
                DaoUtilsStore.getInstance().getUserDaoUtils().update(updateMapCodeEntity);
            }

            UpdateLayerEvent message = new UpdateLayerEvent();
            message.mMapCodeEntity = updateMapCodeEntity;
            EventBus.getDefault().post(message);
            finish();
        } else {
            String url = mBinding.etvUrl.getText().toString().trim();
            if (TextUtils.isEmpty(url)){
                showToast("请填写瓦片下载地址");
                return;
            }

            //保存自定义图层
            try {
                MapCodeEntity entity = new MapCodeEntity();
                // Ids take the form self_<current millis>-<0..1999>, e.g. self_<millis>-1234, so
                // the lookup by this id below normally misses and the entity is inserted.
                entity.id = "self"+"_"+ System.currentTimeMillis()+"-"+(new Random().nextInt(2000));
                entity.mapName = name;
                entity.remark = name;
                // The URL prefix picks the layer type: the one satellite style becomes type 2 with
                // a fixed label overlay in layerUrl, any other mapbox: style is type 0 stored in
                // map, and anything else, e.g. a tile template with {x}, {y} and {z}, is type 1
                // stored only in layerUrl.
                if (url.startsWith("mapbox:")){
                    if (TextUtils.equals("mapbox://styles/mapbox/satellite-v9",url)){
                        entity.map = url;
                        entity.layerUrl = "http://t0.tianditu.gov.cn/DataServer?T=cia_w&x={x}&y={y}&l={z}&tk=YOUR_TIANDITU_KEY";
                        entity.type = 2;
                    }else {
                        entity.map = url;
                        entity.type = 0;
                    }
                }else {
                    entity.layerUrl = url;
                    entity.type = 1;
                }

                MapCodeEntity old =  DaoUtilsStore.getInstance().queryMapCodeByCode(entity.id);
                if (old != null){
                    entity.setDb_id(old.getDb_id());
                    DaoUtilsStore.getInstance().getUserDaoUtils().update(entity);
                }else {
                    DaoUtilsStore.getInstance().getUserDaoUtils().insert(entity);
                }
                AddLayerEvent message = new AddLayerEvent();
                message.mMapCodeEntity = entity;
                EventBus.getDefault().post(message);
                finish();

            }catch (Exception e){
                // A failure while building or storing is only logged; the activity stays open and
                // no event is posted.
                e.printStackTrace();
            }
        }



    }
}
