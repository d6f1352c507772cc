/*
 * Edits which entries make up my menu. Tapping a chosen entry moves it to the recommended grid,
 * and tapping a recommended one moves it back, up to the device limit from
 * MenuConUtils.getMaxMeunItem. Each move and each drag posts a MenuConfigEvent on the default
 * EventBus, typed by what happened. Both lists are loaded once in onCreate. The chosen names are
 * saved through MapSharePreUtils when the user leaves with the back icon or the back key.
 */
package com.example.testmapbox.meun;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.example.findmapbox.databinding.ActivityMoreMenuTwoBinding;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.base.BaseActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置菜单
 */
public class MoreMeunTwoActivity extends BaseActivity {

    private ActivityMoreMenuTwoBinding mBinding;

    //设置为选择状态的list
    private ArrayList<MenuConfigBean> myMenuConfigBeans=new ArrayList<>();
    //所有的list
    private ArrayList<MenuConfigBean> allMenuConfigBeans=new ArrayList<>();


    //推荐的list
    private ArrayList<MenuConfigBean> recommendMenuConfigBeans=new ArrayList<>();

    //我的菜单
    private MyMenuAdapter myMenuAdapter;
    //推荐菜单
    private RecommendMenuAdapter recommendMenuAdapter;

    //其他设置
    private ArrayList<MenuOtherBean> menuOtherBeanArrayList=new ArrayList<>();
    private OtherConfigAdapter mOtherConfigAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding= ActivityMoreMenuTwoBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        mBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only my menu is saved here. The screen returns to MoreMeunActivity, whose
                // onResume reloads the saved list.
                MapSharePreUtils.saveMyMeunData(MoreMeunTwoActivity.this,getSavaString(myMenuConfigBeans));
                startActivity(new Intent(MoreMeunTwoActivity.this,MoreMeunActivity.class));
                finish();
            }
        });

        // initMyMeunData replaces the list references, so it must run before the adapters are
        // constructed with those lists.
        initMyMeunData();
        initRecommondMeunData();
        initOtherConfig();

        myMenuAdapter =new MyMenuAdapter(myMenuConfigBeans);
        int row= ScreenUtils.getScreenWidth(this)/ScreenUtils.dip2px(MoreMeunTwoActivity.this,50);
        // Both grids use a fixed 4 columns.
        mBinding.myMenuList.setLayoutManager(new GridLayoutManager(this, 4));
        myMenuAdapter.getDraggableModule().setDragEnabled(true);
        myMenuAdapter.getDraggableModule().setOnItemDragListener(new OnItemDragListener() {
            // Holds the position captured at drag start, since onItemDragEnd only reports the end
            // position.
            private int mStartPos;

            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                //当item拖动开始时触发
                //viewHolder:拖动的item
                //pos:拖动item的坐标
                mStartPos = pos;
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
                //当item拖动过程中触发
                //source:拖动的item
                //from:拖动item原来的坐标
                //target:当前拖动到的item
                //to：拖动到target的坐标
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                //当item拖动结束时触发
                //viewHolder:拖动的item
                //pos:拖动item的坐标
                MenuConfigEvent menuConfigEvent=new MenuConfigEvent();
                menuConfigEvent.type=2;
                menuConfigEvent.mStartPos=mStartPos;
                menuConfigEvent.mEndPos=pos;
                EventBus.getDefault().post(menuConfigEvent);
            }
        });



        myMenuAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                //点击添加到推荐菜单
                MenuConfigBean menuConfigBean=myMenuConfigBeans.get(i);
                myMenuAdapter.removeAt(i);
                recommendMenuAdapter.addData(menuConfigBean);
                //发送菜单更新事件
                MenuConfigEvent menuConfigEvent=new MenuConfigEvent();
                // Type 1 marks an entry moved out of my menu; removal has no limit check.
                menuConfigEvent.type=1;
                menuConfigEvent.menuConfigBean=menuConfigBean;
                EventBus.getDefault().post(menuConfigEvent);
            }
        });
        mBinding.myMenuList.setAdapter(myMenuAdapter);



        recommendMenuAdapter = new RecommendMenuAdapter(recommendMenuConfigBeans);
        mBinding.redMenuList.setLayoutManager(new GridLayoutManager(this, 4));
        recommendMenuAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // The limit is checked before anything moves; for example, with m = 8 and 8
                // entries already chosen, a toast is shown and both grids stay unchanged.
                int m=MenuConUtils.getMaxMeunItem(MoreMeunTwoActivity.this);
                //点击添加到菜单
                if (myMenuConfigBeans.size()>=m){
                    showToast("该设备最多只能添加"+m+"个");
                    return;
                }
                MenuConfigBean menuConfigBean=recommendMenuConfigBeans.get(i);
                recommendMenuAdapter.removeAt(i);
                myMenuAdapter.addData(menuConfigBean);
                //发送菜单更新事件
                MenuConfigEvent menuConfigEvent=new MenuConfigEvent();
                // Type 0 marks an entry added to my menu.
                menuConfigEvent.type=0;
                menuConfigEvent.menuConfigBean=menuConfigBean;
                EventBus.getDefault().post(menuConfigEvent);

            }
        });

        mBinding.redMenuList.setAdapter(recommendMenuAdapter);


    }

    //初始化设置项
    private void initOtherConfig() {
        menuOtherBeanArrayList= MenuConUtils.getOtherList(this);

    }

    //初始化我的菜单
    private void initMyMeunData(){
        // Reassigning is fine here only because this method runs once, before the adapters exist.
        myMenuConfigBeans=MenuConUtils.getDefaultList(MoreMeunTwoActivity.this,false);
        allMenuConfigBeans=MenuConUtils.initAllData(false);
    }


    //初始化推荐菜单
    private void initRecommondMeunData(){
        // Appends without clearing, which is correct only because onCreate is its only caller.
        for (int i=0;i<allMenuConfigBeans.size();i++){
            if(!myMenuConfigBeans.contains(allMenuConfigBeans.get(i))){
                recommendMenuConfigBeans.add(allMenuConfigBeans.get(i));
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Saves my menu in the same comma-joined format as the back icon, but does not start
        // MoreMeunActivity.
        MapSharePreUtils.saveMyMeunData(MoreMeunTwoActivity.this,getSavaString(myMenuConfigBeans));
    }

    /**
     * Joins names with commas between them, e.g. "a,b,c"; a null or empty list gives an empty
     * string.
     */
    public String getSavaString(ArrayList<MenuConfigBean> myMenuConfigBeans){
        if(myMenuConfigBeans==null||myMenuConfigBeans.size()==0){
            return "";
        }
        StringBuilder s=new StringBuilder();
        for (int i=0;i<myMenuConfigBeans.size();i++){
            String saveStr=myMenuConfigBeans.get(i).name;
            s.append(saveStr);

            if(i!=myMenuConfigBeans.size()-1){
                s.append(",");
            }

        }
        return s.toString();
    }

    public String getOhterSavaString(ArrayList<MenuOtherBean> menuOtherBeanArrayList){
        if(menuOtherBeanArrayList==null||menuOtherBeanArrayList.isEmpty()){
            return "";
        }
        StringBuilder s=new StringBuilder();
        for (int i=0;i<menuOtherBeanArrayList.size();i++){
            MenuOtherBean menuOtherBean=menuOtherBeanArrayList.get(i);
            if(menuOtherBean.isSelected){
                s.append(menuOtherBean.name);
                s.append(",");
            }
        }
        return s.toString();
    }
}
