/*
 * Binds a LinearLayout root inflated from notification_media_cancel_action to seven views: the
 * root itself as xPayMain plus six children found by id. bind walks them in field order and keeps
 * the current id, so the first missing child is named in the thrown NullPointerException. No
 * binding is returned unless all six children are present, and getRoot and xPayMain refer to the
 * same object.
 */
package com.alteto.chuanqi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alteto.chuanqi.R;

public final class XPayMainLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout xPayBack;

  @NonNull
  public final LinearLayout xPayMain;

  @NonNull
  public final Button xPaybtn;

  @NonNull
  public final TextView xPayhelpabout;

  @NonNull
  public final TextView xPaymaintitle;

  @NonNull
  public final LinearLayout xPayorderinfo;

  @NonNull
  public final TextView xPayorderinfomsg;

  private XPayMainLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout xPayBack,
      @NonNull LinearLayout xPayMain, @NonNull Button xPaybtn, @NonNull TextView xPayhelpabout,
      @NonNull TextView xPaymaintitle, @NonNull LinearLayout xPayorderinfo,
      @NonNull TextView xPayorderinfomsg) {
    this.rootView = rootView;
    this.xPayBack = xPayBack;
    this.xPayMain = xPayMain;
    this.xPaybtn = xPaybtn;
    this.xPayhelpabout = xPayhelpabout;
    this.xPaymaintitle = xPaymaintitle;
    this.xPayorderinfo = xPayorderinfo;
    this.xPayorderinfomsg = xPayorderinfomsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XPayMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XPayMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument is used for layout params only; the explicit addView below does the
    // attaching, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.notification_media_cancel_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XPayMainLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Lookups run in a fixed order and stop at the first null; e.g. if left and tv_browser_title
    // resolve but progressbar does not, the message names progressbar and later ids are never
    // searched.
    missingId: {
      id = R.id.left;
      LinearLayout xPayBack = ViewBindings.findChildViewById(rootView, id);
      if (xPayBack == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after left has been
      // found and before tv_browser_title is searched.
      LinearLayout xPayMain = (LinearLayout) rootView;

      id = R.id.tv_browser_title;
      Button xPaybtn = ViewBindings.findChildViewById(rootView, id);
      if (xPaybtn == null) {
        break missingId;
      }

      id = R.id.progressbar;
      TextView xPayhelpabout = ViewBindings.findChildViewById(rootView, id);
      if (xPayhelpabout == null) {
        break missingId;
      }

      id = R.id.ll_unknown;
      TextView xPaymaintitle = ViewBindings.findChildViewById(rootView, id);
      if (xPaymaintitle == null) {
        break missingId;
      }

      id = R.id.rl_browser_bottom;
      LinearLayout xPayorderinfo = ViewBindings.findChildViewById(rootView, id);
      if (xPayorderinfo == null) {
        break missingId;
      }

      id = R.id.img_back_arrow;
      TextView xPayorderinfomsg = ViewBindings.findChildViewById(rootView, id);
      if (xPayorderinfomsg == null) {
        break missingId;
      }

      return new XPayMainLayoutBinding((LinearLayout) rootView, xPayBack, xPayMain, xPaybtn,
          xPayhelpabout, xPaymaintitle, xPayorderinfo, xPayorderinfomsg);
    }
    // getResourceName turns the last assigned id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
