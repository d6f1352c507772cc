/*
 * Shows a dialog with three tabs, and each tab lists a different set of map points: a list passed
 * in by the caller, the user's own marks fetched page by page, and a second fetched list that only
 * members can view, as checked by MapSharePreUtils.isDlktVip. Each tab has a show/hide flag stored
 * in SharedPreferences, and the eye icon mirrors the flag of the selected tab. Toggling the icon
 * rewrites that flag, sets every item in the tab's list to match, and reports the change through
 * UserPointItemClick. Switching a single item on turns its tab flag on without touching the other
 * items. Both fetches start from the constructor and push their lists to the callback when a
 * non-empty result arrives.
 */
package com.example.testmapbox;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.findmapbox.R;
import com.example.testmapbox.meun.IconSizeDialog;
import com.example.testmapbox.utils.NetWorkUtils;
import com.example.testmapbox.zuopiao.DlMarkResponse;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserPointDialog extends IconSizeDialog {
    ImageView hideView;
    private RecyclerView dlRecycleView;
    private RecyclerView recycleViewMy;
    private MarkAdapter mMarkAdapter;
    private List<MarkResponse.MarkGroupBean> markList;
    private PointAdapter mPointAdapter;
    /**
     * Holds the next page number to request for the user's marks. It starts at 1 and grows by one
     * after each non-empty page.
     */
    private int page = 1;
    /**
     * Cleared once a page comes back empty, with a non-200 status, or failed. After that,
     * loadMarks returns at once, so no further pages are requested.
     */
    private boolean hasMore = true;

    private DlMarkAdapter mDlMarkAdapter;
    private List<DlMarkResponse> dlMarkList;


    private UserPointItemClick mUserPointItemClick;
    /**
     * The same list instance is handed to PointAdapter, so the item edits made in updatePointModel
     * show up once the adapter is notified.
     */
    private List<UserPoint.PointInfo> mUserPoint;

    public UserPointDialog(Context context, List<UserPoint.PointInfo> mUserPoint, UserPointItemClick mUserPointItemClick) {
        super(context, R.style.castBottomSheet);
        setContentView(R.layout.dialog_user_point);
        configWindow(context);
        this.mUserPointItemClick = mUserPointItemClick;
        this.mUserPoint = mUserPoint;
        dlRecycleView = findViewById(R.id.recycleView_dl);
        TabLayout tabLayout = findViewById(R.id.point_tab);
        // Tab ids 1 to 3 drive the selection listener, while the eye-icon handler uses tab
        // positions 0 to 2. The two line up only because the tabs are added in this order.
        TabLayout.Tab recommendTab = tabLayout.newTab();
        recommendTab.setText("推荐");
        recommendTab.setId(1);
        tabLayout.addTab(recommendTab);
        TabLayout.Tab myTab = tabLayout.newTab();
        myTab.setText("我的");
        myTab.setId(2);
        tabLayout.addTab(myTab);

        TabLayout.Tab agentTab = tabLayout.newTab();
        agentTab.setText("代理");
        agentTab.setId(3);
        tabLayout.addTab(agentTab);
        RecyclerView recyclerView = findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Swaps which of the three lists is visible and refreshes the eye icon from that tab's
        // stored flag, using preference type = tab id minus one.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if(tab.getId() == 1){
                    recyclerView.setVisibility(View.VISIBLE);
                    recycleViewMy.setVisibility(View.GONE);
                    dlRecycleView.setVisibility(View.GONE);
                    boolean pointOpen = getPointModel(context,0);
                    updateHideView(pointOpen);
                }else if(tab.getId() == 2){
                    recycleViewMy.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    dlRecycleView.setVisibility(View.GONE);
                    boolean pointOpen = getPointModel(context,1);
                    updateHideView(pointOpen);
                }else if(tab.getId() == 3){
                    if (MapSharePreUtils.isDlktVip(context)){
                        dlRecycleView.setVisibility(View.VISIBLE);
                        recycleViewMy.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        boolean pointOpen = getPointModel(context,2);
                        updateHideView(pointOpen);
                    }else {
                        // Non-members are sent back to the first tab. Selecting it re-enters this
                        // listener with id 1, which shows the recommend list again.
                        TabLayout.Tab firstTab = tabLayout.getTabAt(0);
                        firstTab.select();
                        Toast.makeText(context,"非地理课堂会员,不可查看",Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mPointAdapter = new PointAdapter(context, mUserPoint, mUserPointItemClick);
        recyclerView.setAdapter(mPointAdapter);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        hideView = findViewById(R.id.iv_hide);
        // Flips the stored flag of the selected tab with isIndirect true, so every item in that
        // tab's list takes the new state before the callback is told. The recommend tab reports
        // only the boolean; the other two tabs report their whole lists.
        hideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(tabLayout.getSelectedTabPosition() == 0) {
                    boolean pointOpen = getPointModel(context,0);
                    updatePointModel(context,!pointOpen,0,true);
                    updateHideView(!pointOpen);
                    if (mUserPointItemClick != null) {
                        mUserPointItemClick.updateUserPoint(!pointOpen);
                    }
                }else if(tabLayout.getSelectedTabPosition() == 1){
                    boolean pointOpen = getPointModel(context,1);
                    updatePointModel(context,!pointOpen,1,true);
                    updateHideView(!pointOpen);
                    if (mUserPointItemClick != null) {
                        mUserPointItemClick.updateUserPointMy(markList);
                    }
                }else if(tabLayout.getSelectedTabPosition() == 2){
                    boolean pointOpen = getPointModel(context,2);
                    updatePointModel(context,!pointOpen,2,true);
                    updateHideView(!pointOpen);
                    if (mUserPointItemClick != null) {
                        mUserPointItemClick.updateDlPoint(dlMarkList);
                    }
                }
            }
        });
        // Sets the initial icon from the flag of whichever tab TabLayout has selected once the
        // tabs are added.
        boolean pointOpen = getPointModel(context,tabLayout.getSelectedTabPosition());
        updateHideView(pointOpen);
        //查看标记集合
        recycleViewMy = findViewById(R.id.recycleView_my);
        recycleViewMy.setLayoutManager(new LinearLayoutManager(getContext()));
        markList = new ArrayList<>();
        mMarkAdapter = new MarkAdapter(getContext(),markList);
        recycleViewMy.setAdapter(mMarkAdapter);
        mMarkAdapter.addOnItemClickListener(new MarkAdapter.OnItemViewClickListener() {
            @Override
            public void onItemClicked(int position) {
                if(mUserPointItemClick != null){
                    mUserPointItemClick.clickMarkGroupBean(markList.get(position));
                }
                dismiss();
            }

            @Override
            public void onItemLongClicked(int position) {

            }

            @Override
            public void clickMyMarkSwitch(MarkResponse.MarkGroupBean markGroupBean) {
                boolean pointOpen = getPointModel(context,1);
                // The tab flag is turned on only when an item is switched on while the flag is
                // off. isIndirect false leaves the other items as they are, and switching an item
                // off never clears the flag.
                if(markGroupBean.isOpen && !pointOpen){
                    //选中未打开开启
                    updatePointModel(context,true,1,false);
                    updateHideView(true);
                }
                if(mUserPointItemClick != null){
                    mUserPointItemClick.clickMyMarkSwitch(markGroupBean);
                }
            }
        });
        // Load-more fires automatically near the end of the list, but not while the first page
        // does not fill the screen.
        mMarkAdapter.getLoadMoreModule().setAutoLoadMore(true);
        mMarkAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        mMarkAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Stops requests once paging has ended.
                if (hasMore) {
                    loadMarks();
                }
            }
        });

        //代理数据
        dlRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        dlMarkList = new ArrayList<>();
        mDlMarkAdapter = new DlMarkAdapter(context,dlMarkList);
        mDlMarkAdapter.addOnItemClickListener(new DlMarkAdapter.OnItemViewClickListener() {
            @Override
            public void onItemClicked(int position) {
                if(mUserPointItemClick != null){
                    mUserPointItemClick.clickDlMarkGroupBean(dlMarkList.get(position));
                }
                dismiss();
            }

            @Override
            public void onItemLongClicked(int position) {

            }

            @Override
            public void clickMyMarkSwitch(DlMarkResponse markGroupBean) {
                boolean pointOpen = getPointModel(context,2);
                // Same rule as the own-marks tab, applied to the stored flag of type 2.
                if(markGroupBean.isOpen && !pointOpen){
                    //选中未打开开启
                    updatePointModel(context,true,2,false);
                    updateHideView(true);
                }
                if(mUserPointItemClick != null){
                    mUserPointItemClick.clickDlMarkSwitch(markGroupBean);
                }
            }
        });
        dlRecycleView.setAdapter(mDlMarkAdapter);
        // Both requests are asynchronous. Their results are appended to markList and dlMarkList,
        // which the adapters above already hold.
        loadMarks();
        getDl();

    }

    private void updateHideView(boolean pointOpen) {
        hideView.setImageResource(pointOpen ? R.mipmap.ic_eye_open : R.mipmap.ic_eye_close);
    }

    /**
     * 更新模式
     */
    private void updatePointModel(Context context, boolean pointOpen,int type,boolean isIndirect) {
        // The type selects the preference key: 0 for the recommend list, 1 for own marks, 2 for
        // the member list. Any other value writes nothing. apply() writes to disk in the
        // background, but later reads through SharedPreferences already see the new value.
        if(type == 0){
            SharedPreferences.Editor editor = context.getSharedPreferences("user_point_visable", Context.MODE_PRIVATE).edit();
            editor.putBoolean("user_point", pointOpen);
            editor.apply();
            // Only the eye-icon path (isIndirect true) overwrites every item's state. The per-item
            // switch path passes false, so turning one item on does not turn on the rest.
            if(mUserPoint != null && isIndirect){
                for(UserPoint.PointInfo pointInfo:mUserPoint){
                    pointInfo.isOpen = pointOpen;
                }
                mPointAdapter.notifyDataSetChanged();
            }
        }else if(type == 1){
            SharedPreferences.Editor editor = context.getSharedPreferences("user_point_visable", Context.MODE_PRIVATE).edit();
            editor.putBoolean("user_point_self", pointOpen);
            editor.apply();
            if(markList != null && isIndirect){
                for(MarkResponse.MarkGroupBean pointInfo:markList){
                    pointInfo.isOpen = pointOpen;
                }
                mMarkAdapter.notifyDataSetChanged();
            }
        }else if(type == 2){
            SharedPreferences.Editor editor = context.getSharedPreferences("user_point_visable", Context.MODE_PRIVATE).edit();
            editor.putBoolean("user_point_dl", pointOpen);
            editor.apply();
            if(dlMarkList != null && isIndirect){
                for(DlMarkResponse pointInfo:dlMarkList){
                    pointInfo.isOpen = pointOpen;
                }
                mDlMarkAdapter.notifyDataSetChanged();
            }
        }

    }


    private String getUserToken() {
        return MapSharePreUtils.getToken(getContext());
    }
    /**
     * 请求代理数据
     */
    private void getDl() {
        // Fetches the member list once, identified by the device id and the stored token. The
        // results are appended to dlMarkList.
        NetWorkUtils.getOldMapService()
                .getDl(ImeiUtils.getIMEIDeviceId(getContext()), getUserToken())
                .enqueue(new Callback<BaseResponse<List<DlMarkResponse>>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<List<DlMarkResponse>>> call, Response<BaseResponse<List<DlMarkResponse>>> response) {
                        if (response.body() == null) {
                            Toast.makeText(getContext(), "获取代理列表失败!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Only a 200 status with a non-empty list changes anything. An empty list
                        // or any other status leaves the list and the callback untouched.
                        if (response.body().getStatus() == 200
                                && response.body().getData() != null && response.body().getData() != null && response.body().getData().size() > 0) {
                            //点集合不为空
                            dlMarkList.addAll(response.body().getData());
                            mDlMarkAdapter.notifyDataSetChanged();
                            if (mUserPointItemClick != null) {
                                mUserPointItemClick.updateDlPoint(dlMarkList);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<List<DlMarkResponse>>> call, Throwable t) {
                        Toast.makeText(getContext(), "获取代理列表失败!", Toast.LENGTH_SHORT).show();
                    }
                });
    }
    /**
     * Requests one page of 15 marks for the current page number.
     */
    private void loadMarks(){
        if (!hasMore) {
            return;
        }
        NetWorkUtils.getOldMapService()
                .queryMark(ImeiUtils.getIMEIDeviceId(getContext()), getUserToken(), page,15)
                .enqueue(new Callback<BaseResponse<MarkResponse>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<MarkResponse>> call, Response<BaseResponse<MarkResponse>> response) {
                        if (response.body() == null) {
                            Toast.makeText(getContext(), "获取标记列表失败!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (response.body().getStatus() == 200
                                && response.body().getData() != null && response.body().getData().getList() != null && response.body().getData().getList().size() > 0) {
                            // Inserts at the old end of the list. With 15 items shown and 15
                            // returned, notifyItemRangeInserted(15, 15) covers positions 15 to 29,
                            // and page moves from 2 to 3.
                            int totalCount = markList.size();
                            List<MarkResponse.MarkGroupBean> resultList = response.body().getData().getList();
                            markList.addAll(resultList);
                            mMarkAdapter.notifyItemRangeInserted(totalCount, resultList.size());
                            page++;
                            hasMore = true;
                            endLoadMore();
                            if (mUserPointItemClick != null) {
                                mUserPointItemClick.updateUserPointMy(markList);
                            }
                        } else {
                            // An empty page or a non-200 status ends paging for the life of this
                            // dialog.
                            hasMore = false;
                            endLoadMore();
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<MarkResponse>> call, Throwable t) {
                        // A network failure also ends paging, so later scrolls do not retry.
                        hasMore = false;
                        endLoadMore();
                        Toast.makeText(getContext(), "获取标记列表失败!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Always completes the current load so that the footer can fire again. When no pages remain,
     * it also marks the end so the list stops asking for more.
     */
    private void endLoadMore() {
        if (!hasMore) {
            mMarkAdapter.getLoadMoreModule().loadMoreComplete();
            mMarkAdapter.getLoadMoreModule().loadMoreEnd();
        }else{
            mMarkAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    private boolean getPointModel(Context context) {
        return context.getSharedPreferences("user_point_visable", Context.MODE_PRIVATE).getBoolean("user_point", false);
    }
    /**
     * Reads the stored flag for a tab. Types 0 and 1 map to their own keys, and any other value
     * falls through to the member-list key. All three keys default to false.
     */
    private boolean getPointModel(Context context,int type) {
        if(type == 0){
            return context.getSharedPreferences("user_point_visable", Context.MODE_PRIVATE).getBoolean("user_point", false);
        }else if(type == 1){
            return context.getSharedPreferences("user_point_visable", Context.MODE_PRIVATE).getBoolean("user_point_self", false);
        }else{
            return context.getSharedPreferences("user_point_visable", Context.MODE_PRIVATE).getBoolean("user_point_dl", false);
        }
    }


    /**
     * Gives the window a transparent background and sizes it to two thirds of the screen in each
     * direction. The product is taken before the integer division, so a width of 1080 gives 1080 *
     * 2 / 3 = 720.
     */
    protected void configWindow(Context context) {
        Window window = getWindow();

        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ScreenUtils.getScreenWidth(context) * 2 / 3;
            params.height = ScreenUtils.getScreenHeight(context) * 2  / 3;
            window.setAttributes(params);
        }

    }

    /**
     * Binds the caller's point list. Each row shows a group name and an eye switch for that item,
     * and tapping the row reports the item.
     */
    private class PointAdapter extends RecyclerView.Adapter<PointAdapter.PointViewHolder> {

        private Context context;
        private List<UserPoint.PointInfo> mUserPoints;
        private UserPointItemClick mUserPointItemClick;

        public PointAdapter(Context context, List<UserPoint.PointInfo> mUserPoints, UserPointItemClick mUserPointItemClick) {
            this.context = context;
            this.mUserPoints = mUserPoints;
            this.mUserPointItemClick = mUserPointItemClick;
        }

        @NonNull
        @Override
        public PointViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View v = View.inflate(context, R.layout.item_point_list, null);
            return new PointViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull PointViewHolder holder, int position) {
            UserPoint.PointInfo pointInfo = mUserPoints.get(position);
            holder.ivSwitch.setImageResource(pointInfo.isOpen ? R.mipmap.ic_eye_open : R.mipmap.ic_eye_close);
            holder.ivSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles the item in place and redraws its row. It then applies the same rule
                    // as the other lists, with type 0: switching an item on turns the tab flag on.
                    pointInfo.isOpen = !pointInfo.isOpen;
                    notifyItemChanged(position);
                    boolean pointOpen = getPointModel(context,0);
                    if(pointInfo.isOpen && !pointOpen){
                        //选中未打开开启
                        updatePointModel(context,true,0,false);
                        updateHideView(true);
                    }
                    if (mUserPointItemClick != null) {
                        mUserPointItemClick.clickPublicPointSwitch(pointInfo);
                    }
                }
            });
            holder.tvContent.setText(pointInfo.groupName);
            holder.llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closes the dialog before reporting the tapped item.
                    dismiss();
                    if (mUserPointItemClick != null) {
                        mUserPointItemClick.clickUserPoint(pointInfo);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The caller's list must not be null, since its size is read directly.
            return mUserPoints.size();
        }

        private class PointViewHolder extends RecyclerView.ViewHolder {

            private TextView tvContent;
            private LinearLayout llItem;
            private ImageView ivSwitch;

            public PointViewHolder(@NonNull View view) {
                super(view);
                tvContent = view.findViewById(R.id.tv_content);
                llItem = view.findViewById(R.id.ll_item);
                ivSwitch = view.findViewById(R.id.iv_item_hide);
            }
        }
    }
}
