/*
 * Lists tutorial entries from the map service's docIndex call and opens a tapped entry in
 * XyWebViewActivity. onCreate wires the adapter before it enqueues the request with the device id
 * and stored token, so the callback only has to swap the adapter's list, and the click listener
 * reads rows from that same list.
 */
package com.example.testmapbox.home;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.findmapbox.R;
import com.example.findmapbox.databinding.ActivityCourseBinding;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.XyWebViewActivity;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.http.BaseNewResponse;
import com.example.testmapbox.utils.NetWorkUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 使用教程: the tutorial list from api/docIndex; a row opens its page.
 */
public class CourseActivity extends BaseActivity {
    private ActivityCourseBinding mBinding;
    /**
     * Rows show only the title; the url stays in the bean until the row is tapped.
     */
    private final BaseQuickAdapter<CourseMeunBean, BaseViewHolder> mAdapter = new BaseQuickAdapter<CourseMeunBean, BaseViewHolder>(R.layout.list_second_item) {
        @Override
        protected void convert(BaseViewHolder holder, CourseMeunBean item) {
            holder.setText(R.id.tv_second, item.title);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityCourseBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mBinding.ivBack.setOnClickListener(v -> finish());
        mBinding.listCourse.setLayoutManager(new LinearLayoutManager(this));
        mBinding.listCourse.setAdapter(mAdapter);
        // getItem(position) is the bean drawn in the tapped row; its url and title go under the
        // same "xy_url" and "title" extras that AboutUsActivity uses.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            CourseMeunBean bean = mAdapter.getItem(position);
            Intent intent = new Intent(this, XyWebViewActivity.class);
            intent.putExtra("xy_url", bean.url);
            intent.putExtra("title", bean.title);
            startActivity(intent);
        });
        NetWorkUtils.getMapService().docIndex(ImeiUtils.getIMEIDeviceId(this), MapSharePreUtils.getToken(this))
                .enqueue(new Callback<BaseNewResponse<List<CourseMeunBean>>>() {
                    @Override
                    public void onResponse(Call<BaseNewResponse<List<CourseMeunBean>>> call, Response<BaseNewResponse<List<CourseMeunBean>>> response) {
                        // Only a body with code 200 and non-null data fills the list, and an empty
                        // data list still counts and clears the rows; any other reply shows the
                        // "no data yet" toast.
                        if (response.body() != null && response.body().code == 200 && response.body().data != null) {
                            mAdapter.setList(response.body().data);
                        } else {
                            showToast("暂无数据");
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseNewResponse<List<CourseMeunBean>>> call, Throwable t) {
                        // A network or conversion failure shows the same toast and leaves the list
                        // as it was.
                        showToast("暂无数据");
                    }
                });
    }
}
