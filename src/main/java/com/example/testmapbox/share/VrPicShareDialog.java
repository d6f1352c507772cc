/*
 * Shows a dialog where the user edits a title and share text for a panorama, steps through fetched
 * text suggestions, copies the text and shares a web-page link. Building the dialog starts
 * queryImageText, and setData stores the VrResponse and starts whenShareGetUrl, so both requests
 * can run side by side. A share tap goes through shareToWechat. If the text or the link is still
 * loading, it stores the chosen target in pendingWechatTimeline and returns. Each network callback
 * clears its loading flag and then calls continuePendingWechatShare or
 * notifyPendingWechatShareFailed, which finish or drop that waiting share through gotoShare.
 */
package com.example.testmapbox.share;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.example.findmapbox.R;
import com.example.findmapbox.databinding.DialogVrPicShareBinding;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapApplication;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.VrResponse;
import com.example.testmapbox.finance.FinaceSendCardActivity;
import com.example.testmapbox.finance.bean.FinacePicDetailBean;
import com.example.testmapbox.finance.bean.ShareGetUrlBean;
import com.example.testmapbox.http.BaseNewResponse;
import com.example.testmapbox.meun.IconSizeDialog;
import com.example.testmapbox.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VrPicShareDialog extends IconSizeDialog {
    private DialogVrPicShareBinding mBinding;
    private Context mContext;
    private List<FinacePicDetailBean> finacePicDetailBeans;
    /**
     * Index into finacePicDetailBeans of the text now shown; it starts at 0, matching the first
     * item that queryImageText puts into the content field.
     */
    private int mPosition;
    private VrResponse mVrResponse;
    /**
     * Share link with the panorama id appended; once set, whenShareGetUrl returns early, so the
     * link is fetched at most once per dialog.
     */
    private String mUrl;
    /**
     * Starts true because queryImageText is started in the constructor; it turns false once that
     * request answers, whether it succeeded or failed.
     */
    private boolean shareContentLoading = true;
    /**
     * True while a link request is in flight, so repeated share taps never start a second request.
     */
    private boolean shareUrlLoading;
    /**
     * Null means no share is waiting; true or false records the target the user tapped while data
     * was loading, so the share can finish later without another tap.
     */
    private Boolean pendingWechatTimeline;

    public VrPicShareDialog(Context context) {
        super(context, R.style.castBottomSheet);
        mContext = context;
        mBinding = DialogVrPicShareBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        configWindow(context);

        mBinding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mBinding.ivGoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, FinaceSendCardActivity.class));
            }
        });

        mBinding.tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is null until the text query succeeds with a non-empty list, so this
                // button does nothing before that.
                if (finacePicDetailBeans == null || finacePicDetailBeans.isEmpty()) {
                    return;
                }

                // Wraps around at the end: with 3 items, position 2 becomes 3, which resets to 0.
                mPosition = mPosition + 1;
                if (mPosition >= finacePicDetailBeans.size()) {
                    mPosition = 0;
                }

                mBinding.etvContent.setText(finacePicDetailBeans.get(mPosition).getContent());
            }
        });

        mBinding.tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setText(mBinding.etvContent.getText().toString());
                Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show();
            }
        });

        // Started at construction so suggested text can arrive before the first share tap.
        queryImageText();

        mBinding.llPyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToWechat(true);
            }
        });

        mBinding.llWeichat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToWechat(false);
            }
        });
    }

    /**
     * Checks run in order: title, text still loading, text empty, panorama id, link. While the
     * text is loading, an empty field means "wait", not "missing", so the tap is stored and the
     * link fetch is started too. The link fetch does nothing if it is already running or done.
     */
    private void shareToWechat(boolean timeline) {
        String title = mBinding.etvTitle.getText().toString();
        String content = mBinding.etvContent.getText().toString();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(mContext, "请填写标题", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(content) && shareContentLoading) {
            pendingWechatTimeline = timeline;
            Toast.makeText(mContext, "正在准备分享内容…", Toast.LENGTH_SHORT).show();
            whenShareGetUrl();
            return;
        }
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(mContext, "请填写内容", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mVrResponse == null || TextUtils.isEmpty(mVrResponse.id)) {
            Toast.makeText(mContext, "全景图分享信息为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(mUrl)) {
            pendingWechatTimeline = timeline;
            Toast.makeText(mContext, "正在生成分享链接…", Toast.LENGTH_SHORT).show();
            whenShareGetUrl();
            return;
        }

        // Reached only with title, text, id and link all present, so the share starts at once.
        gotoShare(title, content, mUrl, timeline);
    }

    /**
     * Repeats the empty checks because continuePendingWechatShare also calls it, with field values
     * read when a request finishes. The dialog closes only on Result.STARTED; for any other result
     * the message is shown and the dialog stays open.
     */
    private void gotoShare(String title, String content, String url, boolean timeline) {
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(mContext, "获取分享链接失败", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(title)) {
            Toast.makeText(mContext, "请填写标题", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(content)) {
            Toast.makeText(mContext, "请填写内容", Toast.LENGTH_SHORT).show();
            return;
        }

        WeChatShareLauncher.Result result = WeChatShareLauncher.shareWebPage(
                mContext,
                url,
                title,
                content,
                R.mipmap.logo_no_round,
                timeline);
        Toast.makeText(mContext, result.userMessage(), Toast.LENGTH_SHORT).show();
        if (result == WeChatShareLauncher.Result.STARTED) {
            dismiss();
        }
    }

    /**
     * A null argument leaves the dialog unchanged. An empty name keeps whatever title is already
     * in the field. The link fetch starts here so it is likely ready before the first share tap.
     */
    public void setData(VrResponse vrResponse) {
        if (vrResponse == null) {
            return;
        }
        mVrResponse = vrResponse;

        if (!TextUtils.isEmpty(vrResponse.name)) {
            mBinding.etvTitle.setText(vrResponse.name);
        }
        whenShareGetUrl();
    }

    private void whenShareGetUrl() {
        // Returns early when a request is in flight, a link already exists, or there is no id, so
        // there is never more than one request and none after success.
        if (shareUrlLoading || !TextUtils.isEmpty(mUrl) || mVrResponse == null || TextUtils.isEmpty(mVrResponse.id)) {
            return;
        }

        shareUrlLoading = true;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type", "1");
        hashMap.put("user_id", MapSharePreUtils.getUserId(mContext));
        NetWorkUtils.getMapService().whenShareGetUrl(ImeiUtils.getIMEIDeviceId(mContext), MapSharePreUtils.getToken(mContext), hashMap).enqueue(new Callback<BaseNewResponse<ShareGetUrlBean>>() {
            @Override
            public void onResponse(Call<BaseNewResponse<ShareGetUrlBean>> call, Response<BaseNewResponse<ShareGetUrlBean>> response) {
                shareUrlLoading = false;
                // A missing body, data or url counts as failure before the response code is
                // checked.
                if (response.body() == null || response.body().data == null || TextUtils.isEmpty(response.body().data.url)) {
                    notifyPendingWechatShareFailed();
                    return;
                }

                if (response.body().code == 200) {
                    mUrl = response.body().data.url;
                    // A link without '?' gets "?content=" plus the id; a link that already has a
                    // query gets "&content=". Uri.encode escapes the id.
                    String prefix = mUrl.contains("?") ? "&" : "?";
                    mUrl = mUrl + prefix + "content=" + Uri.encode(mVrResponse.id);
                    continuePendingWechatShare();
                } else {
                    notifyPendingWechatShareFailed();
                    Toast.makeText(MapApplication.getInstances(), "操作失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BaseNewResponse<ShareGetUrlBean>> call, Throwable t) {
                // Clearing the flag lets a later share tap retry the request.
                shareUrlLoading = false;
                notifyPendingWechatShareFailed();
            }
        });
    }

    /**
     * Both callbacks call this, and it acts only when a share is waiting, the link exists, the
     * text request has finished and the dialog is still showing. So whichever request finishes
     * last starts the share.
     */
    private void continuePendingWechatShare() {
        if (pendingWechatTimeline == null
                || TextUtils.isEmpty(mUrl)
                || shareContentLoading
                || !isShowing()) {
            return;
        }
        // The text request has finished but the field is still empty, so the waiting share is
        // dropped and the user is asked to fill in the text.
        if (TextUtils.isEmpty(mBinding.etvContent.getText().toString())) {
            pendingWechatTimeline = null;
            Toast.makeText(mContext, "分享内容获取失败，请填写后重试", Toast.LENGTH_SHORT).show();
            return;
        }

        boolean timeline = pendingWechatTimeline;
        // Cleared before gotoShare so the stored tap is used only once.
        pendingWechatTimeline = null;
        gotoShare(
                mBinding.etvTitle.getText().toString(),
                mBinding.etvContent.getText().toString(),
                mUrl,
                timeline);
    }

    /**
     * Reports failure only when a share was waiting and the dialog is visible. Clearing the flag
     * stops a later successful response from sharing on its own.
     */
    private void notifyPendingWechatShareFailed() {
        if (pendingWechatTimeline == null || !isShowing()) {
            return;
        }
        pendingWechatTimeline = null;
        Toast.makeText(mContext, "分享链接获取失败，请重试", Toast.LENGTH_SHORT).show();
    }

    /**
     * Every outcome clears shareContentLoading and calls continuePendingWechatShare, so a waiting
     * share never stays blocked on this request.
     */
    private void queryImageText() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("img_id", "0");
        NetWorkUtils.getMapService().queryImageText(ImeiUtils.getIMEIDeviceId(mContext), MapSharePreUtils.getToken(mContext), hashMap).enqueue(new Callback<BaseNewResponse<List<FinacePicDetailBean>>>() {
            @Override
            public void onResponse(Call<BaseNewResponse<List<FinacePicDetailBean>>> call, Response<BaseNewResponse<List<FinacePicDetailBean>>> response) {
                shareContentLoading = false;
                if (response.body() == null || response.body().data == null) {
                    continuePendingWechatShare();
                    return;
                }

                // Only a code-200, non-empty list replaces the list and the content field.
                // Otherwise the field keeps what the user typed.
                if (response.body().code == 200 && !response.body().data.isEmpty()) {
                    finacePicDetailBeans = response.body().data;
                    mBinding.etvContent.setText(finacePicDetailBeans.get(0).getContent());
                    continuePendingWechatShare();
                } else {
                    continuePendingWechatShare();
                    Toast.makeText(mContext, "查询失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BaseNewResponse<List<FinacePicDetailBean>>> call, Throwable t) {
                shareContentLoading = false;
                continuePendingWechatShare();
            }
        });
    }

    /**
     * Makes the window background transparent, sets the width to the screen width minus 30dp and
     * lets the height wrap the content.
     */
    protected void configWindow(Context context) {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 30);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }
}
