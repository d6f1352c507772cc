/*
 * Shows the user's mark groups as a paged list and lets the user open a group on the map, start an
 * offline download of its area, or delete it. Each request asks for 15 groups using the device ID
 * and the user token, and each non-empty page is appended. The initial load in onCreate and the
 * adapter's load-more callback share page and hasMore. page advances only after a non-empty
 * successful page, and hasMore turns false once a page is empty, rejected or fails. initList must
 * run before the load-more setup because that setup uses the adapter initList creates.
 */
package com.example.testmapbox;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.findmapbox.R;
import com.example.findmapbox.databinding.ActivityMyPointBinding;
import com.example.testmapbox.http.MapBoxToken;
import com.example.testmapbox.utils.NetDataSafeUtils;
import com.example.testmapbox.utils.NetWorkUtils;
import com.google.gson.Gson;
import com.mapbox.geojson.Point;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyPointListActivity extends AppCompatActivity {
    private ActivityMyPointBinding mBinding;
    /**
     * This list is handed to the adapter, and every change here is followed by a notify call on
     * the adapter.
     */
    private List<MarkResponse.MarkGroupBean> markList = new ArrayList<>();
    private MyMarkAdapter adapter;
    private int page = 1; //下一次请求的页码
    /**
     * Once this is false, loadMarks returns before reaching the only line that sets it back to
     * true, so paging stops for the life of the activity.
     */
    private boolean hasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityMyPointBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initList();
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        // A first page too short to fill the screen does not by itself trigger a request for page
        // 2.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (hasMore) {
                    loadMarks();
                }
            }
        });
        //第一次进入界面时，加载标记列表
        loadMarks();
    }

    //分页加载标记列表
    private void loadMarks() {
        // The check is here as well as in onLoadMore, so the initial call also stops after the
        // last page.
        if (!hasMore) {
            return;
        }
        NetWorkUtils.getOldMapService().queryMark(ImeiUtils.getIMEIDeviceId(this), getUserToken(), page, 15).enqueue(new Callback<BaseResponse<MarkResponse>>() {
            @Override
            public void onResponse(Call<BaseResponse<MarkResponse>> call, Response<BaseResponse<MarkResponse>> response) {
                // A missing body completes the load and returns without changing page or
                // hasMore.
                if (response.body() == null) {
                    endLoadMore();
                    Toast.makeText(MyPointListActivity.this, "获取标记列表失败!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only a 200 status with a non-empty list counts as a page, and a 200 with an
                // empty list is how the end of the data is detected.
                if (response.body().getStatus() == 200 && response.body().getData() != null
                        && response.body().getData().getList() != null
                        && response.body().getData().getList().size() > 0) {
                    // For example, with 15 rows already shown and 15 more arriving, rows 15 to 29
                    // are inserted and page goes from 2 to 3.
                    int startAdd = markList.size();
                    markList.addAll(response.body().getData().getList());
                    adapter.notifyItemRangeInserted(startAdd, response.body().getData().getList().size());
                    page++;
                    hasMore = true;
                    //加载完当前页，设置状态
                    endLoadMore();
                } else {
                    hasMore = false;
                    endLoadMore();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<MarkResponse>> call, Throwable t) {
                //加载出错，则不再加载更多
                hasMore = false;
                endLoadMore();
                Toast.makeText(MyPointListActivity.this, "获取标记列表失败!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Both branches mark the current load as complete, and when no data remains loadMoreEnd is
     * also called so the module stops requesting more.
     */
    private void endLoadMore() {
        if (!hasMore) {
            adapter.getLoadMoreModule().loadMoreComplete();
            adapter.getLoadMoreModule().loadMoreEnd();
        } else {
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    private void initList() {
        mBinding.rvMarkList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyMarkAdapter(this, markList);
        mBinding.rvMarkList.setAdapter(adapter);
        adapter.addOnItemClickListener(new MyMarkAdapter.OnItemViewClickListener() {
            @Override
            public void onItemClicked(int pos) {
                // Only the group's first mark is used as the download point, while the whole list
                // is sent to the map screen below.
                final List<MarkResponse.MarkBean> marks = markList.get(pos).getInfoList();
                MarkResponse.MarkBean markBean = marks.isEmpty() ? null : marks.get(0);
                // A group with no marks, or whose first mark is not allowed, skips the download
                // and shows a toast but still goes on to open the map screen.
                if (markBean != null && markBean.isAllow()) {
                    Call<MapBoxToken> call = NetWorkUtils.getMapService().getMapBoxToken();
                    call.enqueue(new Callback<MapBoxToken>() {
                        @Override
                        public void onResponse(Call<MapBoxToken> call, Response<MapBoxToken> response) {
                            if (response.body() == null) {
                                Log.e("获取token1111", "empty response: " + response.code());
                                return;
                            }
                            MapBoxToken mapToken = response.body();
                                // gt is passed as the longitude and lt as the latitude, because
                                // Point.fromLngLat takes longitude first.
                                Point point = Point.fromLngLat(Double.parseDouble(marks.get(0).getGt()), Double.parseDouble(marks.get(0).getLt()));
                                // The token arrives encrypted, and after decryption its double
                                // quote characters are removed before it is handed to the download
                                // manager.
                                MapDownloadManager mapDownloadManager = new MapDownloadManager(MyPointListActivity.this, point,
                                        NetDataSafeUtils.decryptData(mapToken.token).replace("\"", ""));
                                //一键离线下载
                                mapDownloadManager.downLoadData(point);
                        }

                        @Override
                        public void onFailure(Call<MapBoxToken> call, Throwable t) {
                            Log.e("获取token1111", "token request failed", t);
                            Toast.makeText(MyPointListActivity.this, "离线下载失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    Toast.makeText(MyPointListActivity.this, "经纬度位置错误", Toast.LENGTH_SHORT).show();
                }
                // This runs at once without waiting for the token request, so the map screen opens
                // whether or not the download starts.
                Intent intent = new Intent(MyPointListActivity.this, MainActivity.class);
                String markJson = new Gson().toJson(marks);
                intent.putExtra("marks", markJson);
                startActivity(intent);
            }

            @Override
            public void onItemLongClicked(final int pos) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MyPointListActivity.this);
                builder.setTitle("确认删除")
                        .setIcon(R.mipmap.logo_no_round)
                        .setMessage("是否删除")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            // pos is the index captured at long-press time, and it is used both to
                            // read the group ID and, after a successful response, to remove the
                            // row.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 长按删除
                                deleteMark(markList.get(pos).getGroupId(), pos);
                            }
                        })
                        .setNegativeButton("取消", null);
                builder.create().show();
            }
        });
    }

    private void deleteMark(String groupId, final int position) {
        NetWorkUtils.getOldMapService().deleteMarks(ImeiUtils.getIMEIDeviceId(this), getUserToken(), groupId).enqueue(new Callback<BaseResponse<Object>>() {
            @Override
            public void onResponse(Call<BaseResponse<Object>> call, Response<BaseResponse<Object>> response) {
                // The row is removed only when the server reports status 200, and any other
                // outcome leaves the list untouched and shows a failure toast.
                if (response.body() != null && response.body().getStatus() == 200 && position >=0) {
                    markList.remove(position);
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(MyPointListActivity.this, "删除失败!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<Object>> call, Throwable t) {
                Toast.makeText(MyPointListActivity.this, "删除失败!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private String getUserToken() {
        return MapSharePreUtils.getToken(this);
    }
}
