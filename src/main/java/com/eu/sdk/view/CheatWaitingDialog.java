/*
 * Shows a queue dialog that cannot be cancelled, where the retry button stays grey and disabled
 * while a repeating timer animates a dotted status line. After 30 seconds the button turns blue
 * and becomes clickable. The content view is built in code during construction, and that same
 * build starts the first countdown, so the timer runs from construction rather than from show().
 * Each retry click notifies the registered ClickListener and starts a fresh countdown. Timer ticks
 * run on a background thread and hand every view change to the main thread through the SDK
 * instance.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eu.sdk.EUSDK;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Dialog shown while queueing to enter the game; the retry button becomes usable after a timeout.
 */
public final class CheatWaitingDialog extends Dialog {
  private TextView mMsgView;
  private TextView mRetryBtn;
  private ClickListener mClickListener;
  /**
   * Computed during field initialization, which runs after the Dialog superclass constructor has
   * set the context, so dp2px can already read display density; the grey and blue button
   * backgrounds both use this radius.
   */
  float dp4 = dp2px(4);

  public CheatWaitingDialog(Context context) {
    super(context);
    android.view.ViewGroup.LayoutParams layoutParam =  new android.view.ViewGroup.LayoutParams(
        android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);

    // MATCH_PARENT params let the transparent full-window wrapper center the fixed-size card.
    this.getWindow().setContentView(getCustomContentView(), layoutParam);
    this.getWindow().setGravity(Gravity.CENTER);
    this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


    // Hides the platform title bar by looking up its ids at runtime. This must run after the
    // content is set so findViewById can reach the window views. A missing divider is skipped; a
    // missing title throws, is caught, and leaves the title as it is.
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
      e.printStackTrace();
    }

    // Together with setCancelable(false), neither an outside touch nor the back key closes the
    // dialog, so the caller must dismiss it.
    this.setCanceledOnTouchOutside(false);
    this.setCancelable(false);
  }

  /**
   * The private constructors set content through setContentView and skip the title hiding,
   * transparent background and non-cancelable setup done by the public one.
   */
  private CheatWaitingDialog(Context context, int themeResId) {
    super(context, themeResId);
    setContentView(getCustomContentView());
  }

  private CheatWaitingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener listener) {
    super(context, cancelable, listener);
    setContentView(getCustomContentView());
  }

  /**
   * Returns this for chaining; the click handler reads the field at click time, so the listener
   * may be set after construction.
   */
  public CheatWaitingDialog setClickListener(ClickListener clickListener) {
    this.mClickListener = clickListener;
    return this;
  }

  /**
   * Builds a 320x190 dp white card with 12 dp corners holding a title, a 75 dp message area and a
   * centered retry button, then wraps it in a centering RelativeLayout. It assigns mMsgView and
   * mRetryBtn, which playRetryAnima dereferences, so the countdown can only start after this
   * build.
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
    title.setText("排队等待进入游戏");
    title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
    title.setTextColor(Color.BLACK);
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    l.addView(title, layoutParams);


    mMsgView = new TextView(getContext());
    mMsgView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    mMsgView.setTextColor(Color.BLACK);
    mMsgView.setGravity(Gravity.CENTER);
    layoutParams = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, (int)dp2px(75));
    l.addView(mMsgView, layoutParams);



    RelativeLayout btns = new RelativeLayout(getContext());
    l.addView(btns,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));



    mRetryBtn = new TextView(getContext());
    mRetryBtn.setText("重试");
    mRetryBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
    mRetryBtn.setTextColor(Color.WHITE);
    mRetryBtn.setGravity(Gravity.CENTER);
    mRetryBtn.setBackgroundDrawable(createRectangleDrawable(Color.parseColor("#999999"), Color.TRANSPARENT, 0, new float[]{dp4,dp4,dp4,dp4}));
    RelativeLayout.LayoutParams retryBtnLayoutParams = new RelativeLayout.LayoutParams((int)dp2px(104), (int)dp2px(46));
    retryBtnLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    btns.addView(mRetryBtn, retryBtnLayoutParams);
    mRetryBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // A null listener is allowed; the click still restarts the countdown.
        if(null != mClickListener) {
          mClickListener.onRetryBtnClick();
        }
        playRetryAnima();
      }
    });

    // Must come after setOnClickListener, because registering a click listener makes the view
    // clickable again; this call leaves the button disabled at start.
    playRetryAnima();

    RelativeLayout wrap = new RelativeLayout(getContext());
    // Added without params, so the card keeps its own 320x190 dp size inside the wrapper.
    wrap.addView(l);
    wrap.setGravity(Gravity.CENTER);

    return wrap;
  }
  /**
   * Resets the button to grey and disabled, then starts a Timer that fires at once and every 333
   * ms after. While the message ends with three dots a tick resets it to the base text; otherwise
   * it appends one dot. One cycle is base, one dot, two, three, so four ticks, about 1.3 s.
   */
  private void playRetryAnima(){
    mRetryBtn.setBackgroundDrawable(createRectangleDrawable(Color.parseColor("#999999"), Color.TRANSPARENT, 0, new float[]{dp4,dp4,dp4,dp4}));
    mRetryBtn.setClickable(false);

    // Captured once and read inside every tick, so the 30 s limit counts from this call.
    long time = System.currentTimeMillis();
    mMsgView.setText("正在重试");
    Timer timer = new Timer();
    timer.schedule(new TimerTask(){
      public void run() {
        // TimerTask.run executes on the Timer's own thread, so view updates are posted to the main
        // thread.
        EUSDK.getInstance().runOnMainThread(new Runnable(){
          @Override
          public void run(){
            if(mMsgView.getText().toString().endsWith("...")) {
              mMsgView.setText("正在重试");
            }else{
              mMsgView.append(".");
            }
            // Checked after the dot update, so on the last tick the dotted text is replaced by the
            // final prompt; with 333 ms spacing this happens around the 91st tick (91 x 333 =
            // 30303 ms).
            if(System.currentTimeMillis()-time> 30000){
              timer.cancel();

              mMsgView.setText("请重试");
              mRetryBtn.setBackgroundDrawable(CheatWaitingDialog.createRectangleDrawable(Color.parseColor("#FF2196F3"), Color.TRANSPARENT, 0, new float[]{dp4,dp4,dp4,dp4}));
              mRetryBtn.setClickable(true);

            }

          }
        });
      }
    }, 0, 333);
  }


  /**
   * Adding 0.5 makes the later int cast round instead of truncate: 20 dp at density 1.33 gives
   * 26.6 + 0.5 = 27.1, cast to 27 rather than 26.
   */
  private float dp2px(float dpValue) {
    final float scale = getContext().getResources().getDisplayMetrics().density;
    return dpValue * scale + 0.5f;
  }

  /**
   * Expands four corner radii into the eight-value x/y array GradientDrawable expects; a null
   * array or any length other than 4 leaves square corners. Any exception yields a blank
   * GradientDrawable.
   */
  public static GradientDrawable createRectangleDrawable(int color,int strokeColor,int strokeWidth,float[] radius) {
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

  /**
   * Only onRetryBtnClick is called from this class, by the retry button.
   */
  public interface ClickListener {
    void onExitBtnClick();
    void onRetryBtnClick();
  }
}
