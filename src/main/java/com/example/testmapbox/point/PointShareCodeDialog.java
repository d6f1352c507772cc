/*
 * Centred dialog that shows a share code and offers two actions: copy the code to the clipboard,
 * or open PublishCommentActivity with a prefilled post built from the code and the group. The view
 * and window are set up in the constructor, so setData may be called before show. Both actions
 * read the code back from the title view rather than from a field.
 */
package com.example.testmapbox.point;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.example.findmapbox.databinding.DialogPointShareCodeBinding;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.auth.VipUtils;
import com.example.testmapbox.comment.PublishCommentActivity;
import com.example.testmapbox.meun.IconSizeDialog;

public class PointShareCodeDialog extends IconSizeDialog  {

    private DialogPointShareCodeBinding mBinding;
    private Context mContext;
    private MarkGroupBeanNew mMarkGroupBeanNew;
    public PointShareCodeDialog(Context context) {
        super(context);
        mContext = context;
        mBinding = DialogPointShareCodeBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        configWindow(context);
        setCanceledOnTouchOutside(true);
        mBinding.tvShareDtq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = mBinding.tvTitle.getText().toString();
                // Posting needs non-empty title text, a group with at least one info item, and a
                // passing VipUtils check; otherwise the tap does nothing and the dialog stays
                // open.
                if (!TextUtils.isEmpty(content)&&mMarkGroupBeanNew!=null&&mMarkGroupBeanNew.getInfoListData()!=null&&mMarkGroupBeanNew.getInfoListData().size()!=0){
                    if(VipUtils.checkCanToPublish(context)){
                        Intent intent = new Intent(context, PublishCommentActivity.class);
                        // With code "AB12", the default text starts "#AB12#", followed by the
                        // fixed prompt.
                        intent.putExtra("defaultContext", "#"+content+"#"+"点击可保存坐标码到你的地图,点击下面蓝色地址可以直接查看坐标内容");
                        intent.putExtra("mShareCode", content);
                        // This putExtra overload compiles only because MarkGroupBeanNew is
                        // Parcelable or Serializable.
                        intent.putExtra("mMarkGroupBeanNew", mMarkGroupBeanNew);
                        context.startActivity(intent);
                        dismiss();
                    }
                }
            }
        });
        mBinding.tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareKejian();
                // Copies and then closes; the copy step never checks for an empty code.
                dismiss();
            }
        });
    }

    protected void configWindow(Context context) {
        Window window = getWindow();
        if (window != null) {
            // ColorDrawable(0) is fully transparent, so only the layout's own background is drawn.
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams wlp = window.getAttributes();
            // Width is the screen width minus dip2px of 24 * 2, leaving a margin on each side;
            // height wraps the content.
            wlp.width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 24 * 2);
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);
        }
    }

    public void setData(String data,MarkGroupBeanNew mMarkGroupBeanNew) {
        // An empty code leaves the title as it was, yet the group is still replaced, even by null.
        if(!TextUtils.isEmpty(data)){
            mBinding.tvTitle.setText(data);
        }
        this.mMarkGroupBeanNew = mMarkGroupBeanNew;
    }

    private void shareKejian() {
        ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(mBinding.tvTitle.getText().toString());
        Toast.makeText(mContext,"复制成功",Toast.LENGTH_SHORT).show();
    }
}
