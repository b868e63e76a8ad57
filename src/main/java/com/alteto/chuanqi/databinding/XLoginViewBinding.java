/*
 * Holds typed references to the views of one inflated LinearLayout, resolved once so callers read
 * fields instead of searching the view tree again. Either inflate overload creates the layout
 * eu_common_base_browser and passes its root to bind. bind looks up eight children by id in field
 * order, then casts the root itself for the last field. The first id that finds nothing stops the
 * lookup and raises a NullPointerException naming that id's resource, so a binding is returned
 * only after every looked-up child was found.
 */
package com.alteto.chuanqi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eu.sdk.impl.widgets.ExtendEditText;
import com.eu.sdk.impl.widgets.ExtendTextView;
import com.alteto.chuanqi.R;

public final class XLoginViewBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object as xLoginView, since bind passes the one cast root for
   * both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExtendTextView xLoginFaststart;

  @NonNull
  public final ExtendTextView xLoginFindpwd;

  @NonNull
  public final Button xLoginGo;

  @NonNull
  public final ExtendTextView xLoginRegister;

  @NonNull
  public final LinearLayout xLoginShowpwd;

  @NonNull
  public final ImageView xLoginShowpwdImg;

  @NonNull
  public final ExtendEditText xLoginUsername;

  @NonNull
  public final ExtendEditText xLoginUserpwd;

  @NonNull
  public final LinearLayout xLoginView;

  private XLoginViewBinding(@NonNull LinearLayout rootView,
      @NonNull ExtendTextView xLoginFaststart, @NonNull ExtendTextView xLoginFindpwd,
      @NonNull Button xLoginGo, @NonNull ExtendTextView xLoginRegister,
      @NonNull LinearLayout xLoginShowpwd, @NonNull ImageView xLoginShowpwdImg,
      @NonNull ExtendEditText xLoginUsername, @NonNull ExtendEditText xLoginUserpwd,
      @NonNull LinearLayout xLoginView) {
    this.rootView = rootView;
    this.xLoginFaststart = xLoginFaststart;
    this.xLoginFindpwd = xLoginFindpwd;
    this.xLoginGo = xLoginGo;
    this.xLoginRegister = xLoginRegister;
    this.xLoginShowpwd = xLoginShowpwd;
    this.xLoginShowpwdImg = xLoginShowpwdImg;
    this.xLoginUsername = xLoginUsername;
    this.xLoginUserpwd = xLoginUserpwd;
    this.xLoginView = xLoginView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XLoginViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XLoginViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater uses parent only for layout params, and attaching is done
    // explicitly below; a true attachToParent with a null parent throws a NullPointerException at
    // parent.addView.
    View root = inflater.inflate(R.layout.eu_common_base_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XLoginViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Lookups stop at the first null, and later ids are never searched; e.g. if the first three
    // resolve but the fourth does not, the message names center_horizontal.
    missingId: {
      id = R.id.invisible;
      ExtendTextView xLoginFaststart = ViewBindings.findChildViewById(rootView, id);
      if (xLoginFaststart == null) {
        break missingId;
      }

      id = R.id.visible;
      ExtendTextView xLoginFindpwd = ViewBindings.findChildViewById(rootView, id);
      if (xLoginFindpwd == null) {
        break missingId;
      }

      id = R.id.center;
      Button xLoginGo = ViewBindings.findChildViewById(rootView, id);
      if (xLoginGo == null) {
        break missingId;
      }

      id = R.id.center_horizontal;
      ExtendTextView xLoginRegister = ViewBindings.findChildViewById(rootView, id);
      if (xLoginRegister == null) {
        break missingId;
      }

      id = R.id.clip_horizontal;
      LinearLayout xLoginShowpwd = ViewBindings.findChildViewById(rootView, id);
      if (xLoginShowpwd == null) {
        break missingId;
      }

      id = R.id.clip_vertical;
      ImageView xLoginShowpwdImg = ViewBindings.findChildViewById(rootView, id);
      if (xLoginShowpwdImg == null) {
        break missingId;
      }

      id = R.id.fill;
      ExtendEditText xLoginUsername = ViewBindings.findChildViewById(rootView, id);
      if (xLoginUsername == null) {
        break missingId;
      }

      id = R.id.fill_horizontal;
      ExtendEditText xLoginUserpwd = ViewBindings.findChildViewById(rootView, id);
      if (xLoginUserpwd == null) {
        break missingId;
      }

      // The root is used for xLoginView itself, not a child; the cast throws ClassCastException if
      // the layout's root is not a LinearLayout.
      LinearLayout xLoginView = (LinearLayout) rootView;

      return new XLoginViewBinding((LinearLayout) rootView, xLoginFaststart, xLoginFindpwd,
          xLoginGo, xLoginRegister, xLoginShowpwd, xLoginShowpwdImg, xLoginUsername, xLoginUserpwd,
          xLoginView);
    }
    // Reached only through a break; getResourceName turns the numeric id left in id into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
