/*
 * Binds a RelativeLayout root inflated from layout_materialdialog to one text view, two image
 * views, an inner RelativeLayout and the root itself. bind resolves the children in field order
 * and throws a NullPointerException naming the first id that is absent. A binding is therefore
 * returned only when all four children were found.
 */
package com.alteto.chuanqi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alteto.chuanqi.R;

public final class XPayGridItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView xPayCName;

  @NonNull
  public final RelativeLayout xPayGvRlBg;

  @NonNull
  public final ImageView xPayImg;

  @NonNull
  public final ImageView xPaySlt;

  @NonNull
  public final RelativeLayout xRlIv;

  private XPayGridItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView xPayCName,
      @NonNull RelativeLayout xPayGvRlBg, @NonNull ImageView xPayImg, @NonNull ImageView xPaySlt,
      @NonNull RelativeLayout xRlIv) {
    this.rootView = rootView;
    this.xPayCName = xPayCName;
    this.xPayGvRlBg = xPayGvRlBg;
    this.xPayImg = xPayImg;
    this.xPaySlt = xPaySlt;
    this.xRlIv = xRlIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XPayGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XPayGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below, and asking to attach
    // with a null parent throws from addView.
    View root = inflater.inflate(R.layout.layout_materialdialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XPayGridItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // id is reassigned before every lookup, so after a break it still names the view that failed;
    // e.g. if right and all resolve but browser does not, the message names browser.
    missingId: {
      id = R.id.right;
      TextView xPayCName = ViewBindings.findChildViewById(rootView, id);
      if (xPayCName == null) {
        break missingId;
      }

      // xPayGvRlBg is the root itself, taken between lookups; the cast throws ClassCastException
      // when the root is not a RelativeLayout, before any later lookup runs.
      RelativeLayout xPayGvRlBg = (RelativeLayout) rootView;

      id = R.id.all;
      ImageView xPayImg = ViewBindings.findChildViewById(rootView, id);
      if (xPayImg == null) {
        break missingId;
      }

      id = R.id.browser;
      ImageView xPaySlt = ViewBindings.findChildViewById(rootView, id);
      if (xPaySlt == null) {
        break missingId;
      }

      id = R.id.message_content_view;
      RelativeLayout xRlIv = ViewBindings.findChildViewById(rootView, id);
      if (xRlIv == null) {
        break missingId;
      }

      return new XPayGridItemBinding((RelativeLayout) rootView, xPayCName, xPayGvRlBg, xPayImg,
          xPaySlt, xRlIv);
    }
    // Reached only by a break from the block above, with id holding the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
