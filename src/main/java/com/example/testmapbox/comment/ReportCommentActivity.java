/*
 * Shows report reasons loaded from the server, lets the user pick exactly one, and submits a
 * report against the object id passed in the launching Intent's "objId" extra. onCreate wires the
 * back button, the list, a single-choice click handler and the submit button, then starts loading
 * the reasons. The click handler, the submit handler and the load callback all use the same reason
 * list: each changes it directly and then notifies the adapter. A successful report posts a
 * CommentRefreshEvent on EventBus and closes the screen; every failure path only shows a toast.
 */
package com.example.testmapbox.comment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.findmapbox.databinding.ActivityReportBinding;
import com.example.testmapbox.BaseResponse;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportCommentActivity extends BaseActivity {
    private ActivityReportBinding mBinding;
    /**
     * Reasons shown in the list. Each row's isSelected flag is the only record of the user's
     * choice, and the click handler below keeps at most one flag true.
     */
    private ArrayList<ReportCommentData> mReportCommentDatas;
    private ReportCommentAdapter mReportCommentAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityReportBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mReportCommentDatas = new ArrayList<>();
        // The adapter gets this same list. Later code adds to it or flips flags on it before
        // calling notify, so this field must not be replaced with a new list.
        mReportCommentAdapter = new ReportCommentAdapter(mReportCommentDatas);
        mBinding.listReport.setLayoutManager(new LinearLayoutManager(this));
        mBinding.listReport.setAdapter(mReportCommentAdapter);

        mReportCommentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Tapping the row that is already chosen does nothing, so a choice can be moved to
                // another row but never cleared.
                if (mReportCommentDatas.get(i).isSelected) return;
                // 单选：先取消其他已选中的项
                for (int j =0;j<mReportCommentDatas.size();j++){
                    ReportCommentData reportCommentData = mReportCommentDatas.get(j);
                    if (reportCommentData.isSelected&&i!=j){
                        reportCommentData.isSelected =false;
                        mReportCommentAdapter.notifyItemChanged(j);
                        // Stopping after the first cleared row relies on at most one row being
                        // selected. For example, with row 1 chosen and row 3 tapped, row 1 is
                        // cleared and redrawn, then row 3 is set and redrawn.
                        break;
                    }
                }
                if (mReportCommentDatas.get(i).isSelected) return;
                else {
                    mReportCommentDatas.get(i).isSelected = true;
                    mReportCommentAdapter.notifyItemChanged(i);
                }
            }
        });
        mBinding.btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //提交
                String id = null;
                // id stays null when no row is selected, and report() then returns without a
                // request or a message.
                for (int i =0;i<mReportCommentDatas.size();i++){
                    if (mReportCommentDatas.get(i).isSelected){
                        id = mReportCommentDatas.get(i).id;
                        break;
                    }
                }
                // A missing objId extra gives null, which report() also rejects silently.
                report(getIntent().getStringExtra("objId"),id);
            }
        });
        // Loading starts only after the adapter is attached, so the callback can notify it
        // directly.
        reportTypeList();
    }

    private void reportTypeList(){
        //网络请求
        showLoading();
        NetWorkUtils.getOldMapService().reportTypeList(ImeiUtils.getIMEIDeviceId(this),MapSharePreUtils.getToken(this)).enqueue(new Callback<BaseResponse<List<ReportCommentData>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<ReportCommentData>>> call, Response<BaseResponse<List<ReportCommentData>>> response) {
                dismissLoading();
                // A missing body or missing data counts as failure before the status is read, so
                // even a status of 200 with no data shows the error toast.
                if (response.body()==null||response.body().getData()==null){
                    showToast("查询失败!");
                    return;
                }
                if (response.body().getStatus() == 200) {
                    List<ReportCommentData> data = response.body().getData();
                    // The reasons are appended rather than replaced. reportTypeList is called once
                    // from onCreate, so the list is empty before this.
                    mReportCommentDatas.addAll(data);
                    mReportCommentAdapter.notifyDataSetChanged();
                } else {
                    // The server's status text is shown when it has one; otherwise a generic
                    // failure message is shown.
                    if (TextUtils.isEmpty(response.body().getStatusDesc()))
                    showToast("查询失败!");
                    else
                        showToast(response.body().getStatusDesc());
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<List<ReportCommentData>>> call, Throwable t) {
                dismissLoading();
                showToast("查询失败!");
            }
        });
    }

    private void createData(){
        mReportCommentDatas.add(createReportCommentData("发表内容低俗",false,"1"));
        mReportCommentDatas.add(createReportCommentData("辱骂攻击他人",false,"2"));
        mReportCommentDatas.add(createReportCommentData("传播垃圾广告",false,"3"));
        mReportCommentDatas.add(createReportCommentData("抄袭搬运",false,"4"));
        mReportCommentDatas.add(createReportCommentData("其他违法信息",false,"5"));
    }

    private ReportCommentData createReportCommentData(String name,boolean isSelected,String id){
        ReportCommentData reportCommentData = new ReportCommentData();
        reportCommentData.name = name;
        reportCommentData.isSelected = isSelected;
        reportCommentData.id = id;
        return reportCommentData;
    }


    private void report(String objId,String reportTypeId){
        // Both ids are required. A null or empty one ends the call here with no loading indicator
        // and no toast.
        if (TextUtils.isEmpty(objId)||TextUtils.isEmpty(reportTypeId)) return;
        //网络请求
        showLoading();
        ReportParams params = new ReportParams();
        params.objId = objId;
        params.reportTypeId = reportTypeId;
        NetWorkUtils.getOldMapService().report(ImeiUtils.getIMEIDeviceId(this),MapSharePreUtils.getToken(this),params).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                dismissLoading();
                // Only the body is checked here because the reply's data is not used.
                if (response.body()==null){
                    showToast("举报失败!");
                    return;
                }
                if (response.body().getStatus() == 200) {
                   showToast("举报成功!");
                   // Posted before finish(), so subscribers to CommentRefreshEvent learn that a
                   // report succeeded.
                   EventBus.getDefault().post(new CommentRefreshEvent());
                   finish();
                } else {
                    if (TextUtils.isEmpty(response.body().getStatusDesc()))
                    showToast("举报失败!");
                    else
                        showToast(response.body().getStatusDesc());
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                dismissLoading();
                showToast("举报失败!");
            }
        });
    }
}
