/*
 * Binds the activity_pic_detail layout. It combines a photo pager and a banner indicator from the
 * preview library with a top bar, close and picture frames, a button, three images, four
 * LinearLayout rows and seven TextViews. inflate builds the tree and passes it to bind, which
 * finds twenty views in field order. bind either returns a binding holding all of them or throws,
 * naming the first id that is absent. No wiring between the pager and the indicator is done here;
 * the public fields expose both.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;
import com.previewlibrary.wight.BezierBannerView;
import com.previewlibrary.wight.PhotoViewPager;

public final class ActivityPicDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This type comes from the preview library, so the layout must declare this class or a subclass
   * at bezierBannerView for the typed lookup to accept it.
   */
  @NonNull
  public final BezierBannerView bezierBannerView;

  @NonNull
  public final Button btnDetail;

  /**
   * flClose and flPic are FrameLayouts. The binding attaches no click handling to them or to any
   * other view.
   */
  @NonNull
  public final FrameLayout flClose;

  @NonNull
  public final FrameLayout flPic;

  @NonNull
  public final FrameLayout frTop;

  @NonNull
  public final ImageView ivDaohang;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llComment;

  @NonNull
  public final LinearLayout llLike;

  @NonNull
  public final LinearLayout llOp;

  /**
   * The count and like text views are plain TextViews. The binding sets no text, so they show the
   * layout's own values until they are updated.
   */
  @NonNull
  public final TextView tvCommentNum;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDizhi;

  @NonNull
  public final TextView tvLikeNum;

  @NonNull
  public final TextView tvNameAuthor;

  @NonNull
  public final TextView tvPicCount;

  @NonNull
  public final TextView tvTitle;

  /**
   * Declared as the library's PhotoViewPager, not a plain ViewPager. A plain ViewPager at this id
   * would fail the typed lookup with ClassCastException.
   */
  @NonNull
  public final PhotoViewPager viewPager;

  /**
   * Takes the root plus twenty view arguments, in the same order bind finds them. Adding a view
   * means changing this signature, the field list and bind together.
   */
  private ActivityPicDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull BezierBannerView bezierBannerView, @NonNull Button btnDetail,
      @NonNull FrameLayout flClose, @NonNull FrameLayout flPic, @NonNull FrameLayout frTop,
      @NonNull ImageView ivDaohang, @NonNull ImageView ivHead, @NonNull ImageView ivLike,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llComment,
      @NonNull LinearLayout llLike, @NonNull LinearLayout llOp, @NonNull TextView tvCommentNum,
      @NonNull TextView tvContent, @NonNull TextView tvDizhi, @NonNull TextView tvLikeNum,
      @NonNull TextView tvNameAuthor, @NonNull TextView tvPicCount, @NonNull TextView tvTitle,
      @NonNull PhotoViewPager viewPager) {
    this.rootView = rootView;
    this.bezierBannerView = bezierBannerView;
    this.btnDetail = btnDetail;
    this.flClose = flClose;
    this.flPic = flPic;
    this.frTop = frTop;
    this.ivDaohang = ivDaohang;
    this.ivHead = ivHead;
    this.ivLike = ivLike;
    this.llBottom = llBottom;
    this.llComment = llComment;
    this.llLike = llLike;
    this.llOp = llOp;
    this.tvCommentNum = tvCommentNum;
    this.tvContent = tvContent;
    this.tvDizhi = tvDizhi;
    this.tvLikeNum = tvLikeNum;
    this.tvNameAuthor = tvNameAuthor;
    this.tvPicCount = tvPicCount;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the returned root is detached and has default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView runs afterwards only when asked. That makes a non-null
    // parent a precondition when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_pic_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPicDetailBinding bind(@NonNull View rootView) {
    // Look up each required view in order; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Each lookup searches the whole subtree below rootView, not only its direct children.
      id = R.id.bezierBannerView;
      BezierBannerView bezierBannerView = rootView.findViewById(id);
      if (bezierBannerView == null) {
        break missingId;
      }

      id = R.id.btn_detail;
      Button btnDetail = rootView.findViewById(id);
      if (btnDetail == null) {
        break missingId;
      }

      id = R.id.fl_close;
      FrameLayout flClose = rootView.findViewById(id);
      if (flClose == null) {
        break missingId;
      }

      id = R.id.fl_pic;
      FrameLayout flPic = rootView.findViewById(id);
      if (flPic == null) {
        break missingId;
      }

      id = R.id.fr_top;
      FrameLayout frTop = rootView.findViewById(id);
      if (frTop == null) {
        break missingId;
      }

      id = R.id.iv_daohang;
      ImageView ivDaohang = rootView.findViewById(id);
      if (ivDaohang == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_like;
      ImageView ivLike = rootView.findViewById(id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_comment;
      LinearLayout llComment = rootView.findViewById(id);
      if (llComment == null) {
        break missingId;
      }

      id = R.id.ll_like;
      LinearLayout llLike = rootView.findViewById(id);
      if (llLike == null) {
        break missingId;
      }

      id = R.id.ll_op;
      LinearLayout llOp = rootView.findViewById(id);
      if (llOp == null) {
        break missingId;
      }

      // If both tv_comment_num and viewPager are absent, id stops at tv_comment_num. The message
      // names that view, and viewPager is never checked.
      id = R.id.tv_comment_num;
      TextView tvCommentNum = rootView.findViewById(id);
      if (tvCommentNum == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_dizhi;
      TextView tvDizhi = rootView.findViewById(id);
      if (tvDizhi == null) {
        break missingId;
      }

      id = R.id.tv_like_num;
      TextView tvLikeNum = rootView.findViewById(id);
      if (tvLikeNum == null) {
        break missingId;
      }

      id = R.id.tv_name_author;
      TextView tvNameAuthor = rootView.findViewById(id);
      if (tvNameAuthor == null) {
        break missingId;
      }

      id = R.id.tv_pic_count;
      TextView tvPicCount = rootView.findViewById(id);
      if (tvPicCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      PhotoViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed. The cast requires a ConstraintLayout root
      // and throws ClassCastException otherwise.
      return new ActivityPicDetailBinding((ConstraintLayout) rootView, bezierBannerView, btnDetail,
          flClose, flPic, frTop, ivDaohang, ivHead, ivLike, llBottom, llComment, llLike, llOp,
          tvCommentNum, tvContent, tvDizhi, tvLikeNum, tvNameAuthor, tvPicCount, tvTitle, viewPager);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the exception text
    // reads as a layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
