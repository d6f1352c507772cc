/*
 * Wraps the item_guonei_dingwei layout, a LinearLayout root with a single required text view,
 * tv_city_dw.
 */
package com.example.findmapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.findmapbox.R;

public final class ItemGuoneiDingweiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCityDw;

  private ItemGuoneiDingweiBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCityDw) {
    this.rootView = rootView;
    this.tvCityDw = tvCityDw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGuoneiDingweiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGuoneiDingweiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_guonei_dingwei, parent, false);
    // attachToParent true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGuoneiDingweiBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up so the code after the labeled block can name it. With only one
    // lookup, the break always means tv_city_dw is absent.
    int id;
    missingId: {
      id = R.id.tv_city_dw;
      TextView tvCityDw = (TextView) rootView.findViewById(id);
      if (tvCityDw == null) {
        break missingId;
      }

      return new ItemGuoneiDingweiBinding((LinearLayout) rootView, tvCityDw);
    }
    // The message carries the full resource name, such as one ending in id/tv_city_dw, rather than
    // the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
