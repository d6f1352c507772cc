/*
 * Shows a three-column staggered grid of promotional images and lets the user copy and share a
 * promotion link. onCreate wires the click handlers, then starts two independent asynchronous
 * requests: querySaleImages fills finaceImageBeans, the list backing the adapter, and
 * whenShareGetUrl stores the link bean in mShareGetUrlBean. The copy button and grid taps both
 * depend on that bean, and while it is null they show a toast and request it again. The share
 * dialog calls back into shareWx or shareWxPyq, which pass the stored URL to WeChatShareLauncher
 * with a flag for chat or moments.
 */
package com.example.testmapbox.finance;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.findmapbox.R;
import com.example.findmapbox.databinding.ActivityFinacepostCardBinding;
import com.example.testmapbox.CheckVipCallBack;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.auth.VipUtils;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.finance.adapter.FinaceImageAdapter;
import com.example.testmapbox.finance.bean.FinaceImageBean;
import com.example.testmapbox.finance.bean.ShareGetUrlBean;
import com.example.testmapbox.http.BaseNewResponse;
import com.example.testmapbox.share.ShareUtils;
import com.example.testmapbox.share.ShareWxDialog;
import com.example.testmapbox.share.WeChatShareLauncher;
import com.example.testmapbox.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implementing ShareWxDialog.ShareCallBack lets the dialog, built with this activity as its
 * callback, route the user's share choice back here.
 */
public class FinacePostCardActivity extends BaseActivity implements ShareWxDialog.ShareCallBack {

    private ActivityFinacepostCardBinding mBinding;
    private FinaceImageAdapter mFinaceImageAdapter;
    /**
     * This same instance is handed to the adapter, so addAll followed by notifyDataSetChanged
     * refreshes the grid without giving the adapter a new list.
     */
    private ArrayList<FinaceImageBean> finaceImageBeans = new ArrayList<>();
    private ShareGetUrlBean mShareGetUrlBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityFinacepostCardBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBinding.btnTgapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays null until whenShareGetUrl returns code 200 with data; a failed call
                // leaves it null, so each tap repeats this toast and requests the link again.
                if (mShareGetUrlBean == null) {
                    showToast("分享链接正在生成，请稍候");
                    whenShareGetUrl();
                } else {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(mShareGetUrlBean.url);
                    showToast("链接已复制，请分享");
                    // The dialog gets this activity as its ShareCallBack, so picking an option
                    // lands in shareWx or shareWxPyq.
                    new ShareWxDialog(FinacePostCardActivity.this, FinacePostCardActivity.this).show();
                }
            }
        });
        mBinding.ivGoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a true canUse opens the send-card screen; a false result does nothing
                // further here.
                VipUtils.checkIsVipToBuy(FinacePostCardActivity.this, new CheckVipCallBack() {
                    @Override
                    public void checkCanUseCallBack(boolean canUse) {
                        if (canUse) {
                            startActivity(new Intent(FinacePostCardActivity.this, FinaceSendCardActivity.class));
                        }
                    }
                });
            }
        });
        mFinaceImageAdapter = new FinaceImageAdapter(this, finaceImageBeans);
        // Three spans in a vertical layout, so images fill three columns of uneven height.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        mFinaceImageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (mShareGetUrlBean == null) {
                    showToast("获取二维码失败");
                    whenShareGetUrl();
                } else {
                    Intent intent = new Intent(FinacePostCardActivity.this, FinacePicDetailActivity.class);
                    // Position indexes finaceImageBeans directly, which matches the grid because
                    // the adapter shows that same list.
                    intent.putExtra("img_id", finaceImageBeans.get(position).id);
                    intent.putExtra("imgUrl", finaceImageBeans.get(position).link);
                    // The extra keys are plain strings that the receiving activity must read under
                    // the same names.
                    intent.putExtra("mShareGetUrlBean", mShareGetUrlBean);
                    startActivity(intent);
                }
            }
        });
        mBinding.imgList.setLayoutManager(layoutManager);
        mBinding.imgList.setAdapter(mFinaceImageAdapter);
        ShareUtils.init();
        // Both requests run at once and may finish in either order, which is why the click
        // handlers check mShareGetUrlBean for null.
        querySaleImages();
        whenShareGetUrl();
    }

    private void whenShareGetUrl() {
        HashMap<String, String> paramsmap = new HashMap<>();
        // Sent as a fixed string value in the form parameters along with the stored user id.
        paramsmap.put("type", "2");
        paramsmap.put("user_id", MapSharePreUtils.getUserId(this));
        NetWorkUtils.getMapService().whenShareGetUrl(ImeiUtils.getIMEIDeviceId(this), MapSharePreUtils.getToken(this), paramsmap).enqueue(new Callback<BaseNewResponse<ShareGetUrlBean>>() {
            @Override
            public void onResponse(Call<BaseNewResponse<ShareGetUrlBean>> call, Response<BaseNewResponse<ShareGetUrlBean>> response) {
                // A missing body or null data is ignored with no toast; for example, code 200 with
                // null data leaves the bean unchanged silently, while a non-200 code that carries
                // data shows the failure toast.
                if (null != response.body() && null != response.body().data) {
                    if (response.body().code == 200) {
                        // Retrofit on Android delivers enqueue callbacks on the main thread, so
                        // this field is written on the same thread the click handlers read it.
                        mShareGetUrlBean = response.body().data;
                    } else {
                        showToast("操作失败");
                    }
                }
            }

            // Network failure shows a toast, and mShareGetUrlBean keeps its previous value.
            @Override
            public void onFailure(Call<BaseNewResponse<ShareGetUrlBean>> call, Throwable t) {
                showToast("操作失败");
            }
        });

    }

    private void querySaleImages() {
        NetWorkUtils.getMapService().querySaleImages(ImeiUtils.getIMEIDeviceId(this), MapSharePreUtils.getToken(this)).enqueue(new Callback<BaseNewResponse<List<FinaceImageBean>>>() {
            @Override
            public void onResponse(Call<BaseNewResponse<List<FinaceImageBean>>> call, Response<BaseNewResponse<List<FinaceImageBean>>> response) {
                if (null != response.body() && null != response.body().data) {
                    if (response.body().code == 200) {
                        List<FinaceImageBean> list = response.body().data;
                        // An empty list leaves the grid unchanged; since results are appended, a
                        // second successful call would add duplicate images, and onCreate calls
                        // this only once.
                        if (!list.isEmpty()) {
                            finaceImageBeans.addAll(list);
                            mFinaceImageAdapter.notifyDataSetChanged();
                        }
                    } else {
                        showToast("操作失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseNewResponse<List<FinaceImageBean>>> call, Throwable t) {
                showToast("操作失败");
            }
        });
    }

    @Override
    public void shareWx() {
        // false selects a share to a WeChat chat rather than moments.
        sharePromotionLink(false);
    }

    @Override
    public void shareWxPyq() {
        // true selects a share to WeChat moments.
        sharePromotionLink(true);
    }

    private void sharePromotionLink(boolean toMoments) {
        // The launcher's result is reported only through its userMessage toast; when the bean is
        // still null, a null URL is passed and the launcher decides what message to give.
        showToast(WeChatShareLauncher.shareWebPage(
                this,
                mShareGetUrlBean == null ? null : mShareGetUrlBean.url,
                "邀请您一起玩地图，点开注册就可以获取VIP体验了！",
                "分享他人赚佣金地图工具一站式服务！",
                R.mipmap.logo_no_round,
                toMoments
        ).userMessage());
    }
}
