/*
 * Gives typed access to the five required views of activity_agree_webview, rooted in a
 * ConstraintLayout. Control passes from inflate to bind to the private constructor. bind checks
 * btn_cancel, btn_ok, iv_blur_bg, tv_title and web_view in order and throws on the first one not
 * found, so a returned binding holds no null view.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

/**
 * Typed view references for activity_agree_webview: the blurred backdrop, the title, the page and
 * the two answer buttons. The root is a ConstraintLayout.
 */
public final class ActivityAgreeWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final ImageView ivBlurBg;

  @NonNull
  public final TextView tvTitle;

  /**
   * The WebView is handed out as inflated; this class applies no settings, client or URL to it.
   */
  @NonNull
  public final WebView webView;

  private ActivityAgreeWebviewBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull ImageView ivBlurBg, @NonNull TextView tvTitle, @NonNull
      WebView webView) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.ivBlurBg = ivBlurBg;
    this.tvTitle = tvTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAgreeWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the caller must place getRoot() into a
    // window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAgreeWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching is wanted, so the addView below is the only place the
    // root joins parent.
    View root = inflater.inflate(R.layout.activity_agree_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAgreeWebviewBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block stands in for a chain of nested ifs. break jumps past the return to the
    // error path, and id still holds the resource of the failing lookup.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.iv_blur_bg;
      ImageView ivBlurBg = rootView.findViewById(id);
      if (ivBlurBg == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // Arguments go in the same order as the constructor's parameters. btnCancel and btnOk share
      // a type, so swapping them would compile and bind the wrong buttons.
      return new ActivityAgreeWebviewBinding((ConstraintLayout) rootView, btnCancel, btnOk,
          ivBlurBg, tvTitle, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
