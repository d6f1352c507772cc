/*
 * Shows one post with its text, images, address, likes and threaded comments, and lets the user
 * like it, reply, report it, or delete the post or their own comments. onCreate wires the click
 * handlers, then loads at once when cached coordinates exist, or first asks for location
 * permission and loads after a fix or a refusal. collectDetail fetches the post and hands the
 * first item to updateView, which fills the header and flattens the comment tree into a list
 * shared with the adapter. Each write (comment, delete, like) is an async Retrofit call. On
 * success it reloads only the comment list, closes the screen, or posts an EventBus event so other
 * screens stay in step.
 */
package com.example.testmapbox.comment;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.example.findmapbox.R;
import com.example.findmapbox.databinding.ActivityCommentDetailBinding;
import com.example.testmapbox.BaseResponse;
import com.example.testmapbox.CheckPermissionDialog;
import com.example.testmapbox.CheckVipCallBack;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapApplication;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.auth.VipUtils;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.contribution.MapCircleLevelBadgeLoader;
import com.example.testmapbox.contribution.MapCircleLevelFormatter;
import com.example.testmapbox.image.ImageViewInfo;
import com.example.testmapbox.location.AMapLocationClientUtils;
import com.example.testmapbox.point.SavePointCodeDialog;
import com.example.testmapbox.utils.ISpanClickCallBack;
import com.example.testmapbox.utils.NetWorkUtils;
import com.example.testmapbox.utils.TextSpanUtils;
import com.previewlibrary.GPreviewBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentDetailActivity extends BaseActivity {

    private ActivityCommentDetailBinding mBinding;
    private CommentTextAdapter mCommentTextAdapter;
    /**
     * Same list instance the adapter is built with, so the click listeners read the row a position
     * refers to straight from it. Filled depth-first by updateView and addChildrenData, so nested
     * replies sit right after their parent.
     */
    ArrayList<CommentListData.ListBean.CommentDetailBean> commentDetailBeans = new ArrayList<>();

    private AMapLocationClientUtils mAMapLocationClientUtils;
    /**
     * Zero here means no known position, and collectDetail then leaves the coordinate parameters
     * out of the request.
     */
    private double longitude;
    private double latitude;
    /**
     * The loaded post, null until the first successful collectDetail; every header click handler
     * checks it before use.
     */
    private CommentListData.ListBean mListBean;
    /**
     * Id of the post this screen shows, read from the launching intent. It is used for the detail
     * request, the report screen and deleting the whole post.
     */
    private String commentId;
    private static final int REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = ActivityCommentDetailBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        mBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Reports the post as a whole: its id goes out as "objId", not the id of any single
        // comment.
        mBinding.ivReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CommentDetailActivity.this,ReportCommentActivity.class);
                intent.putExtra("objId",commentId);
                startActivity(intent);
            }
        });
        // Seeds the request with coordinates cached in static fields by an earlier fix, here or in
        // another screen.
        latitude = AMapLocationClientUtils.latitude;
        longitude = AMapLocationClientUtils.longitude;
        commentId = getIntent().getStringExtra("commentId");

        mBinding.ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListBean != null){
                    doLike(mListBean);
                }
            }
        });
        mBinding.tvLikeNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mListBean != null){
                    doLike(mListBean);
                }
            }
        });
        // Delete button on the header, shown only for the user's own post; false selects deleting
        // the post, so the empty id is not used.
        mBinding.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog(false,"");
            }
        });

        mBinding.tvInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListBean == null){
                    return;
                }
                // Type 1 marks a comment on the post itself, keyed by the post id; replies to a
                // comment use type 0 with the comment's id.
                showSendCommentDialog(mListBean.id,1,"请输入内容");
            }
        });
        mBinding.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListBean == null){
                    return;
                }
                Intent intent = new Intent(CommentDetailActivity.this,CommentHomeActivity.class);
                intent.putExtra("userId",mListBean.createId);
                // The "isMySelf" flag is true only when the server marked the post as the user's
                // own with selfFlag "1".
                intent.putExtra("isMySelf", TextUtils.equals(mListBean.selfFlag,"1"));
                startActivity(intent);
            }
        });
        mBinding.tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListBean == null){
                    return;
                }
                Intent intent = new Intent(CommentDetailActivity.this,CommentMapActivity.class);
                // Hands the whole post to the map screen, so it needs no second request for the
                // post's location data.
                intent.putExtra("commentData",mListBean);
                startActivity(intent);
            }
        });
        mBinding.btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListBean == null){
                    return;
                }
                showSendCommentDialog(mListBean.id,1,"请输入内容");
            }
        });
        mCommentTextAdapter = new CommentTextAdapter(this,commentDetailBeans);
        // Only views registered here fire the child click and child long-click listeners below;
        // other parts of a row fall back to the item listeners.
        mCommentTextAdapter.addChildClickViewIds(R.id.iv_head,R.id.tv_name,R.id.tv_content);
        mCommentTextAdapter.addChildLongClickViewIds(R.id.tv_name,R.id.tv_content);

        mCommentTextAdapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Long press only acts on the user's own comments and returns true to consume the
                // event. Returning false for others leaves the press unhandled.
                if (TextUtils.equals("1",commentDetailBeans.get(position).selfFlag)){

                    //弹出删除框
                    showDeleteDialog(true,commentDetailBeans.get(position).id);
                    return true;
                }
                return false;
            }
        });
        mCommentTextAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Tapping a row replies to that comment, except the user's own, which can't be
                // answered from here. The hint shows the author's name.
                CommentListData.ListBean.CommentDetailBean bean = commentDetailBeans.get(position);
                if (TextUtils.equals("1",bean.selfFlag)){
                    return;
                }
                //回复
                showSendCommentDialog(bean.id,0,"回复: " + bean.createName);
            }
        });
        mCommentTextAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                CommentListData.ListBean.CommentDetailBean bean = commentDetailBeans.get(position);
                // Avatar and name open that author's page; the content view repeats the row-tap
                // reply rule.
                if (view.getId() == R.id.iv_head || view.getId() == R.id.tv_name){
                    Intent intent = new Intent(CommentDetailActivity.this, CommentHomeActivity.class);
                    intent.putExtra("userId", bean.createId);
                    intent.putExtra("isMySelf", TextUtils.equals(bean.selfFlag,"1"));
                    startActivity(intent);
                }else if (view.getId() == R.id.tv_content){
                    //回复
                    if (TextUtils.equals("1",bean.selfFlag)){
                        return;
                    }

                    showSendCommentDialog(bean.id,0,"回复: " + bean.createName);

                }
            }
        });
        mCommentTextAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Same rule as the child long-click listener, so a long press anywhere on an own
                // comment offers deletion.
                if (TextUtils.equals("1",commentDetailBeans.get(position).selfFlag)){

                    //弹出删除框
                    showDeleteDialog(true,commentDetailBeans.get(position).id);
                    return true;
                }
                return false;
            }
        });

        mBinding.listComment.setLayoutManager(new LinearLayoutManager(this));
        mBinding.listComment.setNestedScrollingEnabled(false);
        mBinding.listComment.setAdapter(mCommentTextAdapter);

        // Either coordinate at zero counts as "no cached fix". The detail then waits for
        // permission and a fresh location when fine location isn't granted yet.
        if (AMapLocationClientUtils.latitude != 0 && AMapLocationClientUtils.longitude != 0){
            collectDetail(false);
        }else {
            //需要定位的权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PERMISSION_GRANTED){

                //申请定位的权限
                CheckPermissionDialog.showPermissionTips("定位权限说明","需要定位权限获取距离信息",this);
                ActivityCompat.requestPermissions(this, new String[]{ Manifest.permission.ACCESS_FINE_LOCATION }, REQUEST_CODE);
            }else {
                collectDetail(false);
            }
        }


    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        CheckPermissionDialog.dismissDialog();
        if (requestCode == REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PERMISSION_GRANTED) {
                // With the permission granted, the detail loads from inside the location callback,
                // with the fix's coordinates, or without them when locating fails.
                location();
            } else {
                // Refused: coordinates are zeroed so the request is sent without them and the post
                // still loads, just without distance data.
                latitude = 0;
                longitude = 0;
                collectDetail(false);
                //失败
            }
        }else {
            // Any other request code also loads the detail without coordinates, so the screen is
            // never left empty.
            latitude = 0;
            longitude = 0;
            collectDetail(false);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    private void location() {
        // Paired with dismissLoading at the top of the listener. When the listener gets a null
        // location, it dismisses the spinner but does not load the detail.
        showLoading();
        if (mAMapLocationClientUtils == null){
            mAMapLocationClientUtils = new AMapLocationClientUtils();
        }
        mAMapLocationClientUtils.startLocation(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                dismissLoading();
                if (aMapLocation != null){
                    if (aMapLocation.getErrorCode() == 0){
                        //可在其中解析amapLocation获取相应内容。
                        latitude = aMapLocation.getLatitude();
                        longitude = aMapLocation.getLongitude();
                        // Caches the fix in the shared static fields, so later screens pass the
                        // non-zero check in onCreate and skip locating.
                        AMapLocationClientUtils.latitude = latitude;
                        AMapLocationClientUtils.longitude = longitude;

                        AMapLocationClientUtils.city = aMapLocation.getCity();
                        collectDetail(false);
                    }else {
                        //定位失败时，可以通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息。
                        Log.e("AmapError","location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                        // A failed fix still loads the detail, with whatever latitude and
                        // longitude already held, which is zero when nothing was cached.
                        collectDetail(false);
                    }
                }
            }
        },CommentDetailActivity.this);

    }

    private void showSendCommentDialog(String commentId,int type,String textHit) {

        // The send dialog opens only when the callback reports the user as VIP; otherwise nothing
        // is shown here.
        VipUtils.checkIsVipToBuy(this, new CheckVipCallBack() {
            @Override
            public void checkCanUseCallBack(boolean isVip) {
                if (isVip){

                    SendCommentTextDialog dialog = new SendCommentTextDialog(CommentDetailActivity.this,commentId,type);
                    // The dialog hands back the id and type it was built with, plus the typed
                    // text, so addComment gets the same target chosen at tap time.
                    dialog.setOnSendComment(((objId, intro, type1) -> {
                        addComment(objId,intro,type1);
                    }));
                    dialog.setHintText(textHit);
                    dialog.show();
                }
            }
        });
    }

    private void addComment(String objId, String intro, int type) {

        SendCommentTextParams params = new SendCommentTextParams();
        params.objId = objId;
        // The int type goes out as a string: "1" for a comment on the post, "0" for a reply to a
        // comment.
        params.type = String.valueOf(type);
        params.intro = intro;
        Call<BaseResponse<String>> call = NetWorkUtils.getOldMapService().addComment(ImeiUtils.getIMEIDeviceId(CommentDetailActivity.this)
                ,MapSharePreUtils.getToken(CommentDetailActivity.this)
                ,params);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                // A missing body counts as failure. A non-200 status shows the server's statusDesc
                // when present, else a fixed message. The same pattern is used for delete.
                dismissLoading();
                if (response.body() == null){
                    showToast("评论失败!");
                    return;
                }
                if (response.body().getStatus() == 200){
                    // On success only the comment list is refreshed; true keeps the header, images
                    // and likes as they are.
                    collectDetail(true);
                }else {
                    if (TextUtils.isEmpty(response.body().getStatusDesc())){
                        showToast("评论失败!");
                    }else {
                        showToast(response.body().getStatusDesc());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                showToast("评论失败!");
            }
        });
    }

    /**
     * The parameter shadows the field: this deletes one comment by its own id, not the post. An
     * empty id returns before any request.
     */
    private void deleteComment(String commentId) {

        if (TextUtils.isEmpty(commentId)){
            return;
        }
        DeleteParams params = new DeleteParams();
        params.objId = commentId;
        Call<BaseResponse<String>> call = NetWorkUtils.getOldMapService().delComment(ImeiUtils.getIMEIDeviceId(CommentDetailActivity.this)
                ,MapSharePreUtils.getToken(CommentDetailActivity.this)
                ,params);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                dismissLoading();
                if (response.body() == null){
                    showToast("删除失败!");
                    return;
                }
                if (response.body().getStatus() == 200){
                    showToast("删除成功!");
                    // Reloads the list so the deleted comment and the replies flattened under it
                    // disappear.
                    collectDetail(true);
                }else {
                    if (TextUtils.isEmpty(response.body().getStatusDesc())){
                        showToast("删除失败!");
                    }else {
                        showToast(response.body().getStatusDesc());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                showToast("删除失败!");
            }
        });
    }

    private void deleteCommentCircle() {

        if (TextUtils.isEmpty(commentId)){
            return;
        }
        DeleteParams params = new DeleteParams();
        params.objId = commentId;
        // Uses the field commentId, so this removes the whole post shown on this screen.
        Call<BaseResponse<String>> call = NetWorkUtils.getOldMapService().delSelfCollect(ImeiUtils.getIMEIDeviceId(CommentDetailActivity.this)
                ,MapSharePreUtils.getToken(CommentDetailActivity.this)
                ,params);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                dismissLoading();
                if (response.body() == null){
                    showToast("删除失败!");
                    return;
                }
                if (response.body().getStatus() == 200){
                    showToast("删除成功!");
                    //通知删除该评论
                    DeleteCommentEvent event = new DeleteCommentEvent();
                    event.commentId = commentId;
                    EventBus.getDefault().post(event);
                    finish();
                }else {
                    if (TextUtils.isEmpty(response.body().getStatusDesc())){
                        showToast("删除失败!");
                    }else {
                        showToast(response.body().getStatusDesc());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                showToast("删除失败!");
            }
        });
    }

    private void showDeleteDialog(boolean isDeleteComment, String commentId){

        CommonDeleteDialog dialog = new CommonDeleteDialog(CommentDetailActivity.this, new CommonDeleteDialog.OnClickCallBack() {
            @Override
            public void clickOk() {
                // false deletes the whole post using the field id, ignoring the commentId
                // argument; true deletes the single comment passed in.
                if (!isDeleteComment){
                    deleteCommentCircle();
                }else {
                    deleteComment(commentId);
                }

            }

        });
        dialog.setTitle(!isDeleteComment ? "删除该动态？" : "删除该评论？");
        dialog.show();
    }
    private void collectDetail(boolean isReplyComment) {

        showLoading();
        HashMap<String, String> map = new HashMap<>();
        // Asks for page 1 with 10 items filtered by the post id, and uses only the first item
        // returned. The comments arrive nested inside it as commentDetail.
        map.put("pageNum", String.valueOf(1));
        map.put("pageSize", String.valueOf(10));
        map.put("id", String.valueOf(commentId));
        if (latitude != 0) {
            // The key "ltId" carries latitude and "gtId" longitude; each is sent only when
            // non-zero, so a missing fix simply omits them.
            map.put("ltId", String.valueOf(latitude));
        }
        if (longitude != 0) {
            map.put("gtId", String.valueOf(longitude));
        }
        Call<BaseResponse<CommentListData>> call = NetWorkUtils.getOldMapService()
                .collectList(ImeiUtils.getIMEIDeviceId(this), MapSharePreUtils.getToken(this)

                        , map);
        call.enqueue(new Callback<BaseResponse<CommentListData>>() {
            @Override
            public void onResponse(Call<BaseResponse<CommentListData>> call, Response<BaseResponse<CommentListData>> response) {
                dismissLoading();
                // Status is checked only after data is known to be non-null; an empty list or any
                // failure leaves the screen as it was.
                if (response.body() != null && response.body().getData() != null) {
                    if (response.body().getStatus() == 200) {
                        CommentListData responseData = response.body().getData();

                        if (responseData.list != null && responseData.list.size() > 0) {
                            mListBean = responseData.list.get(0);
                            updateView(mListBean,isReplyComment);
                            // Runs after updateView has drawn the plain name. When the loader
                            // calls back, the name is redrawn with the level data it may have
                            // added, unless the screen is closing.
                            MapCircleLevelBadgeLoader.enrich(Collections.singletonList(mListBean), () -> {
                                if (!isFinishing() && mListBean != null) {
                                    updateAuthorName(mListBean);
                                }
                            });
                        }
                    }
                }


            }

            @Override
            public void onFailure(Call<BaseResponse<CommentListData>> call, Throwable t) {
                dismissLoading();
            }
        });
    }

    private void updateView(CommentListData.ListBean bean,boolean isReplyComment) {
        // false fills the whole screen; true, used after commenting or deleting a comment,
        // rebuilds only the comment list from the new mListBean.
        if (!isReplyComment){
            mBinding.tvTitle.setText(CommentMediaUtils.displayTitle(bean.name));

            if (!TextUtils.isEmpty(bean.intro)){
                // Type 0 shows plain text. For shared content the text gets clickable "#" spans;
                // the callback checks its data is a ListBean and opens the save dialog only when a
                // share code can be read.
                if (bean.type == 0){

                    mBinding.tvContent.setText(bean.intro);
                }else {
                    if (bean.isShareContent()){

                        mBinding.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                        mBinding.tvContent.setTag(bean);
                        mBinding.tvContent.setText(TextSpanUtils.createSpan(this, bean.intro, "#", new ISpanClickCallBack() {
                            @Override
                            public void clickSpan(Object data) {
                                if (data instanceof CommentListData.ListBean){
                                    CommentListData.ListBean bean = (CommentListData.ListBean) data;
                                    if (bean.isShareContent()){
                                        String code = bean.getShareCode("#");
                                        if (TextUtils.isEmpty(code)){
                                            return;
                                        }
                                        SavePointCodeDialog dialog = new SavePointCodeDialog(CommentDetailActivity.this);
                                        dialog.setData(code,bean.type);
                                        dialog.show();
                                    }
                                }
                            }
                        }));

                    }
                }

                mBinding.tvContent.setVisibility(View.VISIBLE);
            }else {
                mBinding.tvContent.setVisibility(View.GONE);
            }


            // The same URL string serves both thumbnails and full-size images.
            String urlsList = CommentMediaUtils.contentImages(bean);
            updateListImage(urlsList,urlsList);
            // Shared content shows a label instead of an address; a missing address shows a
            // placeholder. The address row is visible in all three cases, and taps open the map
            // screen.
            if (bean.isShareContent()){
                mBinding.tvAddress.setText("查看标注");
                mBinding.tvAddress.setVisibility(View.VISIBLE);
                mBinding.ivAddress.setVisibility(View.VISIBLE);
            }else if (!TextUtils.isEmpty(bean.address)){
                mBinding.tvAddress.setText(bean.address);
                mBinding.tvAddress.setVisibility(View.VISIBLE);
                mBinding.ivAddress.setVisibility(View.VISIBLE);
            }else {
                mBinding.tvAddress.setVisibility(View.VISIBLE);
                mBinding.ivAddress.setVisibility(View.VISIBLE);
                mBinding.tvAddress.setText("暂无地址");
            }

            updateLikeView(bean);

            updateAuthorName(bean);

            // createTime takes priority over timeDiff; with neither, the time is cleared.
            if (!TextUtils.isEmpty(bean.createTime)){
                mBinding.tvTime.setText(bean.createTime);
            }else if (!TextUtils.isEmpty(bean.timeDiff)){
                mBinding.tvTime.setText(bean.timeDiff);
            }else {
                mBinding.tvTime.setText("");
            }

            mBinding.tvDelete.setVisibility(TextUtils.equals(bean.selfFlag,"1") ? View.VISIBLE : View.GONE);
            // 状态为 "U" 时隐藏评论列表和输入栏，显示审核信息
            if (TextUtils.equals(bean.state,"U")){
                mBinding.listComment.setVisibility(View.GONE);
                mBinding.llSend.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(bean.rejectReason)){
                    mBinding.tvShenhe.setText(bean.rejectReason);
                }

                mBinding.llShenhe.setVisibility(View.VISIBLE);
            }else {
                mBinding.llShenhe.setVisibility(View.GONE);
                mBinding.llSend.setVisibility(View.VISIBLE);

                // Walks the top-level comments in order, adding each one and then its whole reply
                // subtree right after it.
                if (mListBean.commentDetail != null && mListBean.commentDetail.size() > 0){

                    for (CommentListData.ListBean.CommentDetailBean bean1 : mListBean.commentDetail){
                        commentDetailBeans.add(bean1);
                        addChildrenData(bean1.children,bean1);
                    }
                    mCommentTextAdapter.notifyDataSetChanged();
                    mBinding.listComment.setVisibility(View.VISIBLE);
                }else {
                    mBinding.listComment.setVisibility(View.GONE);
                }
            }

        }else {

            if (mListBean.commentDetail != null && mListBean.commentDetail.size() > 0){
                // The reply path clears the shared list first, so the refreshed tree replaces the
                // old rows instead of being added after them.
                commentDetailBeans.clear();
                for (CommentListData.ListBean.CommentDetailBean bean1 : mListBean.commentDetail){
                    commentDetailBeans.add(bean1);
                    addChildrenData(bean1.children,bean1);
                }
                mCommentTextAdapter.notifyDataSetChanged();
                mBinding.listComment.setVisibility(View.VISIBLE);
            }else {
                mBinding.listComment.setVisibility(View.GONE);

            }
        }

    }

    /**
     * Also called from the badge loader callback, so the same bean can be drawn twice: before and
     * after its level fields are filled in.
     */
    private void updateAuthorName(CommentListData.ListBean bean) {
        mBinding.tvName.setText(
                MapCircleLevelFormatter.format(
                        bean.createName,
                        bean.contributionLevelNumber,
                        bean.contributionLevelName
                )
        );
    }

    /**
     * Depth-first, parents before children. Each reply is tagged with its direct parent's name and
     * id. Example: A holds B, and B holds C. The rows become A, B (reply to A), C (reply to B).
     */
    private void addChildrenData(List<CommentListData.ListBean.CommentDetailBean> children, CommentListData.ListBean.CommentDetailBean parentBean) {
        if (children == null || children.size() == 0){
            return;
        }
        for (CommentListData.ListBean.CommentDetailBean bean : children){
            bean.isReply = true;
            bean.replyName = parentBean.createName;
            bean.replyUserId = parentBean.createId;
            commentDetailBeans.add(bean);
            addChildrenData(bean.children,bean);
        }
    }

    private void updateLikeView(CommentListData.ListBean bean) {
        mBinding.ivLike.setImageResource(bean.likeFlag == 0 ? R.mipmap.ic_like_num : R.mipmap.ic_liked);
        // A count of zero or below shows a text label instead of a number. likeFlag 0 picks the
        // unliked icon and grey; anything else picks the liked icon and red.
        mBinding.tvLikeNum.setText(bean.likeCount <= 0 ? "赞" : String.valueOf(bean.likeCount));
        mBinding.tvLikeNum.setTextColor(MapApplication.getInstances().getResources().getColor(bean.likeFlag ==0 ? R.color.color_999999 : R.color.color_F62A2A));

    }

    private void doLike(CommentListData.ListBean beanData) {

        // likeFlag 0 sends a like with type "1"; any other value sends an unlike. The bean changes
        // only after the server returns 200.
        if (beanData.likeFlag == 0) {
            //点赞
            CommentListLikeParams params = new CommentListLikeParams();
            params.objId = beanData.id;
            params.type = "1";
            Call<BaseResponse<String>> call = NetWorkUtils.getOldMapService().likeCollect(ImeiUtils.getIMEIDeviceId(CommentDetailActivity.this)
                    ,MapSharePreUtils.getToken(CommentDetailActivity.this)
                    ,params);
            call.enqueue(new Callback<BaseResponse<String>>() {
                @Override
                public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                    if (response.body() == null) {
                        showToast("点赞失败!");
                        return;
                    }

                    if (response.body().getStatus() == 200) {

                        beanData.likeFlag = 1;
                        // Local count follows the server: 4 likes becomes 5 here, and 5 becomes 4
                        // on unlike.
                        beanData.likeCount = beanData.likeCount+1;

                        updateLikeView(beanData);

                        // Carries id, new flag and new count, so other screens showing this post
                        // can update their like state without reloading.
                        CommentLikeEvent event = new CommentLikeEvent();
                        event.commentId = beanData.id;
                        event.likeStatus = beanData.likeFlag;
                        event.likeNum = beanData.likeCount;

                        EventBus.getDefault().post(event);

                    } else {
                        showToast("点赞失败!");
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                    dismissLoading();
                    showToast("点赞失败!");
                }
            });
        } else {
            CommentListLikeParams params = new CommentListLikeParams();
            params.objId = beanData.id;

            Call<BaseResponse<String>> call = NetWorkUtils.getOldMapService().disLikeCollect(ImeiUtils.getIMEIDeviceId(CommentDetailActivity.this)
                    ,MapSharePreUtils.getToken(CommentDetailActivity.this)
                    ,params);
            call.enqueue(new Callback<BaseResponse<String>>() {
                @Override
                public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                    if (response.body() == null) {
                        showToast("取消点赞失败!");
                        return;
                    }
                    if (response.body().getStatus() == 200) {

                        beanData.likeFlag = 0;
                        beanData.likeCount = beanData.likeCount-1;
                        updateLikeView(beanData);

                        CommentLikeEvent event = new CommentLikeEvent();
                        event.commentId = beanData.id;
                        event.likeStatus = beanData.likeFlag;
                        event.likeNum = beanData.likeCount;

                        EventBus.getDefault().post(event);


                    } else {
                        showToast("取消点赞失败!");
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                    dismissLoading();
                    showToast("取消点赞失败!");
                }
            });


        }
    }

    private void updateListImage(String urlsList,String urlsListBig) {
        ArrayList<String> images = CommentMediaUtils.splitUrls(urlsList);
        RecyclerView view = mBinding.listImg;
        // No URLs hides the grid and drops its adapter, so no stale thumbnails remain from a
        // previous bean.
        if (images.size() == 0) {
            view.setVisibility(View.GONE);
            view.setAdapter(null);
            return;
        }
        view.setVisibility(View.VISIBLE);

        ImageDetailListAdapter imageListAdapter = new ImageDetailListAdapter(images);

        // Three thumbnails per row.
        GridLayoutManager manager = new GridLayoutManager(this,3);

        imageListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // When the panorama launcher reports it opened the post, the normal image preview
                // is skipped.
                if (MapCirclePanoramaLauncher.tryOpen(CommentDetailActivity.this, mListBean)) {
                    return;
                }
                ArrayList<String> imagesBig = CommentMediaUtils.splitUrls(urlsListBig);
                // Splits the full-size list again and checks the tapped position against it, so a
                // shorter full-size list never opens an index it lacks.
                if (position < imagesBig.size()){
                    showBigPic(imageListAdapter, position, imagesBig);
                }

            }
        });
        view.setLayoutManager(manager);
        view.setAdapter(imageListAdapter);

    }
    private void showBigPic(ImageDetailListAdapter imageListAdapter, int position, List<String> urlsList) {
        List<ImageViewInfo> imgViewInfoList = new ArrayList<>();
        for (int i = 0; i < urlsList.size(); i++) {
            //imgViewInfoList format data
            ImageViewInfo imageViewInfo = new ImageViewInfo();
            imageViewInfo.url = urlsList.get(i);
            //rect is used for anim start from a certain rule to the corresponding image

            View childView = imageListAdapter.getViewByPosition(i, R.id.iv_image);
            if (childView != null) {
                int[]location=new int[2];
                childView.getLocationOnScreen(location);
                Rect rect=new Rect();
                rect.left=location[0];
                rect.top=location[1];

                // Screen bounds of the thumbnail: a view at (40, 300) measuring 200 by 200 gives
                // left 40, top 300, right 240, bottom 500.
                rect.right=rect.left+childView.getMeasuredWidth();
                rect.bottom=rect.top+childView.getMeasuredHeight();
                imageViewInfo.mRect=rect;
            }

            imgViewInfoList.add(imageViewInfo);
        }

        // Opens the full-screen preview at the tapped index with a numeric indicator, using
        // ZoomPhotoFragment for each page.
        GPreviewBuilder.from(this)
                .setData(imgViewInfoList)
                .setCurrentIndex(position)
                .setSingleFling(true)
                .setDrag(true)
                .setUserFragment(ZoomPhotoFragment.class)
                .setType(GPreviewBuilder.IndicatorType.Number)
                .start();
    }

}
