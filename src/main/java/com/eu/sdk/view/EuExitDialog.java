/*
 * Shows a confirmation dialog built entirely in code, with a title, a question and two buttons.
 * The left button dismisses the dialog and then notifies the registered ExitListener; the right
 * button only dismisses. The constructor sets the content and a transparent window background and
 * hides the platform title, and show() then fixes the window width to 320 dp once the window is
 * up. Sizes are converted from dp with the display density, and the rounded backgrounds come from
 * a drawable helper.
 */
package com.eu.sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Exit dialog.
 */
public final class EuExitDialog extends Dialog {
  private ExitListener mExitListener;
  /**
   * Chainable; the exit handler reads the field at click time, so the listener may be set any time
   * before the click.
   */
  public EuExitDialog setExitListener(ExitListener exitListener) {
    this.mExitListener = exitListener;
    return this;
  }

  public EuExitDialog(Context context) {
    super(context);
    // The card goes in directly with no wrapper or explicit params, so its window width is set
    // separately in show().
    this.getWindow().setContentView(getCustomContentView());
    this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    // Hides the platform title bar, as in the other dialog. A missing divider is skipped; any other
    // failure here is ignored silently.
    try{
      int id = getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
      View underlineView = this.findViewById(id);
      if (underlineView != null) underlineView.setBackgroundColor(Color.TRANSPARENT);

      id = getContext().getResources().getIdentifier("android:id/title", null, null);
      View titleView = this.findViewById(id);
      ViewGroup.LayoutParams layoutParams = titleView.getLayoutParams();
      layoutParams.height = 0;
      titleView.setLayoutParams(layoutParams);

    }catch (Exception e){
    }
  }

  /**
   * The private constructors only set content; they skip the transparent background and title
   * hiding done by the public one.
   */
  private EuExitDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener listener) {
    super(context, cancelable, listener);
    setContentView(getCustomContentView());
  }

  private EuExitDialog(Context context, int themeResId) {
    super(context, themeResId);
    setContentView(getCustomContentView());
  }

  /**
   * Builds a 320x190 dp white card with 12 dp corners: a title, a 75 dp centered message, and a
   * full-width row holding the two buttons.
   */
  private View getCustomContentView() {
    LinearLayout l = new LinearLayout(getContext());
    l.setGravity(Gravity.CENTER);
    int dp20 = (int)dp2px(20);
    l.setPadding(dp20, dp20, dp20, dp20);
    l.setLayoutParams(new android.view.ViewGroup.LayoutParams((int)dp2px(320), (int)dp2px(190)));
    l.setOrientation(LinearLayout.VERTICAL);
    float dpto12 = dp2px(12);
    l.setBackgroundDrawable(createRectangleDrawable(Color.WHITE, Color.TRANSPARENT, 0, new float[]{dpto12,dpto12,dpto12,dpto12}));

    TextView title = new TextView(getContext());
    title.setText("温馨提示");
    title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
    title.setTextColor(Color.BLACK);
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    l.addView(title, layoutParams);


    TextView msg = new TextView(getContext());
    msg.setText("确定退出游戏？");
    msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    msg.setTextColor(Color.BLACK);
    msg.setGravity(Gravity.CENTER);
    layoutParams = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, (int)dp2px(75));
    l.addView(msg, layoutParams);



    RelativeLayout btns = new RelativeLayout(getContext());
    l.addView(btns,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));



    TextView exitBtn = new TextView(getContext());
    exitBtn.setText("退出");
    exitBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
    exitBtn.setTextColor(Color.WHITE);
    exitBtn.setGravity(Gravity.CENTER);
    // Local here and shared by both buttons for their 4 dp corners.
    float dp4 = dp2px(4);
    exitBtn.setBackgroundDrawable(createRectangleDrawable(Color.parseColor("#e31122"), Color.TRANSPARENT, 0, new float[]{dp4,dp4,dp4,dp4}));
    RelativeLayout.LayoutParams exitBtnLayoutParams = new RelativeLayout.LayoutParams((int)dp2px(104), (int)dp2px(46));
    // The two fixed 104 x 46 dp buttons sit at opposite edges of the full-width row: exit on the
    // left, back on the right.
    exitBtnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    btns.addView(exitBtn, exitBtnLayoutParams);
    exitBtn.setOnClickListener(v -> {
      // The dialog is dismissed before the listener runs, so the exit handler sees it already
      // closing; with no listener the click only closes it.
      this.dismiss();
      if(null != mExitListener) {
        mExitListener.onExitBtnClick();
      }
    });



    TextView backBtn = new TextView(getContext());
    backBtn.setText("返回");
    backBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
    backBtn.setTextColor(Color.WHITE);
    backBtn.setGravity(Gravity.CENTER);
    backBtn.setBackgroundDrawable(createRectangleDrawable(Color.parseColor("#636267"), Color.TRANSPARENT, 0, new float[]{dp4,dp4,dp4,dp4}));
    RelativeLayout.LayoutParams backBtnLayoutParams = new RelativeLayout.LayoutParams((int)dp2px(104), (int)dp2px(46));
    backBtnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    btns.addView(backBtn, backBtnLayoutParams);
    backBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Back only closes the dialog and never calls the listener.
        EuExitDialog.this.dismiss();
      }
    });






    return l;
  }


  /**
   * The 0.5 offset rounds the later int cast: 104 dp at density 2.75 gives 286 + 0.5 = 286.5, cast
   * to 286.
   */
  private float dp2px(float dpValue) {
    final float scale = getContext().getResources().getDisplayMetrics().density;
    return dpValue * scale + 0.5f;
  }

  /**
   * Four radii are doubled into x/y pairs per corner; a null array or a wrong length leaves square
   * corners, and an exception yields a blank drawable.
   */
  private static GradientDrawable createRectangleDrawable(int color,int strokeColor,int strokeWidth,float[] radius) {
    try {
      GradientDrawable gradientDrawable = new GradientDrawable();
      gradientDrawable.setShape(GradientDrawable.RECTANGLE);
      gradientDrawable.setColor(color);
      gradientDrawable.setStroke(strokeWidth, strokeColor);
      if(null != radius && radius.length == 4) {
        gradientDrawable.setCornerRadii(new float[] { radius[0], radius[0], radius[1], radius[1], radius[2], radius[2], radius[3], radius[3] });
      }
      return gradientDrawable;
    } catch (Exception e) {
      return new GradientDrawable();
    }
  }

  @Override
  public void show() {
    // The width is applied after super.show() so the window's attributes are in place. At density
    // 2.75, 320 dp becomes 880.5, cast to 880 px. Failures are logged and the window keeps its
    // default width.
    super.show();
    try{
      WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
      attributes.width = (int)dp2px(320);
      this.getWindow().setAttributes(attributes);
    }catch (Exception e){
      e.printStackTrace();
    }
  }
  /**
   * Only the exit choice is reported; dismissing through the back button sends no callback.
   */
  public interface ExitListener {
    void onExitBtnClick();
  }
}
