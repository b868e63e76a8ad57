/*
 * Wraps the RelativeLayout root inflated from notification_template_big_media_custom with no child
 * views bound. inflate creates the layout and optionally attaches it to the parent, and bind only
 * checks and casts the root that getRoot returns.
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

public final class XUserLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private XUserLoginBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XUserLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XUserLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notification_template_big_media_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XUserLoginBinding bind(@NonNull View rootView) {
    // Fails fast with the message rootView; otherwise a null root would pass the cast and yield a
    // binding whose getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new XUserLoginBinding((RelativeLayout) rootView);
  }
}
