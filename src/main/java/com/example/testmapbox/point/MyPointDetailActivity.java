/*
 * Shows the marks of one saved group in a draggable list and sends each edit to the map service.
 * onCreate finds the group named by the "groupId" extra among MyPointDataManager's cached groups,
 * fills blank sort values with "0", orders the marks and wires up the adapter; it finishes at once
 * if no group matches. Tapping the eye toggles visibility, sends it through xiugaibiaozhu and
 * posts a PointSwitchEvent, while the more button opens ChildPointNavDialog, whose callbacks land
 * in deletePoint or editName. Ending a drag renumbers every mark from 0 in list order and sends
 * each one through kaishipaixu.
 */
package com.example.testmapbox.point;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.findmapbox.R;
import com.example.findmapbox.databinding.ActivityMyPointDetailBinding;
import com.example.testmapbox.BaseResponse;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MainActivity;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.utils.NetWorkUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as ChildPointNavDialog's callback, so the dialog's menu actions come back here as
 * deletePoint and editName calls.
 */
public class MyPointDetailActivity extends BaseActivity implements ChildPointNavDialog.IPointNavCallBack{
    private ActivityMyPointDetailBinding mBinding;
    public String groupId;
    private MyPointDetailAdapter mMyPointDetailAdapter;
    /**
     * Stays null when the group has no info list, and then no adapter or drag helper is set up;
     * after a drag it is replaced by the adapter's list.
     */
    public List<MarkBeanNew> markBeanNewList;
    /**
     * The cached group whose id matches the groupId extra; if none matches it stays null and
     * onCreate finishes.
     */
    public MarkGroupBeanNew bean = null;
    private ItemTouchHelper itemTouchHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityMyPointDetailBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        mBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back reports RESULT_OK to the starting activity before closing.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });

        groupId = getIntent().getStringExtra("groupId");
        // Linear search where the first match wins; TextUtils.equals treats two nulls as equal, so
        // a missing extra matches a group whose id is null.
        for (MarkGroupBeanNew mgbn : MyPointDataManager.getInstance().mMyMarkResponses) {
            if (TextUtils.equals(groupId, mgbn.getGroupId())) {
                bean = mgbn;
                break;
            }
        }
        // Everything below reads bean, so the activity shows an error toast and closes; the return
        // keeps the rest of onCreate from running on a null group.
        if (bean == null) {
            showToast("数据异常");
            finish();
            return;
        }
        //  点击添加标记
        mBinding.tvAddChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands off to MainActivity with the group's name and id plus a marker extra, and
                // closes this screen instead of waiting for a result.
                Intent intent = new Intent(MyPointDetailActivity.this, MainActivity.class);
                String groupname = bean.getGroupName();
                String groupid = bean.getGroupId();
                intent.putExtra("xinzeng","xinzengbiaoji");
                intent.putExtra("groupname",groupname);
                intent.putExtra("groupid",groupid);
                startActivity(intent);
                finish();
            }
        });
        mBinding.tvTitle.setText(bean.getGroupName());

        if (bean.getInfoListData() != null) {
            markBeanNewList = bean.getInfoListData();
            markBeanNewList.forEach(mbn -> {
                Log.d("收藏排序","="+mbn.getSort());
                // Blank sorts must become "0" before sorting, because the comparator calls
                // length() and compareTo on every sort value and a null would throw.
                if(isNullOrEmpty(mbn.getSort())){
                    mbn.setSort("0");
                }
            });
            // Shorter sort values come first and equal lengths are compared as text, so saved
            // sorts 0 to 10 come back in numeric order.
            Collections.sort(markBeanNewList, new Comparator<MarkBeanNew>() {
                @Override
                public int compare(MarkBeanNew p1, MarkBeanNew p2) {
                    // Example: "9" against "10" has lengths 1 and 2, so "9" sorts first, whereas
                    // plain text order would put "10" first.
                    if (p1.getSort().length() != p2.getSort().length()) {
                        return Integer.compare(p1.getSort().length(), p2.getSort().length());
                    }
                    return p1.getSort().compareTo(p2.getSort());
                }
            });
            mMyPointDetailAdapter = new MyPointDetailAdapter(markBeanNewList);
            // Only these two child views report to the child listener below; a tap anywhere else
            // on the row goes to the item listener.
            mMyPointDetailAdapter.addChildClickViewIds(R.id.iv_item_hide,R.id.iv_more);
            mMyPointDetailAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    MarkBeanNew markBeanNew = mMyPointDetailAdapter.getItem(position);
                    if (view.getId() == R.id.iv_item_hide) {
                        // 切换显示状态
                        markBeanNew.setIsOpen(!markBeanNew.getIsOpen());
                        xiugaibiaozhu(markBeanNew);
                        mMyPointDetailAdapter.notifyItemChanged(position);
                        // 显示筛选
                        PointSwitchEvent event = new PointSwitchEvent();
                        event.type = 0;
                        event.mMarkBeanNew = markBeanNew;
                        EventBus.getDefault().post(event);
                    } else if (view.getId() == R.id.iv_more) {
                        // 点击更多
                        showPointNavDialog(markBeanNew, position);
                    }
                }
            });
            mMyPointDetailAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    MarkBeanNew markBeanNew = mMyPointDetailAdapter.getItem(position);
                    Intent intent = new Intent(MyPointDetailActivity.this, MainActivity.class);
                    // Tapping a row opens MainActivity with the whole mark as an extra; unlike the
                    // add button, this screen stays open.
                    intent.putExtra("mySignMarkBean", markBeanNew);
                    startActivity(intent);
                }
            });
            mBinding.rvMarkList.setLayoutManager(new LinearLayoutManager(this));
            mBinding.rvMarkList.setAdapter(mMyPointDetailAdapter);
            // Drag support is attached only when the group has a mark list; callback is the field
            // declared further down, already set because field initialisers run before onCreate.
            itemTouchHelper = new ItemTouchHelper(callback);
            itemTouchHelper.attachToRecyclerView(mBinding.rvMarkList);
        }
    }
    /**
     * Returns true for null or an empty string only; a value such as " " counts as non-empty.
     */
    public static boolean isNullOrEmpty(String str) {
        if (str == null) {
            return true;
        } else if (str.isEmpty()) {
            return true;
        }
        return false;
    }
    /**
     * Sets the point's sort to the given index and sends it with its own open state, so reordering
     * does not hide it and a later rename keeps the order.
     */
    public void kaishipaixu(MarkBeanNew mMarkBeanNew,int sort){
        EditPoint editPointParm = new EditPoint();
        editPointParm.id = mMarkBeanNew.getId();
        editPointParm.ltId = mMarkBeanNew.getLt();
        editPointParm.gtId = mMarkBeanNew.getGt();
        editPointParm.name = mMarkBeanNew.getName();
        editPointParm.isOpen = mMarkBeanNew.getIsOpen();
        // The new sort is written into the local mark before the request is sent, so the in-memory
        // order stays as dragged; a failed request only logs.
        editPointParm.sort = ""+sort;
        mMarkBeanNew.setSort(editPointParm.sort);
        // Like the other edit requests, this one identifies the caller by the IMEI helper's device
        // id and the stored token, and it runs asynchronously.
        NetWorkUtils.getOldMapService().editPoint(ImeiUtils.getIMEIDeviceId(this),MapSharePreUtils.getToken(this), editPointParm).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                // A missing body is simply ignored; neither callback changes any local state.
                if (response.body() == null) {
                    return;
                }
                Log.d("添加标记", "1=修改2" + response.body().getData());
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                Log.d("添加标记", "1=修改失败2" + t.getMessage());
            }
        });
    }
    private void showAddPointDialog() {
        AddPointDialog addPointDialog = new AddPointDialog(this);
        addPointDialog.setData(groupId);
        addPointDialog.setSavaCallBack(new AddPointDialog.SavaCallBack() {
            @Override
            public void onSavedData(String groupId, String title, String latitude, String longitude) {
                // 在这里处理保存的数据
                MarkBeanNew markBeanNew = new MarkBeanNew();
                markBeanNew.setGroupId(groupId);
                markBeanNew.setName(title);
                markBeanNew.setGt(latitude);
                markBeanNew.setLt(longitude);
                markBeanNewList.add(markBeanNew);
                mMyPointDetailAdapter.notifyDataSetChanged();
            }
        });
        addPointDialog.show();
    }

    private void showPointNavDialog(MarkBeanNew markBeanNew, int position) {
        ChildPointNavDialog childPointNavDialog = new ChildPointNavDialog(this,this);
        childPointNavDialog.setData(markBeanNew,position);
        childPointNavDialog.show();
    }

    @Override
    public void deletePoint(int position) {
        // The mark is read before removeAt so its group id is still available for the event.
        MarkBeanNew markBeanNew = mMyPointDetailAdapter.getItem(position);
        // Only the adapter row is removed here, and no request is sent; listeners get the mark's
        // group id through the posted DelChildPointEvent.
        mMyPointDetailAdapter.removeAt(position);
        // 删除
        DelChildPointEvent event = new DelChildPointEvent();
        event.id = markBeanNew.getGroupId();
        EventBus.getDefault().post(event);
    }

    @Override
    public void share(String itemId, int position) {

    }

    @Override
    public void editName(MarkBeanNew markBeanNew, int positon) {
        showEditNameDialog(markBeanNew, positon);
    }
    /**
     * Request body for editPoint; the defaults apply only to fields a caller leaves unset, and
     * every caller in this class sets all six.
     */
    public static class EditPoint {
        public String id = "0";
        public String ltId = "0";
        public String gtId = "0";
        public String name = "";
        public boolean isOpen = false;
        public String sort = "0";
    }
    //修改标记
    public void xiugaibiaozhu(MarkBeanNew mMarkBeanNew){
        EditPoint editPointParm = new EditPoint();
        editPointParm.id = mMarkBeanNew.getId();
        editPointParm.ltId = mMarkBeanNew.getLt();
        editPointParm.gtId = mMarkBeanNew.getGt();
        editPointParm.name = mMarkBeanNew.getName();
        editPointParm.isOpen = mMarkBeanNew.getIsOpen();
        // The mark's current sort is sent unchanged, so toggling visibility keeps the order saved
        // by the last drag.
        editPointParm.sort = mMarkBeanNew.getSort();
        NetWorkUtils.getOldMapService().editPoint(ImeiUtils.getIMEIDeviceId(this),MapSharePreUtils.getToken(this), editPointParm).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (response.body() == null) {
                    return;
                }
                Log.d("添加标记", "1=修改2" + response.body().getData());
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                Log.d("添加标记", "1=修改失败2" + t.getMessage());
            }
        });
    }
    //修改文件夹
    public void xiugaiwenjianjia(MarkGroupBeanNew mMyMarkResponses){
        MyPointDetailActivity.EditPointFolder1 editPointParm = new MyPointDetailActivity.EditPointFolder1();
        editPointParm.id = mMyMarkResponses.getGroupId();
        editPointParm.isOpen = mMyMarkResponses.getIsOpen();
        editPointParm.parentId = "0";
        editPointParm.name = mMyMarkResponses.getGroupName();
        editPointParm.sort = "0";
        NetWorkUtils.getOldMapService().editFolder1(ImeiUtils.getIMEIDeviceId(this),MapSharePreUtils.getToken(this), editPointParm).enqueue(new Callback<BaseResponse<MarkGroupBeanFolder>>() {
            @Override
            public void onResponse(Call<BaseResponse<MarkGroupBeanFolder>> call, Response<BaseResponse<MarkGroupBeanFolder>> response) {
                if(response.body()==null){
                    Toast.makeText(MyPointDetailActivity.this,"修改失败!",Toast.LENGTH_SHORT).show();
                    Log.d("添加标记", "1=文件夹创建结果0" );
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<MarkGroupBeanFolder>> call, Throwable t) {
                Toast.makeText(MyPointDetailActivity.this,"修改失败!",Toast.LENGTH_SHORT).show();
                Log.d("添加标记", "1=文件夹创建结果2" + t.getMessage());
            }

        });
    }
    public class EditPointFolder1 {
        public String id = "0";
        public String parentId = "0";
        public Boolean isOpen = false;
        public String name = "";
        public String sort = "0";
    }
    private void showEditNameDialog(MarkBeanNew markBeanNew, int positon) {
        WritePointNameDialog writePointNameDialog = new WritePointNameDialog(this, new WritePointNameDialog.WritePointNameDialogCallback() {
            @Override
            public void writeName(String content) {
                // The name is changed locally and the row redrawn before the request goes out; a
                // failed request shows a toast but does not roll the name back.
                markBeanNew.setName(content);
                mMyPointDetailAdapter.notifyItemChanged(positon);
                //修改标记
                EditPoint editPointParm = new EditPoint();
                editPointParm.id = markBeanNew.getId();
                editPointParm.ltId = markBeanNew.getLt();
                editPointParm.gtId = markBeanNew.getGt();
                editPointParm.isOpen = markBeanNew.getIsOpen();
                //修改时传入新名字
                editPointParm.name = content;
                // The current sort is sent, so a rename keeps the order.
                editPointParm.sort = markBeanNew.getSort();
                Log.d("添加标记", "1=:" + markBeanNew.getId());
                Log.d("添加标记", "1=:" + content);
                Log.d("添加标记", "1=:" + ImeiUtils.getIMEIDeviceId(MyPointDetailActivity.this));


                NetWorkUtils.getOldMapService().editPoint(ImeiUtils.getIMEIDeviceId(MyPointDetailActivity.this),MapSharePreUtils.getToken(MyPointDetailActivity.this), editPointParm).enqueue(new Callback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                        if(response.body() == null){
                            Toast.makeText(MyPointDetailActivity.this,"修改失败!",Toast.LENGTH_SHORT).show();
                            Log.d("添加标记", "1=修改失败0" );
                        }else{
                            try {
                                // On success the row is simply redrawn again; the try reports a
                                // failing notifyItemChanged with the same failure toast.
                                mMyPointDetailAdapter.notifyItemChanged(positon);
                            }catch (Exception e){
                                Toast.makeText(MyPointDetailActivity.this,"修改失败!",Toast.LENGTH_SHORT).show();
                                Log.d("添加标记", "1=修改失败1" + e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                        Toast.makeText(MyPointDetailActivity.this,"修改失败!",Toast.LENGTH_SHORT).show();
                        Log.d("添加标记", "1=修改失败2" + t.getMessage());
                    }
                });
            }
        });
        writePointNameDialog.show();
    }

    private ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Allows vertical drags only; the swipe flags are 0, so swiping never starts and
            // onSwiped has nothing to do.
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder1) {
            if (mMyPointDetailAdapter != null) {
                // Called for each step of a drag, swapping the two neighbouring entries in the
                // adapter's list; returning true tells ItemTouchHelper the move took place.
                mMyPointDetailAdapter.onMove(viewHolder.getAdapterPosition(), viewHolder1.getAdapterPosition());
            }
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }

        // 当选中Item时候会调用该方法，重写此方法可以实现选中时候的一些动画逻辑
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                // Any non-idle state, such as an active drag, dims the row to 0.9 alpha; clearView
                // restores 1.0 when the drag ends.
                viewHolder.itemView.setAlpha(0.9f);
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        // 当拖动选中的Item回到正常状态时会调用该方法，重写此方法可以实现恢复选中的Item的初始状态
        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            viewHolder.itemView.setAlpha(1.0f);
            if (mMyPointDetailAdapter != null) {
                // Runs once when the drag ends, so the order is saved once per drop rather than
                // once per swap. Example: dragging C to the top of A, B, C gives C=0, A=1, B=2,
                // and one editPoint request goes out per mark, including marks that did not move.
                mMyPointDetailAdapter.notifyDataSetChanged();
                markBeanNewList = mMyPointDetailAdapter.getSortedDataList();
                //保存markBeanNewList里的数据
                final int[] i = {0};
                markBeanNewList.forEach(mbn -> {
                    Log.d("添加标记", "1=:" + mbn.getId());
                    Log.d("添加标记", "1=:" + mbn.getName());
                    Log.d("添加标记", "1=:" + mbn.getGt());
                    Log.d("添加标记", "1=:" + mbn.getLt());
                    Log.d("添加标记", "1=:" + mbn.getSort());
                    kaishipaixu(mbn,i[0]);
                    i[0]++;
                });
            }
        }

    };
}
