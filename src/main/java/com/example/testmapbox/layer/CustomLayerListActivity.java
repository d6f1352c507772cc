/*
 * Lists saved map layers from the local database in the reverse of the query order, and lets the
 * user open a layer's code screen, edit it in AddLayerActivity or delete it. Row buttons on layers
 * that LayerAccessPolicy.shouldMask flags divert to VipUtils.gotoVipPurchasePage instead, using
 * the VIP flag read at click time. The activity and adapter share mapCodeEntityArrayList, which
 * bus messages keep in step: an AddLayerEvent appends, an UpdateLayerEvent replaces by id, and a
 * confirmed delete posts a DeleteLayerEvent before removing the row. Bus registration happens at
 * the end of onCreate and is undone in onDestroy.
 */
package com.example.testmapbox.layer;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.example.MessageEvent;
import com.example.findmapbox.R;
import com.example.findmapbox.databinding.ActivityCustomLayerListBinding;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.auth.VipUtils;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.greendao.DaoUtilsStore;
import com.example.testmapbox.greendao.MapCodeEntity;
import com.example.testmapbox.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomLayerListActivity extends BaseActivity {

    private ArrayList<MapCodeEntity> mapCodeEntityArrayList;
    private ActivityCustomLayerListBinding binding;

    private CustomLayerAdapter mCustomLayerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 加载布局文件，指定当前的Activity作为容器
        binding = ActivityCustomLayerListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        binding.addLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(CustomLayerListActivity.this, AddLayerActivity.class));
            }
        });

        mapCodeEntityArrayList = new ArrayList<>();
        // A null result leaves the list empty; otherwise the rows are reversed in place so the
        // last row queryAll returns is shown first.
        List<MapCodeEntity> list = DaoUtilsStore.getInstance().getUserDaoUtils().queryAll();
        if (list != null) {
            Collections.reverse(list);
            mapCodeEntityArrayList.addAll(list);
        }

        mCustomLayerAdapter = new CustomLayerAdapter(mapCodeEntityArrayList, MapSharePreUtils.isVip(this));
        // Only these three child views report clicks; the listener tells them apart by view id and
        // uses the adapter position i as an index into mapCodeEntityArrayList.
        mCustomLayerAdapter.addChildClickViewIds(R.id.tv_er_wei_code, R.id.tv_delete, R.id.tv_use);
        mCustomLayerAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int i) {
                if (view.getId() == R.id.tv_er_wei_code) {
                    // Masked layers open the purchase flow instead of LayerCodeActivity; any
                    // exception from the lookup or the launch is only printed, so a bad position
                    // does nothing visible.
                    try {
                        MapCodeEntity mapCodeEntity = mapCodeEntityArrayList.get(i);
                        if (mapCodeEntity != null && !redirectLockedVipLayer(mapCodeEntity)) {
                            Intent intent = new Intent(CustomLayerListActivity.this, LayerCodeActivity.class);
                            intent.putExtra("layerId", mapCodeEntity.id);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (view.getId() == R.id.tv_delete) {
                    removeHistory(i);
                } else if (view.getId() == R.id.tv_use) {
                    // The lock check runs before updateLayer so a masked layer never reaches the
                    // editor.
                    MapCodeEntity mapCodeEntity = mapCodeEntityArrayList.get(i);
                    if (redirectLockedVipLayer(mapCodeEntity)) {
                        return;
                    }
                    updateLayer(i);
                }
            }
        });
        binding.layerList.setLayoutManager(new LinearLayoutManager(this));
        binding.layerList.setAdapter(mCustomLayerAdapter);

        binding.ivSyjc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://mp.weixin.qq.com/s/pPHVGhxlzNJLWbgG8ugzxw");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        // Registered only after the adapter exists, so onMessageEvent can use it; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
    }

    private void getKeyWord() {
        NetWorkUtils.getMapService().getKeyword(ImeiUtils.getIMEIDeviceId(this), MapSharePreUtils.getToken(this)).enqueue(new Callback<LayerSyjcBean>() {
            @Override
            public void onResponse(Call<LayerSyjcBean> call, Response<LayerSyjcBean> response) {
                if (response.body() == null) {
                    return;
                }
                if (response.body().code == 200) {
                    if (response.body().data != null) {
                        // 创建一个跳转到浏览器的Intent，并传入要打开的网址
                        Uri uri = Uri.parse("https://www.baidu.com/s?wd=" + response.body().data.keyword);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // 启动Activity，跳转到浏览器
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailure(Call<LayerSyjcBean> call, Throwable t) {

            }
        });
    }

    private void updateLayer(int i) {
        // Out-of-range positions are ignored; AddLayerActivity receives the row id under
        // updateLayerId, while the add button passes no extra.
        if (mapCodeEntityArrayList == null || i < 0 || i >= mapCodeEntityArrayList.size()) {
            return;
        }
        MapCodeEntity mapCodeEntity = mapCodeEntityArrayList.get(i);
        Intent intent = new Intent(this, AddLayerActivity.class);
        intent.putExtra("updateLayerId", mapCodeEntity.id);
        startActivity(intent);
    }

    private void useLayer(int i) {
        if (mapCodeEntityArrayList == null || i < 0 || i >= mapCodeEntityArrayList.size()) {
            return;
        }
        MapCodeEntity mapCodeEntity = mapCodeEntityArrayList.get(i);
        UserLayerEvent userLayerEvent = new UserLayerEvent();
        userLayerEvent.mMapCodeEntity = mapCodeEntity;
        EventBus.getDefault().post(userLayerEvent);
        finish();
    }

    private boolean redirectLockedVipLayer(MapCodeEntity mapCodeEntity) {
        // Returns true after starting the purchase flow when the layer must not be used, and
        // callers then stop. The VIP flag is read fresh on every call.
        if (!LayerAccessPolicy.shouldMask(mapCodeEntity, MapSharePreUtils.isVip(this))) {
            return false;
        }
        VipUtils.gotoVipPurchasePage(this);
        return true;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Picks up a VIP change made while the activity was in the background, for example through
        // the purchase flow started above; the adapter only rebinds when the flag differs.
        if (mCustomLayerAdapter != null) {
            mCustomLayerAdapter.setVipMember(MapSharePreUtils.isVip(this));
        }
    }

    /**
     * The index is an adapter position into mapCodeEntityArrayList and is checked before any
     * lookup.
     */
    public void removeHistory(int index) {
        if (mapCodeEntityArrayList == null || index < 0 || index >= mapCodeEntityArrayList.size()) {
            showToast("请选择要删除的图源");
            return;
        }
        MapCodeEntity mapCodeEntity = mapCodeEntityArrayList.get(index);
        // Rows with data type 1 are system layers and are refused with a toast; the null check
        // comes first so unboxing cannot throw, and a null type counts as deletable.
        if (mapCodeEntity.getDataType() != null && mapCodeEntity.getDataType() == 1) {
            showToast("系统图源,无法删除");
            return;
        }
        // Nothing changes until the user confirms; cancelling only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("确认删除")
                .setIcon(R.mipmap.logo_no_round) // 设置图标
                .setMessage("是否删除")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() { // 添加“确定”按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Subscribers receive the layer id first, then the row leaves the database
                        // and then the adapter. The row is looked up again, since an earlier
                        // confirm may already have removed it or moved the rows.
                        DeleteLayerEvent mDeleteLayerEvent = new DeleteLayerEvent();
                        mDeleteLayerEvent.layerId = mapCodeEntity.id;
                        EventBus.getDefault().post(mDeleteLayerEvent);
                        DaoUtilsStore.getInstance().getUserDaoUtils().delete(mapCodeEntity);
                        int current = mapCodeEntityArrayList.indexOf(mapCodeEntity);
                        if (mCustomLayerAdapter != null && current >= 0) {
                            mCustomLayerAdapter.removeAt(current);
                        }
                    }
                })
                .setNegativeButton("取消", null);
        AlertDialog dialog = builder.create();
        dialog.show();


    }


    /**
     * Runs on the main thread, so list and adapter changes here stay on the UI thread. Events are
     * told apart with instanceof; other MessageEvent types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event instanceof AddLayerEvent) {
            if (mCustomLayerAdapter != null) {
                AddLayerEvent addLayerEvent = (AddLayerEvent) event;
                if (addLayerEvent.mMapCodeEntity != null) {
                    mapCodeEntityArrayList.add(addLayerEvent.mMapCodeEntity);
                    mCustomLayerAdapter.notifyDataSetChanged();
                }
            }
            // The add-success flag is saved even when the adapter or the event's entity is null.
            MapSharePreUtils.saveAddLayerSuccess(this, true);
        } else if (event instanceof UpdateLayerEvent) {
            if (mCustomLayerAdapter != null) {
                UpdateLayerEvent updateLayerEvent = (UpdateLayerEvent) event;
                if (updateLayerEvent.mMapCodeEntity != null) {
                    // Rows are matched by id with TextUtils.equals, which treats two nulls as
                    // equal; only the first match is replaced. Example: ids [a, b, c] and an
                    // update for b set index 1 and refresh just that row; an unknown id changes
                    // nothing.
                    int changedIndex = -1;
                    for (int i = 0; i < mapCodeEntityArrayList.size(); i++) {
                        if (TextUtils.equals(updateLayerEvent.mMapCodeEntity.id, mapCodeEntityArrayList.get(i).id)) {
                            mapCodeEntityArrayList.set(i, updateLayerEvent.mMapCodeEntity);
                            changedIndex = i;
                            break;
                        }
                    }

                    if (changedIndex >= 0) {
                        mCustomLayerAdapter.notifyItemChanged(changedIndex);
                    }
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus stops holding and notifying a
        // finished activity.
        EventBus.getDefault().unregister(this);
    }

}
