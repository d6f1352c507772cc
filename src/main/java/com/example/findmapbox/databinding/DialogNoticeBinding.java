/*
 * Binds the dialog_notice layout, whose root is a LinearLayout also exposed as constraintRoot, to
 * a close button, an image, a LinearLayout and a WebView found by id. inflate builds the tree and
 * passes it to bind. bind resolves the four ids in order and returns a binding only when every one
 * is present. Otherwise it throws a NullPointerException that names the first missing id.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class DialogNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClose;

  /**
   * A LinearLayout despite the name: bind assigns the root itself here by a cast.
   */
  @NonNull
  public final LinearLayout constraintRoot;

  @NonNull
  public final ImageView ivUnNotice;

  @NonNull
  public final LinearLayout llSelectNotice;

  /**
   * Found through the id written as webView_notice; the view there must be a WebView or a
   * subclass.
   */
  @NonNull
  public final WebView webViewNotice;

  /**
   * Private; only bind calls it, with the same LinearLayout passed as rootView and constraintRoot.
   */
  private DialogNoticeBinding(@NonNull LinearLayout rootView, @NonNull Button btnClose,
      @NonNull LinearLayout constraintRoot, @NonNull ImageView ivUnNotice,
      @NonNull LinearLayout llSelectNotice, @NonNull WebView webViewNotice) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.constraintRoot = constraintRoot;
    this.ivUnNotice = ivUnNotice;
    this.llSelectNotice = llSelectNotice;
    this.webViewNotice = webViewNotice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent shapes the root's layout params while attachToRoot stays false; the root is added only
   * when attachToParent is true, and a null parent would then fail at addView.
   */
  @NonNull
  public static DialogNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every lookup result is cast to its field type on assignment, so a view of the wrong class
   * fails with ClassCastException rather than being reported as missing.
   */
  @NonNull
  public static DialogNoticeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_close;
      Button btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      // This cast runs after btn_close is found, so a missing btn_close is reported before a root
      // of the wrong type is noticed.
      LinearLayout constraintRoot = (LinearLayout) rootView;

      // Example: if iv_un_notice is absent, id is R.id.iv_un_notice at the break, so
      // ll_select_notice and webView_notice are not looked up.
      id = R.id.iv_un_notice;
      ImageView ivUnNotice = rootView.findViewById(id);
      if (ivUnNotice == null) {
        break missingId;
      }

      id = R.id.ll_select_notice;
      LinearLayout llSelectNotice = rootView.findViewById(id);
      if (llSelectNotice == null) {
        break missingId;
      }

      id = R.id.webView_notice;
      WebView webViewNotice = rootView.findViewById(id);
      if (webViewNotice == null) {
        break missingId;
      }

      return new DialogNoticeBinding((LinearLayout) rootView, btnClose, constraintRoot, ivUnNotice,
          llSelectNotice, webViewNotice);
    }
    // id holds the id from the step that broke out, and the exception message is built from its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
