/*
 * Shows a grid of compass faces under section headers and lets the user pick one, import a photo
 * as a custom compass, or delete a custom one. initMyStyleView builds luopanBeans in a fixed
 * order, with the custom section first and then the built-in groups, and gives that same list to
 * the adapter, so list indices and adapter positions must stay in step. A pick is posted as a
 * LuopanSelEvent on EventBus and the screen finishes. Importing runs album, then circular crop,
 * then a name dialog. Each custom add or delete rewrites the saved JSON through updateSaveMyStyle.
 */
package com.example.testmapbox.luopan;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.GridSpanSizeLookup;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.findmapbox.R;
import com.example.findmapbox.databinding.ActivityLuopanListBinding;
import com.example.testmapbox.CheckVipCallBack;
import com.example.testmapbox.GlideEngine;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.auth.VipUtils;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.comment.CommonDeleteDialog;
import com.example.testmapbox.event.LuopanSelEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageCropActivity;
import com.lzy.imagepicker.view.CropImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MapLuopanActivity extends BaseActivity {
    /**
     * Request codes that onActivityResult uses to tell the album result from the crop result.
     */
    private static final int IMAGE_PICKER = 8738;
    private static final int IMAGE_CROP = 8739;
    /**
     * Backing list shared with the adapter by reference; each insert or remove here must be
     * followed by the matching notify call on mMyStyleLuopanAdapter.
     */
    ArrayList<MapLuopanBean> luopanBeans = new ArrayList<>();

    private ActivityLuopanListBinding mBinding;
    private MyStyleLuopanAdapter mMyStyleLuopanAdapter;
    /**
     * Used both to parse and to write the saved custom-compass JSON, so reading and writing use
     * the same field names.
     */
    private Gson mGson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureSystemBars();
        mBinding = ActivityLuopanListBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        mBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Must run after mBinding is set, since it configures myStyleRv.
        initMyStyleView();
    }

    /**
     * Makes the status bar white with dark icons on API 23+ and the navigation bar light grey with
     * dark buttons on API 26+; each flag is ORed into the current visibility so flags set earlier
     * are kept.
     */
    private void configureSystemBars() {
        getWindow().setStatusBarColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    getWindow().getDecorView().getSystemUiVisibility()
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().setNavigationBarColor(Color.parseColor("#F6F7F8"));
            getWindow().getDecorView().setSystemUiVisibility(
                    getWindow().getDecorView().getSystemUiVisibility()
                            | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
    }

    private void initMyStyleView() {
        // Column count follows the width in dp: 600 or more gives 5, 480 to 599 gives 4, and
        // anything narrower gives 3, so a 411dp phone gets 3 columns.
        int systemScreenWidthClass = getResources().getConfiguration().screenWidthDp;
        final int spanCount;
        if (systemScreenWidthClass >= 600) {
            spanCount = 5;
        } else {
            spanCount = systemScreenWidthClass >= 480 ? 4 : 3;
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount);
        mBinding.myStyleRv.setLayoutManager(gridLayoutManager);
        mBinding.myStyleRv.setHasFixedSize(true);

        // Order matters: the custom section goes first, so its header sits at 0, the import tile
        // at 1 and custom compasses from 2, which showWriteNameDialog relies on.
        addMySelfLuopan();

        addDefaultLuopan();

        addFangweiLuopan();

        addRumenLuopan();

        addShanheLuopan();

        addShanyuanLuopan();

        addTeseLuopan();

        addToumingLuopan();

        addXuankongLuopan();

        addZongheLuopan();

        // Passes the same list instance, so later edits to luopanBeans appear once the matching
        // notify call is made.
        mMyStyleLuopanAdapter = new MyStyleLuopanAdapter(luopanBeans, true);
        mMyStyleLuopanAdapter.setGridSpanSizeLookup(new GridSpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int viewType, int position) {
                // Section headers and the import tile fill a whole row; every compass tile takes
                // one column.
                return viewType == MapLuopanBean.TYPE_SECTION || viewType == MapLuopanBean.TYPE_IMPORT ? gridLayoutManager.getSpanCount() : 1;
            }
        });
        mBinding.myStyleRv.setAdapter(mMyStyleLuopanAdapter);
        // Registers the delete icon so that taps on it reach the child-click listener below.
        mMyStyleLuopanAdapter.addChildClickViewIds(R.id.iv_delete);
        mMyStyleLuopanAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                if (view.getId() == R.id.iv_delete) {
                    // The bounds and type checks stop a stale position or a non-custom tile from
                    // opening the delete dialog.
                    if (i >= 0 && i < luopanBeans


.size()) {
                        MapLuopanBean clickedBean = luopanBeans.get(i);
                        if (clickedBean.type == MapLuopanBean.TYPE_CUSTOM) {
                            showDeleteDialog(clickedBean);
                        }
                    }
                }
            }
        });
        mMyStyleLuopanAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Section headers match none of the branches, so tapping one does nothing.
                final MapLuopanBean item = luopanBeans.get(i);
                if (item.type == MapLuopanBean.TYPE_IMPORT) {
                    checkPermisson();
                } else if (item.type == MapLuopanBean.TYPE_CUSTOM) {
                    // Custom compasses are sent by file path with isMyself true and need no VIP
                    // check.
                    LuopanSelEvent event = new LuopanSelEvent();
                    event.isMyself = true;
                    event.filePath = item.filePath;
                    // The event is the only way the choice leaves this screen; no result intent is
                    // set before finish.
                    EventBus.getDefault().post(event);
                    finish();
                } else if (item.type == MapLuopanBean.TYPE_BUILT_IN) {
                    //有一个罗盘不要vip
                    if (TextUtils.equals(item.name, "罗盘8")) {
                        // This is the one built-in entry that skips VipUtils; by name it matches
                        // the compass_9 tile in the common group.
                        LuopanSelEvent event = new LuopanSelEvent();
                        event.isMyself = false;
                        event.resId = item.resId;
                        event.name = item.fileName;
                        EventBus.getDefault().post(event);
                        finish();
                    } else {
                        // If the check reports canUse false, nothing is posted and the screen
                        // stays open.
                        VipUtils.checkIsVipToBuy(MapLuopanActivity.this, new CheckVipCallBack() {
                            @Override
                            public void checkCanUseCallBack(boolean canUse) {
                                if (canUse) {
                                    LuopanSelEvent event = new LuopanSelEvent();
                                    event.isMyself = false;
                                    event.resId = item.resId;
                                    event.name = item.fileName;
                                    EventBus.getDefault().post(event);
                                    finish();
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Captures the bean object rather than its position, so the index is looked up again when OK
     * is pressed, even if the list shifted while the dialog was open.
     */
    private void showDeleteDialog(@NonNull final MapLuopanBean bean) {
        CommonDeleteDialog deleteDialog = new CommonDeleteDialog(this, new CommonDeleteDialog.OnClickCallBack() {
            @Override
            public void clickOk() {
                // MapLuopanBean does not override equals, so indexOf finds this exact object and
                // not another entry with the same path.
                int index = luopanBeans.indexOf(bean);
                if (index >= 0 && bean.type == MapLuopanBean.TYPE_CUSTOM) {
                    luopanBeans.remove(index);
                    mMyStyleLuopanAdapter.notifyItemRemoved(index);
                    // Saves after the removal so the stored JSON drops the entry, then checks
                    // whether the deleted entry was the active compass.
                    updateSaveMyStyle();
                    resetActiveCompassIfDeleted(bean);
                    showToast("已删除");
                }
            }
        });
        deleteDialog.setTitle("删除这个自定义罗盘？");
        deleteDialog.show();
    }

    /**
     * Switches to built-in compass_12 only when the deleted path equals
     * LuopanUseDataManager.fileStr and no remaining custom entry has that path; if two entries
     * share a path, deleting one leaves the active compass alone.
     */
    private void resetActiveCompassIfDeleted(@NonNull MapLuopanBean deletedBean) {
        LuopanUseDataManager manager = LuopanUseDataManager.getInstance();
        if (!TextUtils.equals(manager.fileStr, deletedBean.filePath)) {
            return;
        }
        for (MapLuopanBean bean : luopanBeans) {
            if (bean.type == MapLuopanBean.TYPE_CUSTOM
                    && TextUtils.equals(bean.filePath, deletedBean.filePath)) {
                return;
            }
        }

        LuopanSelEvent event = new LuopanSelEvent();
        event.isMyself = false;
        event.resId = R.mipmap.compass_12;
        event.name = "compass_12.png";
        EventBus.getDefault().post(event);
    }

    private void addZongheLuopan() {
        //综合罗盘类
        luopanBeans.add(createMapLuopanBean(MapLuopanBean.TYPE_SECTION, "综合罗盘", "", 0, null));
        luopanBeans.add(createMapLuopanBean(MapLuopanBean.TYPE_BUILT_IN, "白底·1", "", R.mipmap.ic_lp_zonghe1, "ic_lp_zonghe1.png"));
        luopanBeans.add(createMapLuopanBean(MapLuopanBean.TYPE_BUILT_IN, "黑底", "", R.mipmap.ic_lp_zonghe2, "ic_lp_zonghe2.png"));
        luopanBeans.add(createMapLuopanBean(MapLuopanBean.TYPE_BUILT_IN, "金底", "", R.mipmap.ic_lp_zonghe3, "ic_lp_zonghe3.png"));
        luopanBeans.add(createMapLuopanBean(MapLuopanBean.TYPE_BUILT_IN, "粉底", "", R.mipmap.ic_lp_zonghe4, "ic_lp_zonghe4.png"));
        luopanBeans.add(createMapLuopanBean(MapLuopanBean.TYPE_BUILT_IN, "白底·2", "", R.mipmap.ic_lp_zonghe5, "ic_lp_zonghe5.png"));
    }

    private void addXuankongLuopan() {
        //玄空罗盘类
        luopanBeans.add(createMapLuopanBean(MapLuopanBean.TYPE_SECTION, "玄空罗盘", "", 0, null));
        luopanBeans.add(createMapLuopanBean(MapLuopanBean.TYPE_BUILT_IN, "八九运(黑底)", "", R.mipmap.ic_lp_xuankong1, "ic_lp_xuankong1.png"));
        luopanBeans.add(createMapLuopanBean(MapLuopanBean.TYPE_BUILT_IN, "八九运(金底)", "", R.mipmap.ic_lp_xuankong2, "ic_lp_xuankong2.png"));
        luopanBeans.add(createMapLuopanBean(MapLuopanBean.TYPE_BUILT_IN, "八九运(银底)", "", R.mipmap.ic_lp_xuankong3, "ic_lp_xuankong3.png"));
        luopanBeans.add(createMapLuopanBean(MapLuopanBean.TYPE_BUILT_IN, "标准", "", R.mipmap.ic_lp_xuankong4, "ic_lp_xuankong4.png"));
        luopanBeans.add(createMapLuopanBean(MapLuopanBean.TYPE_BUILT_IN, "飞星", "", R.mipmap.ic_lp_xuankong5, "ic_lp_xuankong5.png"));
    }

    private void addToumingLuopan() {
        //透明罗盘类
        luopanBeans.add(createMapLuopanBean(MapLuopanBean.TYPE_SECTION, "透明罗盘", "", 0, null));
        luopanBeans.add(createMapLuopanBean(MapLuopanBean.TYPE_BUILT_IN, "方位罗盘", "", R.mipmap.ic_lp_touming1, "ic_lp_touming1.png"));
        luopanBeans.add(createMapLuopanBean(MapLuopanBean.TYPE_BUILT_IN, "透明·1", "", R.mipmap.ic_lp_touming2, "ic_lp_touming2.png"));
        luopanBeans.add(createMapLuopanBean(MapLuopanBean.TYPE_BUILT_IN, "透明·2", "", R.mipmap.ic_lp_touming3, "ic_lp_touming3.png"));
        luopanBeans.add(createMapLuopanBean(MapLuopanBean.TYPE_BUILT_IN, "透明·3", "", R.mipmap.ic_lp_touming4, "ic_lp_touming4.png"));
    }

    private void addTeseLuopan() {
        //特色罗盘类
        luopanBeans.add(createMapLuopanBean(MapLuopanBean.TYPE_SECTION, "特色罗盘", "", 0, null));
        luopanBeans.add(createMapLuopanBean(MapLuopanBean.TYPE_BUILT_IN, "集满堂", "", R.mipmap.ic_lp_tese1, "ic_lp_tese1.png"));
        luopanBeans.add(createMapLuopanBean(MapLuopanBean.TYPE_BUILT_IN, "集满堂透明", "", R.mipmap.ic_lp_tese2, "ic_lp_tese2.png"));
        luopanBeans.add(createMapLuopanBean(MapLuopanBean.TYPE_BUILT_IN, "金锁玉关(简化)", "", R.mipmap.ic_lp_tese3, "ic_lp_tese3.png"));
    }

    private void addShanyuanLuopan() {
        //三元罗盘类
        luopanBeans.add(createMapLuopanBean(MapLuopanBean.TYPE_SECTION, "三元罗盘", "", 0, null));
        luopanBeans.add(createMapLuopanBean(MapLuopanBean.TYPE_BUILT_IN, "白底", "", R.mipmap.ic_lp_sanyuan1, "ic_lp_sanyuan1.png"));
        luopanBeans.add(createMapLuopanBean(MapLuopanBean.TYPE_BUILT_IN, "黑底", "", R.mipmap.ic_lp_sanyuan2, "ic_lp_sanyuan2.png"));
        luopanBeans.add(createMapLuopanBean(MapLuopanBean.TYPE_BUILT_IN, "金底", "", R.mipmap.ic_lp_sanyuan3, "ic_lp_sanyuan3.png"));
        luopanBeans.add(createMapLuopanBean(MapLuopanBean.TYPE_BUILT_IN, "粉底", "", R.mipmap.ic_lp_sanyuan4, "ic_lp_sanyuan4.png"));
        luopanBeans.add(createMapLuopanBean(MapLuopanBean.TYPE_BUILT_IN, "开禧宿度", "", R.mipmap.ic_lp_sanyuan5, "ic_lp_sanyuan5.png"));
        luopanBeans.add(createMapLuopanBean(MapLuopanBean.TYPE_BUILT_IN, "时宪宿度", "", R.mipmap.ic_lp_sanyuan6, "ic_lp_sanyuan6.png"));
    }

    private void addShanheLuopan() {
        //三合罗盘类
        luopanBeans.add(createMapLuopanBean(MapLuopanBean.TYPE_SECTION, "三合罗盘", "", 0, null));
        luopanBeans.add(createMapLuopanBean(MapLuopanBean.TYPE_BUILT_IN, "白底", "", R.mipmap.ic_lp_sanhe1, "ic_lp_sanhe1.png"));
        luopanBeans.add(createMapLuopanBean(MapLuopanBean.TYPE_BUILT_IN, "黑底", "", R.mipmap.ic_lp_sanhe2, "ic_lp_sanhe2.png"));
        luopanBeans.add(createMapLuopanBean(MapLuopanBean.TYPE_BUILT_IN, "金底", "", R.mipmap.ic_lp_sanhe3, "ic_lp_sanhe3.png"));
        luopanBeans.add(createMapLuopanBean(MapLuopanBean.TYPE_BUILT_IN, "开禧宿度", "", R.mipmap.ic_lp_sanhe4, "ic_lp_sanhe4.png"));
        luopanBeans.add(createMapLuopanBean(MapLuopanBean.TYPE_BUILT_IN, "时宪宿度", "", R.mipmap.ic_lp_sanhe5, "ic_lp_sanhe5.png"));
        // This boolean overload sets isNeed; only this tile and the two yellow and silver tiles in
        // the 方位 group pass true.
        luopanBeans.add(createMapLuopanBean(MapLuopanBean.TYPE_BUILT_IN, "透明白", "", R.mipmap.ic_lp_sanhe6, true, "ic_lp_sanhe6.png"));
        luopanBeans.add(createMapLuopanBean(MapLuopanBean.TYPE_BUILT_IN, "透明黄", "", R.mipmap.ic_lp_sanhe7, "ic_lp_sanhe7.png"));
    }

    private void addRumenLuopan() {
        //入门罗盘类
        luopanBeans.add(createMapLuopanBean(MapLuopanBean.TYPE_SECTION, "入门罗盘", "", 0, null));
        luopanBeans.add(createMapLuopanBean(MapLuopanBean.TYPE_BUILT_IN, "白底", "", R.mipmap.ic_lp_rm1, "ic_lp_rm1.png"));
        luopanBeans.add(createMapLuopanBean(MapLuopanBean.TYPE_BUILT_IN, "黑底", "", R.mipmap.ic_lp_rm2, "ic_lp_rm2.png"));
        luopanBeans.add(createMapLuopanBean(MapLuopanBean.TYPE_BUILT_IN, "金底", "", R.mipmap.ic_lp_rm3, "ic_lp_rm3.png"));
    }

    private void addFangweiLuopan() {
        //方位罗盘类
        luopanBeans.add(createMapLuopanBean(MapLuopanBean.TYPE_SECTION, "方位罗盘", "", 0, null));
        luopanBeans.add(createMapLuopanBean(MapLuopanBean.TYPE_BUILT_IN, "八卦八方位", "", R.mipmap.ic_lp_fw1, "ic_lp_fw1.png"));
        luopanBeans.add(createMapLuopanBean(MapLuopanBean.TYPE_BUILT_IN, "八卦廿四山", "", R.mipmap.ic_lp_fw2, "ic_lp_fw2.png"));
        luopanBeans.add(createMapLuopanBean(MapLuopanBean.TYPE_BUILT_IN, "廿四方位", "", R.mipmap.ic_lp_fw3, "ic_lp_fw3.png"));
        luopanBeans.add(createMapLuopanBean(MapLuopanBean.TYPE_BUILT_IN, "廿四方位(黄)", "", R.mipmap.ic_lp_fw4, true, "ic_lp_fw4.png"));
        luopanBeans.add(createMapLuopanBean(MapLuopanBean.TYPE_BUILT_IN, "廿四方位(银)", "", R.mipmap.ic_lp_fw5, true, "ic_lp_fw5.png"));
    }

    private void addDefaultLuopan() {
        //常用罗盘类
        luopanBeans.add(createMapLuopanBean(MapLuopanBean.TYPE_SECTION, "常用罗盘", "", 0, null));
        luopanBeans.add(createMapLuopanBean(MapLuopanBean.TYPE_BUILT_IN, "罗盘1", "", R.mipmap.compass_2, "compass_2.png"));
        luopanBeans.add(createMapLuopanBean(MapLuopanBean.TYPE_BUILT_IN, "罗盘2", "", R.mipmap.compass_3, "compass_3.png"));
        luopanBeans.add(createMapLuopanBean(MapLuopanBean.TYPE_BUILT_IN, "罗盘3", "", R.mipmap.compass_4, "compass_4.png"));
        luopanBeans.add(createMapLuopanBean(MapLuopanBean.TYPE_BUILT_IN, "罗盘4", "", R.mipmap.compass_5, "compass_5.png"));
        luopanBeans.add(createMapLuopanBean(MapLuopanBean.TYPE_BUILT_IN, "罗盘5", "", R.mipmap.compass_6, "compass_6.png"));
        luopanBeans.add(createMapLuopanBean(MapLuopanBean.TYPE_BUILT_IN, "罗盘6", "", R.mipmap.compass_7, "compass_7.png"));
        luopanBeans.add(createMapLuopanBean(MapLuopanBean.TYPE_BUILT_IN, "罗盘7", "", R.mipmap.compass_8, "compass_8.png"));
        luopanBeans.add(createMapLuopanBean(MapLuopanBean.TYPE_BUILT_IN, "罗盘8", "", R.mipmap.compass_9, "compass_9.png"));
        luopanBeans.add(createMapLuopanBean(MapLuopanBean.TYPE_BUILT_IN, "罗盘9", "", R.mipmap.compass_10, "compass_10.png"));
        // The only built-in entry whose fileName ends in .gif rather than .png.
        luopanBeans.add(createMapLuopanBean(MapLuopanBean.TYPE_BUILT_IN, "罗盘10", "", R.mipmap.compass_11, "compass_11.gif"));
        // compass_12 is also the fallback that resetActiveCompassIfDeleted switches to.
        luopanBeans.add(createMapLuopanBean(MapLuopanBean.TYPE_BUILT_IN, "罗盘11", "", R.mipmap.compass_12, "compass_12.png"));
    }

    /**
     * Always adds the header and the import tile, then appends the saved custom compasses in
     * stored order; empty or unparseable data leaves just those two rows.
     */
    private void addMySelfLuopan() {
        luopanBeans.add(createMapLuopanBean(MapLuopanBean.TYPE_SECTION, "自定义罗盘", "", 0, null));
        luopanBeans.add(createMapLuopanBean(MapLuopanBean.TYPE_IMPORT, "导入自定义罗盘", "add", 0, null));
        String data = MapSharePreUtils.getMyStyleLuopanData(this);
        if (!TextUtils.isEmpty(data)) {
            try {
                // The saved JSON is written from MapLuopanBean objects; Gson ignores the fields
                // MySelfLuopanBean lacks and keeps only filePath and name.
                ArrayList<MySelfLuopanBean> mapBeens = mGson.fromJson(data, new TypeToken<List<MySelfLuopanBean>>() {
                }.getType());
                if (mapBeens != null) {
                    for (MySelfLuopanBean map : mapBeens) {
                        if (map != null) {
                            //去除以前保存的add无用数据
                            if (!TextUtils.isEmpty(map.filePath) && !TextUtils.equals(map.filePath, "add")) {
                                luopanBeans.add(createMapLuopanBean(MapLuopanBean.TYPE_CUSTOM, map.name, map.filePath, 0, null));
                            }
                        }
                    }
                }
            } catch (RuntimeException e) {
            }
        }
    }

    /**
     * Used for section, import and custom tiles and most built-in ones; it leaves isNeed false.
     */
    private MapLuopanBean createMapLuopanBean(int type, String name, String filePath, int resId, String fileName) {
        MapLuopanBean bean = new MapLuopanBean();
        bean.type = type;
        bean.name = name;
        bean.filePath = filePath;
        bean.resId = resId;
        bean.fileName = fileName;
        return bean;
    }

    private MapLuopanBean createMapLuopanBean(int type, String name, String filePath, int resId, boolean needShade, String fileName) {
        MapLuopanBean bean = new MapLuopanBean();
        bean.type = type;
        bean.name = name;
        bean.filePath = filePath;
        bean.resId = resId;
        bean.isNeed = needShade;
        bean.fileName = fileName;
        return bean;
    }

    /**
     * Goes straight to the album picker; no permission check is made here.
     */
    private void checkPermisson() {
        addMyPicStyle();
    }

    private void addMyPicStyle() {
        // Asks for one image and filters out files under 10 * 1024 bytes; the result comes back to
        // onActivityResult under IMAGE_PICKER.
        EasyPhotos.createAlbum(this, true, false, GlideEngine.getInstance())
                .setFileProviderAuthority("com.example.findmapbox.provider")
                .setCount(1)
                // 最小文件大小过滤
                .setMinFileSize(10 * 1024)
                .start(IMAGE_PICKER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Album result: only the first photo is used, and its path goes straight to cropping.
        if (requestCode == IMAGE_PICKER && resultCode == RESULT_OK && data != null) {
            //返回对象集合：
            ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            if (resultPhotos != null && !resultPhotos.isEmpty()) {
                Photo photo = resultPhotos.get(0);
                startCompassImageCrop(photo.path);
            }
        } else if (requestCode == IMAGE_CROP && resultCode == 1004 && data != null) {
            ArrayList<ImageItem> imageList = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (imageList != null && !imageList.isEmpty()) {
                MapLuopanBean bean = new MapLuopanBean();
                bean.filePath = imageList.get(0).path;
                bean.type = MapLuopanBean.TYPE_CUSTOM;
                showWriteNameDialog(bean);
            }
        }
    }

    /**
     * Configures the shared ImagePicker for a single-image circular crop and opens
     * ImageCropActivity with IMAGE_CROP.
     */
    private void startCompassImageCrop(@NonNull String imagePath) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setCrop(true);            //允许裁剪
        imagePicker.setSaveRectangle(false);  //是否按矩形区域保存
        imagePicker.setMultiMode(false);
        imagePicker.setStyle(CropImageView.
                Style.CIRCLE);                //裁剪框的形状
        imagePicker.setFocusWidth(800);       //裁剪框的宽度，单位像素
        imagePicker.setFocusHeight(800);      //裁剪框的高度，单位像素
        imagePicker.setOutPutX(1000);         //保存文件的宽度，单位像素
        imagePicker.setOutPutY(1000);         //保存文件的高度，单位像素
        ImageItem imageItem = new ImageItem();
        imageItem.path = imagePath;
        ArrayList<ImageItem> selectedImages = new ArrayList<>();
        selectedImages.add(imageItem);
        // The intent below carries no extras; the image is handed over through setSelectedImages
        // on this shared instance.
        imagePicker.setSelectedImages(selectedImages);
        Intent intent = new Intent(this, ImageCropActivity.class);
        startActivityForResult(intent, IMAGE_CROP);

    }

    /**
     * On naming, inserts the bean at position 2, just after the custom header and the import tile,
     * so the newest custom compass shows first.
     */
    private void showWriteNameDialog(@NonNull final MapLuopanBean newBean) {
        WriteNameDialog writeNameDialog = new WriteNameDialog(this, new WriteNameDialog.WriteLuoPanNameCallBack() {
            @Override
            public void writeName(String name) {
                newBean.name = name;
                int index = 2;
                // Index 0 is used only when fewer than 2 rows exist, which keeps add(index) in
                // range.
                if (luopanBeans.size() < 2) {
                    index = 0;
                }
                luopanBeans.add(index, newBean);
                mMyStyleLuopanAdapter.notifyItemInserted(index);
                // Persists after the insert so the stored order matches the grid, newest first.
                updateSaveMyStyle();
            }
        });
        writeNameDialog.show();
    }

    /**
     * Rebuilds the whole stored list from luopanBeans in display order and keeps only custom tiles
     * with a real path; with none left, Gson writes an empty JSON array.
     */
    private void updateSaveMyStyle() {
        ArrayList<MapLuopanBean> beanList = new ArrayList<>();
        for (MapLuopanBean bean : luopanBeans) {
            if (bean.type == MapLuopanBean.TYPE_CUSTOM) {
                if (!TextUtils.isEmpty(bean.filePath) && !TextUtils.equals(bean.filePath, "add")) {
                    beanList.add(bean);
                }
            }
        }
        // Whole MapLuopanBean objects are written, including type, resId and isNeed, but
        // addMySelfLuopan reads back only filePath and name.
        MapSharePreUtils.saveMyStyleLuopanData(this, mGson.toJson(beanList));
    }
}
