/*
 * Tool-box screen that lays out tools in a four-column grid, with section header rows spanning the
 * whole row. The list starts with a local section holding a surname map entry. A network query
 * then appends the "软件工具" section from tools1 and the "实用小工具" section from tools2, skipping remote
 * tools whose name contains "姓氏". Tapping a tool opens SurnameMapActivity for the local entry, or
 * otherwise LpWebViewActivity with the tool's link and name, after a VIP check when is_free is 1.
 * tools1Beans is the one list shared by the adapter, the span lookup and the click handler.
 */
package com.example.testmapbox.bbx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.findmapbox.R;
import com.example.findmapbox.databinding.ActivityBbxBinding;
import com.example.testmapbox.CheckVipCallBack;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.auth.VipUtils;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.http.BaseNewResponse;
import com.example.testmapbox.luopan.LpWebViewActivity;
import com.example.testmapbox.surname.SurnameMapActivity;
import com.example.testmapbox.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BbxActivity extends BaseActivity {

    /**
     * Header rows use itemType 1, which the adapter maps to the title layout and the span lookup
     * stretches across all 4 columns.
     */
    private BbxBeanData.Tools1Bean createTools1Bean(String name) {
        BbxBeanData.Tools1Bean tools1Bean = new BbxBeanData.Tools1Bean();
        tools1Bean.itemType = 1;
        tools1Bean.name = name;
        return tools1Bean;
    }

    private void addLocalSurnameTool() {
        tools1Beans.add(createTools1Bean("本地地图工具"));
        BbxBeanData.Tools1Bean tools1 = new BbxBeanData.Tools1Bean();
        // Matches the id the click handler checks first, so this entry always opens the local map
        // and never reaches the VIP check.
        tools1.id = LOCAL_SURNAME_TOOL_ID;
        tools1.itemType = 0;
        tools1.name = "姓氏地图";
        tools1.is_free = 0;
        // An android.resource URI to the drawable, so the adapter loads it through Glide just like
        // the remote icon URLs.
        tools1.icon = "android.resource://" + getPackageName() + "/" + R.drawable.ic_surname_map;
        tools1Beans.add(tools1);
    }

    private void appendRemoteTools(String title, List<BbxBeanData.Tools1Bean> tools, boolean vipTools) {
        // A null or empty section adds nothing, not even its header.
        if (tools == null || tools.isEmpty()) {
            return;
        }

        List<BbxBeanData.Tools1Bean> validTools = new ArrayList<>();
        for (BbxBeanData.Tools1Bean bean : tools) {
            if (bean == null) {
                continue;
            }
            if (!isLegacyRemoteSurnameTool(bean)) {
                // 远程其它工具原样展示。
                validTools.add(bean);
            }
        }

        // If every entry was null or filtered out, the header is skipped as well, so no empty
        // section appears.
        if (validTools.isEmpty()) {
            return;
        }

        BbxBeanData.Tools1Bean tools1Bean = createTools1Bean(title);
        if (vipTools) {
            // Marks the header of the VIP section; the adapter shows its iv_open_vip icon only
            // when is_free is not 0.
            tools1Bean.is_free = 1;
        }
        tools1Beans.add(tools1Bean);
        tools1Beans.addAll(validTools);
    }

    private static boolean isLegacyRemoteSurnameTool(BbxBeanData.Tools1Bean bean) {
        // Beans with a null name are kept; a remote tool named "姓氏地图", for example, is dropped
        // here.
        return bean.name != null && bean.name.contains("姓氏");
    }

    private static final int LOCAL_SURNAME_TOOL_ID = -10001;

    private ActivityBbxBinding mBinding;
    private BxxAdapter mBxxAdapter;
    /**
     * The adapter holds this same list, so changes made to it appear after notifyDataSetChanged.
     */
    private ArrayList<BbxBeanData.Tools1Bean> tools1Beans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityBbxBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mBinding.frTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        int widthItem = ScreenUtils.getScreenWidth(this);
        // Each tool cell gets a quarter of the screen width to match the 4 spans, so a 1080-wide
        // screen gives 270.
        widthItem = widthItem / 4;
        mBxxAdapter = new BxxAdapter(tools1Beans, this, widthItem);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                BbxBeanData.Tools1Bean item = tools1Beans.get(position);
                // Headers take 4 of the 4 spans, a full row; tools take 1, so four tools fit on
                // each row.
                return item.itemType == 1 ? 4 : 1;
            }
        });
        mBinding.listTools.setLayoutManager(gridLayoutManager);
        mBinding.listTools.setAdapter(mBxxAdapter);

        mBxxAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                BbxBeanData.Tools1Bean tools1Bean = tools1Beans.get(position);
                // Header rows (itemType 1) do nothing when tapped.
                if (tools1Bean.itemType == 0) {
                    if (tools1Bean.id == LOCAL_SURNAME_TOOL_ID) {
                        Intent intent = new Intent(BbxActivity.this, SurnameMapActivity.class);
                        startActivity(intent);
                        return;
                    }
                    if (tools1Bean.is_free == 1) {
                        VipUtils.checkIsVipToBuy(BbxActivity.this, new CheckVipCallBack() {
                            @Override
                            public void checkCanUseCallBack(boolean canUse) {
                                if (canUse) {
                                    Intent intent = new Intent(BbxActivity.this, LpWebViewActivity.class);
                                    intent.putExtra("xy_url", tools1Bean.link);
                                    intent.putExtra("title", tools1Bean.name);
                                    startActivity(intent);
                                }
                            }
                        });
                    } else {
                        Intent intent = new Intent(BbxActivity.this, LpWebViewActivity.class);
                        intent.putExtra("xy_url", tools1Bean.link);
                        intent.putExtra("title", tools1Bean.name);
                        startActivity(intent);
                    }
                }
            }
        });

        // The local section is added before the query starts, so it stays at the top and the
        // remote sections come after it.
        addLocalSurnameTool();
        queryToolsList();
    }

    private void queryToolsList() {
        Call<BaseNewResponse<BbxBeanData>> call = NetWorkUtils.getMapService().queryToolsList(
                ImeiUtils.getIMEIDeviceId(this),
                MapSharePreUtils.getToken(this));
        call.enqueue(new Callback<BaseNewResponse<BbxBeanData>>() {
            @Override
            public void onResponse(Call<BaseNewResponse<BbxBeanData>> call, Response<BaseNewResponse<BbxBeanData>> response) {
                // A missing body or data returns without a toast; only a non-200 code or a failed
                // call shows the failure message.
                if (response.body() == null || response.body().data == null) {
                    return;
                }
                if (response.body().code == 200) {
                    appendRemoteTools("软件工具", response.body().data.tools1, false);
                    appendRemoteTools("实用小工具", response.body().data.tools2, true);
                    // Called once, after both sections are appended, so the grid refreshes in one
                    // pass.
                    mBxxAdapter.notifyDataSetChanged();
                } else {
                    showToast("查询失败");
                }
            }

            @Override
            public void onFailure(Call<BaseNewResponse<BbxBeanData>> call, Throwable t) {
                showToast("查询失败");
            }
        });
    }
}
