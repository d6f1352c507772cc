/*
 * Ties the panorama share dialog to a host Activity for one VrPicDetail. preload or openShare
 * fetches the panorama details with showVrInfo. createShareResponse turns the result into a
 * VrResponse, which showShareDialog passes to a new VrPicShareDialog. openWhenReady records that
 * the user asked to share, so the dialog appears when the data arrives or when the host resumes.
 * The host must call onHostResumed, onHostPaused and release from its own lifecycle, because
 * showShareDialog refuses to show while hostResumed is false.
 */
package com.example.testmapbox.share;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.LocalVrResponse;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.VrResponse;
import com.example.testmapbox.http.BaseNewResponse;
import com.example.testmapbox.utils.NetWorkUtils;
import com.example.testmapbox.vr.VrPicDetail;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class VrPicShareLauncher {
    private final Activity activity;
    private final VrPicDetail detail;
    private VrResponse vrResponse;
    private VrPicShareDialog shareDialog;
    /**
     * Non-null only while a request is in flight. It also serves as an identity check, so
     * callbacks from a cancelled or replaced call are ignored.
     */
    private Call<BaseNewResponse<LocalVrResponse>> detailCall;
    private boolean hostResumed;
    private boolean openWhenReady;

    public VrPicShareLauncher(Activity activity, VrPicDetail detail) {
        this.activity = activity;
        this.detail = detail;
    }

    public void preload() {
        loadShareInfo();
    }

    /**
     * With data already loaded, the dialog opens now; the flag is still set so a paused host opens
     * it on resume. Without a dataId nothing can be fetched. Otherwise the flag waits for the
     * fetch, and if a fetch is already running, that fetch opens the dialog.
     */
    public void openShare() {
        if (vrResponse != null && !TextUtils.isEmpty(vrResponse.id)) {
            openWhenReady = true;
            showShareDialog();
            return;
        }

        if (TextUtils.isEmpty(detail.dataId)) {
            Toast.makeText(activity, "该全景图暂时无法分享", Toast.LENGTH_SHORT).show();
            return;
        }

        openWhenReady = true;
        Toast.makeText(activity, "正在准备分享…", Toast.LENGTH_SHORT).show();
        loadShareInfo();
    }

    public void onHostResumed() {
        hostResumed = true;
        // Shows a dialog that was requested while the host was paused; showShareDialog clears the
        // flag.
        if (openWhenReady && vrResponse != null) {
            showShareDialog();
        }
    }

    public void onHostPaused() {
        hostResumed = false;
    }

    /**
     * Nulling detailCall makes the cancelled call's callback fail the identity check, so it
     * neither stores data nor shows anything.
     */
    public void release() {
        openWhenReady = false;
        if (detailCall != null) {
            detailCall.cancel();
            detailCall = null;
        }
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        shareDialog = null;
    }

    private void loadShareInfo() {
        if (detailCall != null || TextUtils.isEmpty(detail.dataId)) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("id", detail.dataId);
        final Call<BaseNewResponse<LocalVrResponse>> runningCall = NetWorkUtils.getMapService().showVrInfo(
                ImeiUtils.getIMEIDeviceId(activity),
                MapSharePreUtils.getToken(activity),
                params);
        detailCall = runningCall;
        runningCall.enqueue(new Callback<BaseNewResponse<LocalVrResponse>>() {
            @Override
            public void onResponse(Call<BaseNewResponse<LocalVrResponse>> call,
                                   Response<BaseNewResponse<LocalVrResponse>> response) {
                if (detailCall != runningCall) {
                    return;
                }
                detailCall = null;
                BaseNewResponse<LocalVrResponse> result = response.body();
                if (result == null || result.code != 200 || result.data == null) {
                    showShareLoadErrorIfNeeded();
                    return;
                }

                // Stored even when no open was requested, so a later openShare shows the dialog
                // without another fetch.
                vrResponse = createShareResponse(result.data);
                if (openWhenReady) {
                    showShareDialog();
                }
            }

            @Override
            public void onFailure(Call<BaseNewResponse<LocalVrResponse>> call, Throwable t) {
                if (detailCall != runningCall) {
                    return;
                }
                detailCall = null;
                // A cancelled call is not an error to report.
                if (!call.isCanceled()) {
                    showShareLoadErrorIfNeeded();
                }
            }
        });
    }

    /**
     * Copies the fetched fields, falling back to the detail's dataId and vrName when the id or
     * name is empty. vrUrl example: type 1 with vrUrl "a" and h5_url "b" gives "b"; type 0 with
     * the same values keeps "a" and takes "b" only if vrUrl is empty. Any type left with an empty
     * vrUrl falls back to detail.vr_h5_url.
     */
    private VrResponse createShareResponse(LocalVrResponse source) {
        VrResponse response = new VrResponse();
        response.id = !TextUtils.isEmpty(source.id) ? source.id : detail.dataId;
        response.gtId = source.gtId;
        response.ltId = source.ltId;
        response.name = !TextUtils.isEmpty(source.name) ? source.name : detail.vrName;
        response.state = source.state;
        response.status = source.status;
        response.type = source.type;
        response.h5_url = source.h5_url;
        response.img_url = source.img_url;
        response.hits = source.hits;
        response.vrUrl = source.vrUrl;

        if ((source.type == 0 || source.type == 2) && TextUtils.isEmpty(response.vrUrl)) {
            response.vrUrl = response.h5_url;
        } else if ((source.type == 1 || source.type == 3) && !TextUtils.isEmpty(source.h5_url)) {
            response.vrUrl = source.h5_url;
        }

        if (TextUtils.isEmpty(response.vrUrl)) {
            response.vrUrl = detail.vr_h5_url;
        }
        return response;
    }

    /**
     * isDestroyed is only checked from API 17 on. The flag is cleared only after these checks
     * pass, so a blocked request survives until onHostResumed. An already showing dialog is never
     * duplicated.
     */
    private void showShareDialog() {
        if (vrResponse == null
                || !hostResumed
                || activity.isFinishing()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
            return;
        }

        openWhenReady = false;
        if (shareDialog != null && shareDialog.isShowing()) {
            return;
        }

        final VrPicShareDialog dialog = new VrPicShareDialog(activity);
        shareDialog = dialog;
        dialog.setData(vrResponse);
        dialog.setOnDismissListener(dismissedDialog -> {
            // The identity check stops an older dialog's dismiss from clearing the reference to a
            // newer one.
            if (shareDialog == dialog) {
                shareDialog = null;
            }
        });
        dialog.show();
    }

    /**
     * Only a user-requested open reports failure. The request is dropped either way, and no toast
     * appears while the host is paused.
     */
    private void showShareLoadErrorIfNeeded() {
        if (!openWhenReady) {
            return;
        }
        openWhenReady = false;
        if (!hostResumed) {
            return;
        }
        Toast.makeText(activity, "分享信息获取失败，请稍后重试", Toast.LENGTH_SHORT).show();
    }
}
