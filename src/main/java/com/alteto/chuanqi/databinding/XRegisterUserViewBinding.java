/*
 * Binds a LinearLayout root inflated from notification_template_big_media to two ExtendEditText
 * fields, a Button, a TextView, two LinearLayouts, an ImageView and the root itself as
 * xRegisterUserView. Either inflate overload funnels into bind, which resolves seven children by
 * id in field order and casts the root partway through. The first absent child stops the lookup
 * and is named in a NullPointerException, so no binding is returned with a missing child. The
 * binding holds no state beyond these final references.
 */
package com.alteto.chuanqi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eu.sdk.impl.widgets.ExtendEditText;
import com.alteto.chuanqi.R;

public final class XRegisterUserViewBinding implements ViewBinding {
  /**
   * The same object as xRegisterUserView; both come from the one cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExtendEditText xRegisterName;

  @NonNull
  public final ExtendEditText xRegisterPwd;

  @NonNull
  public final LinearLayout xRegisterUserBack;

  @NonNull
  public final Button xRegisterUserGo;

  @NonNull
  public final TextView xRegisterUserJump;

  @NonNull
  public final LinearLayout xRegisterUserView;

  @NonNull
  public final LinearLayout xReguShowpwd;

  @NonNull
  public final ImageView xReguShowpwdImg;

  private XRegisterUserViewBinding(@NonNull LinearLayout rootView,
      @NonNull ExtendEditText xRegisterName, @NonNull ExtendEditText xRegisterPwd,
      @NonNull LinearLayout xRegisterUserBack, @NonNull Button xRegisterUserGo,
      @NonNull TextView xRegisterUserJump, @NonNull LinearLayout xRegisterUserView,
      @NonNull LinearLayout xReguShowpwd, @NonNull ImageView xReguShowpwdImg) {
    this.rootView = rootView;
    this.xRegisterName = xRegisterName;
    this.xRegisterPwd = xRegisterPwd;
    this.xRegisterUserBack = xRegisterUserBack;
    this.xRegisterUserGo = xRegisterUserGo;
    this.xRegisterUserJump = xRegisterUserJump;
    this.xRegisterUserView = xRegisterUserView;
    this.xReguShowpwd = xReguShowpwd;
    this.xReguShowpwdImg = xReguShowpwdImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XRegisterUserViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XRegisterUserViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; addView below does it, and throws a
    // NullPointerException if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.notification_template_big_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XRegisterUserViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Lookups stop at the first null; e.g. a layout holding the first four ids but lacking root
    // throws with the resource name of root, and contentView and version are never searched.
    missingId: {
      id = R.id.img_go_arrow;
      ExtendEditText xRegisterName = ViewBindings.findChildViewById(rootView, id);
      if (xRegisterName == null) {
        break missingId;
      }

      id = R.id.img_refresh;
      ExtendEditText xRegisterPwd = ViewBindings.findChildViewById(rootView, id);
      if (xRegisterPwd == null) {
        break missingId;
      }

      id = R.id.img_back_game;
      LinearLayout xRegisterUserBack = ViewBindings.findChildViewById(rootView, id);
      if (xRegisterUserBack == null) {
        break missingId;
      }

      id = R.id.eu_id_ll_container;
      Button xRegisterUserGo = ViewBindings.findChildViewById(rootView, id);
      if (xRegisterUserGo == null) {
        break missingId;
      }

      id = R.id.root;
      TextView xRegisterUserJump = ViewBindings.findChildViewById(rootView, id);
      if (xRegisterUserJump == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a LinearLayout throws
      // ClassCastException only after the first five children were found.
      LinearLayout xRegisterUserView = (LinearLayout) rootView;

      id = R.id.contentView;
      LinearLayout xReguShowpwd = ViewBindings.findChildViewById(rootView, id);
      if (xReguShowpwd == null) {
        break missingId;
      }

      id = R.id.version;
      ImageView xReguShowpwdImg = ViewBindings.findChildViewById(rootView, id);
      if (xReguShowpwdImg == null) {
        break missingId;
      }

      return new XRegisterUserViewBinding((LinearLayout) rootView, xRegisterName, xRegisterPwd,
          xRegisterUserBack, xRegisterUserGo, xRegisterUserJump, xRegisterUserView, xReguShowpwd,
          xReguShowpwdImg);
    }
    // Reached only by a break; the message carries the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
