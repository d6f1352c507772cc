/*
 * Binds each comment row: a circular avatar, the author's name, the text and the time. Reply rows
 * build their text in getReplyText: a prefix, the replied-to name as a bold tappable span, then ':
 * ' and the body. Tapping that name opens CommentHomeActivity for the replied-to user. The context
 * given to the constructor starts that activity and reads the stored user id.
 */
package com.example.testmapbox.comment;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.findmapbox.R;
import com.example.testmapbox.MapApplication;
import com.example.testmapbox.MapSharePreUtils;

import java.util.List;

public class CommentTextAdapter extends BaseQuickAdapter<CommentListData.ListBean.CommentDetailBean, BaseViewHolder> {

    private Context mContext;

    public CommentTextAdapter(Context context, List<CommentListData.ListBean.CommentDetailBean> data) {
        super(R.layout.item_comment_text, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentListData.ListBean.CommentDetailBean item) {
        ImageView userHead = helper.getView(R.id.iv_head);
        // The fallback image only covers a null avatar URL.
        Glide.with(MapApplication.getInstances())
                .load(item.createAvr)
                .apply(RequestOptions.circleCropTransform())
                .fallback(R.mipmap.ic_head_default)
                .into(userHead);
        helper.setText(R.id.tv_name, item.createName);
        //content设置富文本
        TextView tvContent = helper.getView(R.id.tv_content);
        // Without this movement method the ClickableSpan in reply rows would not receive taps. It
        // is set on every row because rows are recycled between reply and plain text.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        if (item.isReply) {
            helper.setText(R.id.tv_content, getReplyText(item));
        } else {
            helper.setText(R.id.tv_content, item.intro);
        }
        helper.setText(R.id.tv_time, item.createTime);
    }

    /**
     * Example: replyName "Tom" gives oriLength 2 after the two-character prefix and length 5, so
     * the span covers exactly indices 2 to 5. The ': ' and intro are appended after the span is
     * set, and its exclusive end keeps them out of it.
     */
    private SpannableStringBuilder getReplyText(CommentListData.ListBean.CommentDetailBean commentDetailBean) {

        SpannableStringBuilder spanStr = new SpannableStringBuilder();
        spanStr.append("回复");

        //下面计算起始位置，用来设置点击事件
        int oriLength = spanStr.length();

        spanStr.append(commentDetailBean.replyName); //添加需要显示的内容

        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                //被点击的回调
                Intent intent = new Intent(mContext, CommentHomeActivity.class);
                // Opens the profile of the replied-to user, whose name is the tapped text.
                intent.putExtra("userId", commentDetailBean.replyUserId); //传递给个人主页用户id，非评论id
                // True only when the replied-to id equals the user id stored as logged in.
                intent.putExtra("isMySelf", TextUtils.equals(commentDetailBean.replyUserId, MapSharePreUtils.getUserId(mContext))); //传递是否是自己的个人主页
                mContext.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super runs first so the three settings below replace its default link color and
                // underline.
                super.updateDrawState(ds);
                //设置后效果：粗体，字体颜色color_3A5BFF，无下划线
                ds.setFakeBoldText(true);
                ds.setColor(MapApplication.instances.getResources().getColor(R.color.color_3A5BFF));
                ds.setUnderlineText(false);
            }
        };

        //这行的目的是计算刚刚新增内容的结束位置
        int length = spanStr.length();

        /**
         * 设置点击事件，就是通过ClickableSpan这个类
         * 起始位置是原先文字的长度，因为新加的内容总是在后面的
         */
        spanStr.setSpan(clickableSpan, oriLength, length, SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);

        //拼接后面的字符
        spanStr.append(": ").append(commentDetailBean.intro);

        return spanStr;
    }
}
