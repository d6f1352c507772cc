package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

/**
 * 与 item_dl_point.xml 对应的 ViewBinding。
 * <p>
 * 直接访问布局中各个控件，而不需要写 findViewById。
 */
public final class ItemDlPointBinding implements ViewBinding {
    /** 外层根节点（ConstraintLayout，id: con_llayout）。 */
    @NonNull
    private final ConstraintLayout rootView;

    /** 根节点本身（别名，便于访问）。 */
    @NonNull
    public final ConstraintLayout conLlayout;

    /** 标题 TextView（id: tv_title）。 */
    @NonNull
    public final TextView tvTitle;

    /**
     * Private so instances come only from bind, which has already checked that every required view
     * is present.
     */
    private ItemDlPointBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout conLlayout, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.conLlayout = conLlayout;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * 便捷方法：不自动 attach 到父容器。
     */
    @NonNull
    public static ItemDlPointBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * inflate 重载：
     * @param parent 可为空，当 attachToParent=true 时需传入父容器。
     * @param attachToParent 是否在 inflate 之后把 view 添加到 parent 中。
     */
    @NonNull
    public static ItemDlPointBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false even when attaching, so parent only supplies layout
        // params and the returned view is always the item root. It is added by hand below.
        View root = inflater.inflate(R.layout.item_dl_point, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 将已 inflate 好的 root 绑定成 ViewBinding 对象。
     * @param rootView 必须与 R.layout.item_dl_point 的根节点一致。
     */
    @NonNull
    public static ItemDlPointBinding bind(@NonNull View rootView) {
        // 1) 强转根节点到布局声明的类型
        ConstraintLayout conLlayout = (ConstraintLayout) rootView;

        // 2) 通过根 view 查找子控件，未找到会返回 null（通常是布局与代码不一致）
        TextView tvTitle = rootView.findViewById(R.id.tv_title);

        // 3) 若找不到对应控件，抛异常提示缺失的 id
        if (tvTitle == null) {
            // The message carries the full resource name of the missing id, in package:id/tv_title
            // form.
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.tv_title));
        }

        // 4) 返回具体的 binding 实例
        return new ItemDlPointBinding((ConstraintLayout) rootView, conLlayout, tvTitle);
    }
}
