/*
 * Shows a side panel listing shared groups fetched from the server as an expandable tree of
 * KejinListBean groups with KejianChildData children. On construction it sizes the window and
 * immediately requests the list. Tapping a group toggles it. Tapping a child sends guests to
 * login, sends VIP users straight to the public detail request and sends everyone else through the
 * canShowSchool check. On success it shows the child's remark, highlights the child by id and
 * passes the child and the returned SaveDrawType to the IClickKeJianCallBack.
 */
package com.example.testmapbox.draw;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.findmapbox.databinding.DialogShareKejianListBinding;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.dlkt.BuyDlktActivity;
import com.example.testmapbox.http.BaseResponseNew;
import com.example.testmapbox.login.NewLoginActivity;
import com.example.testmapbox.meun.IconSizeDialog;
import com.example.testmapbox.utils.NetWorkUtils;
import com.example.testmapbox.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KejianShareListDialog extends IconSizeDialog implements KejianQueryDelDialog.QueryKeJianCallBack {
    private DialogShareKejianListBinding mBinding;
    private Context mContext;

    private ShareKeJianAdapter mShareKeJianAdapter;

    private KejianListDialog.IClickKeJianCallBack mIClickKeJianCallBack;

    public KejianShareListDialog(@NonNull Context context, int offsetY) {
        super(context);
        this.mContext = context;
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setDimAmount(0f);
        mBinding = DialogShareKejianListBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // The content starts at offsetY measured below the status bar, so an offsetY of 300 with a
        // 60px status bar gives 240px of top padding. The context is cast to Activity here, so the
        // dialog must be built with an Activity.
        mBinding.frLlContent.setPadding(0, offsetY - ViewUtils.getStatusBarHeight((Activity) mContext), 0, 0);
        // The content frame fills the window, so a tap on its empty area closes the panel.
        mBinding.frLlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KejianShareListDialog.this.dismiss();
            }
        });
        // Lets a long remark scroll inside its text view instead of growing it.
        mBinding.tvRemark.setMovementMethod(new ScrollingMovementMethod());
        configWindow(context);
        setCanceledOnTouchOutside(true);
        initShareList();
    }

    protected void configWindow(Context context) {
        final Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Integer math: a 1080px-wide screen gives a 270px panel, which fills the screen
            // height and sits at the top right.
            layoutParams.width = ScreenUtils.getScreenWidth(context) * 1 / 4;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.TOP | Gravity.END;
            window.setAttributes(layoutParams);
        }
    }


    private void initShareList() {
        mBinding.shareKjList.setLayoutManager(new LinearLayoutManager(mContext));
        mShareKeJianAdapter = new ShareKeJianAdapter(mContext);
        mShareKeJianAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                BaseNode item = mShareKeJianAdapter.getData().get(position);
                if (item instanceof KejinListBean) {
                    KejinListBean kejinListBean = (KejinListBean) item;
                    // rotateStatus records the direction of the toggle that is about to happen,
                    // read before expandOrCollapse flips the state: 2 when closing an open group,
                    // 1 when opening a closed one.
                    if (kejinListBean.isExpanded()) {
                        kejinListBean.rotateStatus = 2;
                    } else {
                        kejinListBean.rotateStatus = 1;
                    }
                    mShareKeJianAdapter.expandOrCollapse(position);
                } else if (item instanceof KejianChildData) {
                    // Guests get the login screen and no request is made.
                    if (MapSharePreUtils.isYouke(mContext)) {
                        mContext.startActivity(new Intent(mContext, NewLoginActivity.class));
                        return;
                    }
                    KejianChildData kejianChildData = (KejianChildData) item;
                    // VIP users skip the permission check and load the public detail by public_id,
                    // while others first ask the server whether this child may be shown.
                    if (MapSharePreUtils.isDlktVip(mContext)) {
                        queryShareKejianDetail(kejianChildData);
                    } else {
                        canShowSchool(kejianChildData);
                    }
                }
            }
        });
        mBinding.shareKjList.setAdapter(mShareKeJianAdapter);
        getShareData();
    }

    private void canShowSchool(KejianChildData kejianChildData) {
        Map<String, String> mapParams = new HashMap<>();
        // The child's id is sent as school_id with is_vip fixed to 0, since only non-VIP users
        // reach this call.
        mapParams.put("user_id", MapSharePreUtils.getUserId(mContext));
        mapParams.put("school_id", kejianChildData.id);
        mapParams.put("is_vip", "0");
        NetWorkUtils.getMapService().canShowSchool(ImeiUtils.getIMEIDeviceId(mContext), MapSharePreUtils.getToken(mContext), mapParams).enqueue(new Callback<BaseResponseNew<SaveDrawType>>() {
            @Override
            public void onResponse(Call<BaseResponseNew<SaveDrawType>> call, Response<BaseResponseNew<SaveDrawType>> response) {
                if (response.body() == null) {
                    return;
                }
                // Code 200 with data grants access: the remark is shown, the row is highlighted by
                // id, and the child with its SaveDrawType is handed to the callback, which must
                // already be set.
                if (response.body().getCode() == 200 && response.body().getData() != null) {
                    mBinding.tvRemark.setText(kejianChildData.remark);
                    if (mShareKeJianAdapter != null) {
                        mShareKeJianAdapter.setSelCurId(kejianChildData.id);
                    }
                    mIClickKeJianCallBack.clickKeJian(kejianChildData, response.body().getData());
                } else if (response.body().getCode() == 400) {
                    Toast.makeText(mContext, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    mContext.startActivity(new Intent(mContext, BuyDlktActivity.class));
                }
            }

            @Override
            public void onFailure(Call<BaseResponseNew<SaveDrawType>> call, Throwable t) {

            }
        });
    }


    private void getShareData() {
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("user_id", MapSharePreUtils.getUserId(mContext));
        NetWorkUtils.getMapService().getSchoolList(ImeiUtils.getIMEIDeviceId(mContext), MapSharePreUtils.getToken(mContext), mapParams).enqueue(new Callback<BaseResponseNew<List<KejinListBean>>>() {
            @Override
            public void onResponse(Call<BaseResponseNew<List<KejinListBean>>> call, Response<BaseResponseNew<List<KejinListBean>>> response) {
                if (response.body() == null) {
                    return;
                }
                if (response.body().getCode() == 200 && response.body().getData() != null) {
                    // Each group's childrenData is rebuilt from children on every load, becoming
                    // an empty list when the server sends none, and every group starts collapsed.
                    for (KejinListBean kejinListBean : response.body().getData()) {
                        kejinListBean.childrenData = new ArrayList<>();
                        if (kejinListBean.children != null) {
                            kejinListBean.childrenData.addAll(kejinListBean.children);
                        }
                        kejinListBean.setExpanded(false);
                    }
                    // setList replaces any earlier contents with the freshly loaded groups.
                    mShareKeJianAdapter.setList(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponseNew<List<KejinListBean>>> call, Throwable t) {

            }
        });
    }

    private void queryShareKejianDetail(KejianChildData kejianChildData) {
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("user_id", MapSharePreUtils.getUserId(mContext));
        // The detail is looked up by public_id, while the highlight on success still uses id.
        mapParams.put("id", kejianChildData.public_id);
        NetWorkUtils.getMapService().getDrawingPublicDetail(ImeiUtils.getIMEIDeviceId(mContext), MapSharePreUtils.getToken(mContext), mapParams).enqueue(new Callback<BaseResponseNew<SaveDrawType>>() {
            @Override
            public void onResponse(Call<BaseResponseNew<SaveDrawType>> call, Response<BaseResponseNew<SaveDrawType>> response) {
                if (response.body() == null) {
                    return;
                }
                // Success is handled the same way as in canShowSchool, but any other code is
                // ignored and no purchase prompt appears.
                if (response.body().getCode() == 200 && response.body().getData() != null) {
                    mBinding.tvRemark.setText(kejianChildData.remark);
                    if (mShareKeJianAdapter != null) {
                        mShareKeJianAdapter.setSelCurId(kejianChildData.id);
                    }
                    mIClickKeJianCallBack.clickKeJian(kejianChildData, response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponseNew<SaveDrawType>> call, Throwable t) {

            }
        });
    }

    public void setIClickKeJianCallBack(KejianListDialog.IClickKeJianCallBack callBack) {
        this.mIClickKeJianCallBack = callBack;
    }

    @Override
    public void queryKeJian(KejianChildData kejianChildData, boolean queryDetail) {
        if (queryDetail) {
            queryShareKejianDetail(kejianChildData);
        }
    }
}
