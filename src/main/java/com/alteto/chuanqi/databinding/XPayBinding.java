/*
 * Wraps the root RelativeLayout of the inflated eu_common_default_web_layout, exposing it both
 * through getRoot and as xPayView, with no child lookups.
 */
package com.alteto.chuanqi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alteto.chuanqi.R;

public final class XPayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout xPayView;

  private XPayBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout xPayView) {
    this.rootView = rootView;
    this.xPayView = xPayView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.eu_common_default_web_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XPayBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast and yield a binding with null fields;
    // here it fails at once with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RelativeLayout xPayView = (RelativeLayout) rootView;

    return new XPayBinding((RelativeLayout) rootView, xPayView);
  }
}
