/*
 * Popup menu for one drawing item that offers share and delete. setData supplies the item and
 * whether it came from the shared list, and that flag later decides which delete endpoint is
 * called. Sharing passes the item's share_code and the two comma-separated fields of its center to
 * a KejianShareCodeDialog, then closes this menu. A delete answered with code 200 sets the public
 * isDeleteKj flag before dismissing, so the flag separates a dismissal caused by deletion from any
 * other.
 */
package com.example.testmapbox.draw;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.example.findmapbox.databinding.DialogKjQueryDelBinding;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.http.BaseResponseNew;
import com.example.testmapbox.meun.IconSizeDialog;
import com.example.testmapbox.utils.NetWorkUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KejianQueryDelDialog extends IconSizeDialog {
    /**
     * Declared as the base bean so shareKejian can branch on child versus directory, although
     * setData here only ever stores a KejianChildData.
     */
    private BaseKeJianBean mKejinListBean;
    /**
     * True when the item came from the shared list; delete then calls drawingPublicDel instead of
     * drawing_del.
     */
    private boolean isShare;
    private DialogKjQueryDelBinding mBinding;
    private Context mContext;
    /**
     * Public result flag: true only after a delete call returns code 200, and reset to false when
     * share is chosen.
     */
    public boolean isDeleteKj;

    public KejianQueryDelDialog(Context context, QueryKeJianCallBack queryKjCallBack) {
        super(context);
        mContext = context;
        mBinding = DialogKjQueryDelBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        configWindow(context);
        setCanceledOnTouchOutside(true);
        mBinding.tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared before dismiss() so anything reacting to the dismissal sees that no
                // delete happened.
                isDeleteKj = false;
                shareKejian();
                dismiss();
            }
        });
        mBinding.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // instanceof also rejects null, so a click before setData does nothing; on a real
                // delete the menu stays open until the network reply arrives.
                if (mKejinListBean instanceof KejianChildData) {
                    if (isShare) {
                        deleteShareKejian();
                    } else {
                        deleteKejian();
                    }
                }
            }
        });

        // Only anchors see the share entry; delete is shown to everyone.
        if (MapSharePreUtils.isAnchor(context)) {
            mBinding.tvShare.setVisibility(View.VISIBLE);
        } else {
            mBinding.tvShare.setVisibility(View.GONE);
        }
    }

    /**
     * 分享课件
     */
    private void shareKejian() {
        if (mKejinListBean == null) {
            return;
        }
        // Single items are shared with type 2. center is split on commas, e.g. "113.2,23.1" gives
        // "113.2" and "23.1"; it must contain a comma, or the [1] index throws.
        if (mKejinListBean instanceof KejianChildData) {
            KejianChildData childData = (KejianChildData) mKejinListBean;
            String longStr = childData.center.split(",")[0];
            String laStr = childData.center.split(",")[1];
            KejianShareCodeDialog mKjShareDialog = new KejianShareCodeDialog(mContext);
            mKjShareDialog.setData(childData.share_code, longStr, laStr, 2);
            mKjShareDialog.show();
        } else if (mKejinListBean instanceof KejinListBean) {
            if (mKejinListBean.children == null || mKejinListBean.children.size() == 0) {
                Toast.makeText(mContext, "该目录下无内容,不支持分享", Toast.LENGTH_SHORT).show();
                return;
            }
            String longStr = mKejinListBean.children.get(0).center.split(",")[0];
            String laStr = mKejinListBean.children.get(0).center.split(",")[1];
            KejianShareCodeDialog mKjShareDialog = new KejianShareCodeDialog(mContext);
            mKjShareDialog.setData(mKejinListBean.share_code, longStr, laStr, 3);
            mKjShareDialog.show();
        }
    }

    protected void configWindow(Context context) {
        Window window = this.getWindow();
        if (null != window) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            // Half the screen width, e.g. 1080 px gives 540 px; the height follows the content.
            params.width = ScreenUtils.getScreenWidth(context) / 2;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    /**
     * Must be called before the dialog is used, because both delete methods read mKejinListBean.id
     * without a null check.
     */
    public void setData(KejianChildData kejinListBean, boolean shareKj) {
        mKejinListBean = kejinListBean;
        isShare = shareKj;

        mBinding.tvTitle.setText(kejinListBean.title);
    }

    /**
     * 删除课程的api
     */
    private void deleteShareKejian() {
        final HashMap<String, String> params = new HashMap<>();
        params.put("user_id", MapSharePreUtils.getUserId(mContext));
        params.put("draw_id", mKejinListBean.id);
        // Each delete request sends the device id and the stored token alongside the body params.
        Call<BaseResponseNew<String>> call = NetWorkUtils.getMapService().drawingPublicDel(ImeiUtils.getIMEIDeviceId(mContext), MapSharePreUtils.getToken(mContext), params);
        call.enqueue(new Callback<BaseResponseNew<String>>() {
            @Override
            public void onResponse(Call<BaseResponseNew<String>> call, Response<BaseResponseNew<String>> response) {
                // A null body, which Retrofit returns for a non-2xx HTTP reply, ends silently and
                // leaves the dialog open and isDeleteKj unchanged.
                if (response.body() == null) {
                    return;
                }
                // Only code 200 counts as success; any other code shows a retry toast and keeps
                // the menu open.
                if (response.body().getCode() == 200) {
                    Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                    isDeleteKj = true;
                    dismiss();
                } else {
                    Toast.makeText(mContext, "操作失败,请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BaseResponseNew<String>> call, Throwable t) {
                Toast.makeText(mContext, "操作失败,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same flow as deleteShareKejian but against drawing_del, for items that are not from the
     * shared list.
     */
    private void deleteKejian() {
        final HashMap<String, String> params = new HashMap<>();
        params.put("user_id", MapSharePreUtils.getUserId(mContext));
        params.put("draw_id", mKejinListBean.id);
        Call<BaseResponseNew<String>> call = NetWorkUtils.getMapService().drawing_del(ImeiUtils.getIMEIDeviceId(mContext), MapSharePreUtils.getToken(mContext), params);
        call.enqueue(new Callback<BaseResponseNew<String>>() {
            @Override
            public void onResponse(Call<BaseResponseNew<String>> call, Response<BaseResponseNew<String>> response) {
                if (response.body() == null) {
                    return;
                }
                if (response.body().getCode() == 200) {
                    isDeleteKj = true;
                    Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                    dismiss();
                } else {
                    Toast.makeText(mContext, "操作失败,请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BaseResponseNew<String>> call, Throwable t) {
                Toast.makeText(mContext, "操作失败,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public interface QueryKeJianCallBack {
        void queryKeJian(KejianChildData item, boolean shareKj);
    }
}
