/*
 * Shows the agent point list: a local switch row on top, followed by agent points fetched from the
 * server. All rows live in the list owned by DlPointDataManager, so the adapter and the refresh
 * share one ArrayList. onViewCreated wires the adapter and its click listeners and then starts
 * getDl, whose async response rewrites that shared list in place before notifying the adapter.
 * Tapping the eye icon flips the switch, stores it in PointShareHelper.MARK_DL_SWITCH and posts a
 * PointSwitchEvent with type 2. Tapping any non-switch row opens MainActivity with that point.
 */
package com.example.testmapbox.point;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.findmapbox.R;
import com.example.findmapbox.databinding.FragmentDlPointBinding;
import com.example.testmapbox.BaseResponse;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MainActivity;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.base.BaseFragment;
import com.example.testmapbox.utils.NetWorkUtils;
import com.example.testmapbox.zuopiao.DlMarkResponse;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DlPointFragment extends BaseFragment {

    private FragmentDlPointBinding mBinding;
    private DlPointFragmentAdapter mDlPointFragmentAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentDlPointBinding.inflate(inflater);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mBinding.dlPointList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is built on the singleton's list itself, and getDl clears and refills that
        // same list rather than handing the adapter a new one.
        mDlPointFragmentAdapter = new DlPointFragmentAdapter(DlPointDataManager.getInstance().mDlMarkResponses);

        //添加点击事件 开关 打开或者关闭
        mDlPointFragmentAdapter.addChildClickViewIds(R.id.iv_item_hide);
        mDlPointFragmentAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                if( view.getId() == R.id.iv_item_hide){
                    // Reads the tapped row's current state; its negation is written both to the
                    // row and to the global switch, so the head row rebuilt by
                    // createDlMarkResponse on the next fetch keeps the choice.
                    boolean isNeedHide = mDlPointFragmentAdapter.getData().get(position).isOpen;
                    PointShareHelper.MARK_DL_SWITCH = !isNeedHide;
                    mDlPointFragmentAdapter.getData().get(position).isOpen = !isNeedHide;
                    // Redraws only this row so its eye icon follows the new isOpen value.
                    mDlPointFragmentAdapter.notifyItemChanged(position);


                    //  type 2  代理
                    PointSwitchEvent event = new PointSwitchEvent();
                    event.type = 2;
                    // Posted after the row and the global switch are updated, so subscribers
                    // reading MARK_DL_SWITCH see the new value.
                    EventBus.getDefault().post(event);

                }
            }
        });

        mDlPointFragmentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                DlMarkResponse selectGroup = mDlPointFragmentAdapter.getItem(position);
                // Type 1 is the switch row built by createDlMarkResponse; it carries no point, so
                // tapping it opens nothing.
                if (selectGroup.type == 1) {
                    return;
                }
                Intent intent = new Intent(getActivity(), MainActivity.class);
                // The whole row object is passed under the key mySignDlPoint for MainActivity to
                // read.
                intent.putExtra("mySignDlPoint", selectGroup);
                startActivity(intent);

            }
        });

        mBinding.dlPointList.setAdapter(mDlPointFragmentAdapter);

        getDl();
    }

    //查询代理数据
    private void getDl() {
        String imei = ImeiUtils.getIMEIDeviceId(getContext());
        String action = MapSharePreUtils.getToken(getActivity());
        // The callback runs after the request completes, possibly when the fragment no longer has
        // a context, hence the getContext checks before each toast.
        NetWorkUtils.getOldMapService().getDl(imei, action).enqueue(new Callback<BaseResponse<List<DlMarkResponse>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<DlMarkResponse>>> call, Response<BaseResponse<List<DlMarkResponse>>> response) {
                // A missing body, as Retrofit gives for a non-success HTTP status, is reported the
                // same way as a network failure.
                if (response.body() == null) {
                    if (getContext() != null) Toast.makeText(getContext(), "获取代理列表失败!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A status other than 200, or a missing data list, leaves the current rows
                // untouched and shows no toast.
                if (response.body().getStatus() == 200) {
                    if (null != response.body().getData() && null != response.body().getData()) {
                        // Order matters: clear, then the switch row at index 0, then the server
                        // rows, so the adapter's label of size minus one counts only points; for
                        // example, three points give four rows and the label 代理[3].
                        DlPointDataManager.getInstance().mDlMarkResponses.clear();
                        //本地代理开关
                        DlPointDataManager.getInstance().mDlMarkResponses.add(createDlMarkResponse());
                        //代理点位
                        DlPointDataManager.getInstance().mDlMarkResponses.addAll(response.body().getData());
                        mDlPointFragmentAdapter.notifyDataSetChanged();
                    }
                }
            }
            @Override
            public void onFailure(Call<BaseResponse<List<DlMarkResponse>>> call, Throwable t) {
                if (getContext() != null) Toast.makeText(getContext(), "获取代理列表失败!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the head row: type 1 marks it as the switch for both the click handler and the head
     * layout, and isOpen copies the global switch so a refresh keeps the last toggle.
     */
    private DlMarkResponse createDlMarkResponse() {
        DlMarkResponse dlMarkResponse = new DlMarkResponse();
        dlMarkResponse.isOpen = PointShareHelper.MARK_DL_SWITCH;
        dlMarkResponse.type = 1;
        return dlMarkResponse;
    }
}
