/*
 * Fetches the latest unread announcement with the device id and token. When the server answers
 * status 200 with data, it shows that announcement in a bottom-sheet dialog that renders its HTML
 * in a WebView. The dialog keeps a local noMore toggle. Pressing the close button sends
 * readGonggao with the announcement id only when the toggle is on, then dismisses. Network
 * failures and the read call's reply are ignored, so nothing changes locally either way.
 */
package com.example.testmapbox.notice;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.example.findmapbox.R;
import com.example.findmapbox.databinding.DialogNoticeBinding;
import com.example.testmapbox.BaseResponse;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.meun.IconSizeDialog;
import com.example.testmapbox.utils.NetWorkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 公告弹窗: the latest unread announcement. Ticking "不再提示" marks it read on close, so it is not
 * served again.
 */
public class NoticeDialog extends IconSizeDialog {
    private final DialogNoticeBinding mBinding;
    /**
     * Starts false; each tap on the tick row flips it and swaps the tick image to match.
     */
    private boolean noMore;

    /** Asks for the latest unread announcement and shows it; nothing happens when there is none. */
    public static void showLatest(Activity activity) {
        NetWorkUtils.getOldMapService().postGonggao(ImeiUtils.getIMEIDeviceId(activity), MapSharePreUtils.getToken(activity))
                .enqueue(new Callback<BaseResponse<NoticeData>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<NoticeData>> call, Response<BaseResponse<NoticeData>> response) {
                        // The activity may finish while the request is in flight, and a dialog
                        // needs a live window, so that case is skipped along with empty or non-200
                        // replies.
                        if (response.body() != null && response.body().getStatus() == 200 && response.body().getData() != null
                                && !activity.isFinishing()) {
                            new NoticeDialog(activity, response.body().getData()).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<NoticeData>> call, Throwable t) {
                    }
                });
    }

    NoticeDialog(Context context, NoticeData data) {
        super(context, R.style.castBottomSheet);
        mBinding = DialogNoticeBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // Touching outside does nothing, so the close button is the way to dismiss by touch.
        setCanceledOnTouchOutside(false);
        // With a null base URL, data.context is rendered as a standalone HTML page and relative
        // links have nothing to resolve against.
        mBinding.webViewNotice.loadDataWithBaseURL(null, data.context, "text/html", "utf-8", null);
        // The button keeps its layout text when btn is null or empty.
        if (!TextUtils.isEmpty(data.btn)) {
            mBinding.btnClose.setText(data.btn);
        }
        mBinding.llSelectNotice.setOnClickListener(v -> {
            noMore = !noMore;
            mBinding.ivUnNotice.setImageResource(noMore ? R.mipmap.ic_pay_select : R.drawable.circle_vip_select_bg);
        });
        mBinding.btnClose.setOnClickListener(v -> {
            if (noMore) {
                // The read request is not awaited: dismiss runs right away, and a failed request
                // leaves the announcement unread.
                NetWorkUtils.getOldMapService().readGonggao(ImeiUtils.getIMEIDeviceId(context), MapSharePreUtils.getToken(context), data.id)
                        .enqueue(new Callback<BaseResponse<String>>() {
                            @Override
                            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                            }

                            @Override
                            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                            }
                        });
            }
            dismiss();
        });
    }
}
