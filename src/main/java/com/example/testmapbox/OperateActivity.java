/*
 * Screen that lists manual entries. onCreate binds an empty list to the adapter, then queryAll
 * requests every entry with the device id and the stored token. The reply is flattened so each
 * parent is followed by its direct children, and the adapter shows parents as plain headings.
 * Other rows open XyWebViewActivity with the entry's URL. A null body, a status other than 200 or
 * a network failure only shows a toast.
 */
package com.example.testmapbox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.findmapbox.R;
import com.example.testmapbox.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OperateActivity extends AppCompatActivity {

    private RecyclerView mRecyclerView;

    /**
     * Shared with the adapter: queryAll appends to this same list and then notifies the adapter.
     */
    private ArrayList<OperateBean> mOperateBeans;
    private OperateAdapter mOperateAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dialog_opera);
        mOperateBeans = new ArrayList<>();

        mRecyclerView = findViewById(R.id.recycleView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mOperateAdapter = new OperateAdapter(this, mOperateBeans);
        mRecyclerView.setAdapter(mOperateAdapter);

        queryAll();

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


        /**
         * A body with status 200 but null data changes nothing and shows no toast; only a null
         * body, another status or a failure shows the toast.
         */
        private void queryAll() {
            NetWorkUtils.getOldMapService().manualQueryAll(ImeiUtils.getIMEIDeviceId(this),getToken()).enqueue(new Callback<BaseResponse<List<OperateBean>>>() {
                @Override
                public void onResponse(Call<BaseResponse<List<OperateBean>>> call, Response<BaseResponse<List<OperateBean>>> response) {
                    if (response.body() != null) {
                        if (response.body().getStatus() == 200) {
                            Log.i("OperateActivity", "manualQueryAll info response success");
                            List<OperateBean> data = response.body().getData();
                            if (data != null) {
                                // flatten parents and their children into one list
                                for (OperateBean operateBean : data) {
                                    mOperateBeans.add(operateBean);
                                    if (operateBean.children != null) {
                                        mOperateBeans.addAll(operateBean.children);
                                    }
                                }
                                mOperateAdapter.notifyDataSetChanged();
                            }
                        } else {
                            Toast.makeText(OperateActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                            Log.i("OperateActivity", "manualQueryAll info response failure");
                        }
                    } else {
                        Toast.makeText(OperateActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                        Log.i("OperateActivity", "manualQueryAll info response failure");
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse<List<OperateBean>>> call, Throwable t) {
                    Toast.makeText(OperateActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                }
            });
        }
    
        private String getToken() {
            return MapSharePreUtils.getToken(this);
        }
    
        public static class OperateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
            private Context mContext;
            private List<OperateBean> mOperateBeanList;
    
            public OperateAdapter(Context context, List<OperateBean> operateBeanList) {
                mContext = context;
                mOperateBeanList = operateBeanList;
            }
    
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Type 1, which getItemViewType returns for parents, uses the heading layout;
                // every other row uses the second-level layout.
                if (viewType == 1) {
                    View inflate = View.inflate(mContext, R.layout.list_first_item, null);
                    return new FirstItemHolder(inflate);
                } else {
                    View inflate = View.inflate(mContext, R.layout.list_second_item, null);
                    return new SecondItemHolder(inflate);
                }
            }
    
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final OperateBean operateBean = mOperateBeanList.get(position);
                if (holder instanceof FirstItemHolder) {
                    ((FirstItemHolder) holder).mTextView.setText(operateBean.name);
                } else if (holder instanceof SecondItemHolder) {
                    ((SecondItemHolder) holder).mTextView.setText(operateBean.name);
                    ((SecondItemHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, XyWebViewActivity.class);
                            intent.putExtra("xy_url", operateBean.url);
                            intent.putExtra("title","操作手册");
                            mContext.startActivity(intent);
                        }
                    });
                }
            }
    
            /**
             * The view type comes from isParent, so onCreateViewHolder and the instanceof checks
             * in onBindViewHolder choose the same row kind.
             */
            @Override
            public int getItemViewType(int position) {
                OperateBean operateBean = mOperateBeanList.get(position);
                return operateBean.isParent() ? 1 : 2;
            }
    
            @Override
            public int getItemCount() {
                return mOperateBeanList != null ? mOperateBeanList.size() : 0;
            }
    
        }
    
        public static class FirstItemHolder extends RecyclerView.ViewHolder {
    
            public TextView mTextView;
            public FirstItemHolder(View itemView) {
                super(itemView);
                mTextView = itemView.findViewById(R.id.tv_first);
            }
        }
    
        public static class SecondItemHolder extends RecyclerView.ViewHolder {
    
            public TextView mTextView;
            public SecondItemHolder(View itemView) {
                super(itemView);
                mTextView = itemView.findViewById(R.id.tv_second);
            }
        }
}
