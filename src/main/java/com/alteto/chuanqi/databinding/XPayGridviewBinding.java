/*
 * Binds a LinearLayout root inflated from notification_media_action to the GridView with id
 * fl_webview. bind checks that single child and throws a NullPointerException naming its resource
 * when it is missing. Otherwise the binding holds the cast root and the grid.
 */
package com.alteto.chuanqi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alteto.chuanqi.R;

public final class XPayGridviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView xPaygridview;

  private XPayGridviewBinding(@NonNull LinearLayout rootView, @NonNull GridView xPaygridview) {
    this.rootView = rootView;
    this.xPaygridview = xPaygridview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XPayGridviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XPayGridviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.notification_media_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XPayGridviewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.fl_webview;
      GridView xPaygridview = ViewBindings.findChildViewById(rootView, id);
      if (xPaygridview == null) {
        break missingId;
      }

      // The root is cast only after the grid is found, so a missing grid is reported before a
      // wrong root type could throw ClassCastException.
      return new XPayGridviewBinding((LinearLayout) rootView, xPaygridview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
