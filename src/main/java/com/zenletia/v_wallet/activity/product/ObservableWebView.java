/*
 * A WebView subclass that passes each scroll step's deltas to one callback, and calls a second
 * callback whenever a scroll leaves the view at the bottom or the top of its content.
 */
package com.zenletia.v_wallet.activity.product;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ObservableWebView extends WebView {

  private long touchTime =0;
  private int _calCount;

  private OnScrollChangedCallback mOnScrollChangedCallback;
  private OnDoubleTouchCallback    onDoubleTouchCallback;


  public ObservableWebView(final Context context) {
    super(context);
  }

  public ObservableWebView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
  }


  public ObservableWebView(final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);
  }


  @Override
  protected void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);
    // Deltas are new minus old offsets, so scrolling down by 30px reports dy = 30.
    if (mOnScrollChangedCallback != null)
      mOnScrollChangedCallback.onScroll(l - oldl, t - oldt);

    // Converts content height to on-screen pixels; 2000 at scale 1.5 gives 3000.
    float contentHeight = getContentHeight() * getScale();
    // fires when scrolled to the bottom or back to the top
    if(Math.abs(contentHeight-(getHeight()+getScrollY()))<1.0F){


      if (onDoubleTouchCallback != null)
        onDoubleTouchCallback.onDoubleTouch();
    }else{

      // Checked only when not at the bottom, so content shorter than the view takes the bottom
      // branch.
      if(getScrollY()==0){

        if (onDoubleTouchCallback != null)
          onDoubleTouchCallback.onDoubleTouch();
      }
    }
  }




  public OnScrollChangedCallback getOnScrollChangedCallback() {
    return mOnScrollChangedCallback;
  }

  public void setOnScrollChangedCallback(final OnScrollChangedCallback onScrollChangedCallback) {
    this.mOnScrollChangedCallback = onScrollChangedCallback;
  }

  public OnDoubleTouchCallback getOnDoubleTouchCallback() {
    return onDoubleTouchCallback;
  }

  public void setOnDoubleTouchCallback(OnDoubleTouchCallback onDoubleTouchCallback) {
    this.onDoubleTouchCallback = onDoubleTouchCallback;
  }

  /**
   * Implement in the activity/fragment/view that you want to listen to the webview
   */
  public static interface OnScrollChangedCallback {
    public void onScroll(int dx, int dy);
  }

  public interface OnDoubleTouchCallback{

    void onDoubleTouch();
  }
}
