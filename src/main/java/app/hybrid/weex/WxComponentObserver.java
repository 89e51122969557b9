/*
 * Hooks into the Weex component lifecycle. As each component view is created, it attaches scroll
 * listeners to nested headers, sliders, scroll text areas and horizontal scrollers and forwards
 * their movement to one ScrollListener. It marks the view for exposure tracking when the tracking
 * handler says so. Finally it passes the component and view to an optional ComponentListener.
 * Attach and detach events are ignored.
 */
package app.hybrid.weex;

import android.app.Activity;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.enhance.nested.nested.WXNestedHeader;
import com.taobao.global.hybrid.weex.component.ScrollTextArea;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXScroller;
import com.taobao.weex.ui.component.WXSlider;
import com.taobao.weex.ui.view.WXHorizontalScrollView;
import com.ut.mini.UTPageHitHelper;
import com.ut.mini.internal.ExposureViewHandle;
import com.ut.mini.internal.UTTeamWork;

import app.gesture.view.ScrollEditText;
import app.lifecycle.ComponentLifecycle;
import app.log.Logger;

public class WxComponentObserver implements ComponentLifecycle {

  private static final String LOG_PARENT = "Hybrid";
  private static final String LOG_TAG = "WxComponentObserver";

  /**
   * May be null. Every forwarding callback checks it when it fires, not when it is attached.
   */
  public final ScrollListener listener;
  public ComponentListener componentListener;
  public Activity activity;

  /**
   * Receives scroll positions and slider scroll states from all bound components.
   */
  public interface ScrollListener {
    void onOffsetChanged(int scrollX, int scrollY);

    /**
     * @see {@link ViewPager}
     */
    void onScrollStateChanged(int state);
  }

  public interface ComponentListener {
    void onComponentView(WXComponent component, View view);
  }

  public WxComponentObserver(Activity activity, ScrollListener listener, ComponentListener componentListener) {
    this.activity = activity;
    this.listener = listener;
    this.componentListener = componentListener;
  }

  @Override
  public void onViewCreated(WXComponent component, View view) {
    // Each bind method checks the component type itself and returns without effect for other
    // types.
    bindNestedHeader(component);
    bindSlider(component);
    bindScrollTextArea(component);
    bindScroller(component);

    // Exposure tagging is skipped when no activity was given.
    if (activity != null) {
      try {
        ExposureViewHandle handler = UTTeamWork.getInstance().getExposureViewHandler(activity);
        if (handler != null) {
          // The view is tagged only if the handler reports it as an exposure view for the
          // activity's current page URL.
          boolean isExposeView = handler.isExposureView(UTPageHitHelper.getInstance().getPageUrl(activity), view);
          if (isExposeView) {
            UTTeamWork.getInstance().setExposureTagForWeex(view);
          }
        }
      } catch (Exception e) {
        // Tracking errors are logged, so componentListener below is still called.
        Logger.error(LOG_PARENT, LOG_TAG, "onViewCreated", e);
      }
    }

    if (componentListener != null) {
      componentListener.onComponentView(component, view);
    }
  }

  public final void bindNestedHeader(WXComponent<?> component) {
    if (component instanceof WXNestedHeader) {
      ((WXNestedHeader) component).addOnHeadOffsetChangedListener((appBarLayout, offset) -> {
        if (listener != null) {
          // A header offset is reported as a vertical position, with x fixed at 0.
          listener.onOffsetChanged(0, offset);
        }
      });
    }
  }

  public final void bindSlider(WXComponent<?> component) {
    if (!(component instanceof WXSlider)) {
      return;
    }
    // The slider's real view is cast to ViewPager.
    ViewPager viewPager = (ViewPager) ((WXSlider) component).getRealView();
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // ignore
      }

      @Override
      public void onPageSelected(int position) {
        // ignore
      }

      @Override
      public void onPageScrollStateChanged(int state) {
        // Only scroll-state changes are forwarded. The state values are the ViewPager scroll-state
        // constants, and page positions are dropped.
        if (listener != null) {
          listener.onScrollStateChanged(state);
        }
      }
    });
  }

  public final void bindScrollTextArea(WXComponent<?> component) {
    if (!(component instanceof ScrollTextArea)) {
      return;
    }
    View view = component.getRealView();
    // The real view is type-checked because only a ScrollEditText offers this listener.
    if (view instanceof ScrollEditText) {
      ((ScrollEditText) view).setOnScollChangeListener((int scrollX, int scrollY, int oldl, int oldt) -> {
        if (listener != null) {
          // Only the new scroll position is forwarded; oldl and oldt are dropped.
          listener.onOffsetChanged(scrollX, scrollY);
        }
      });
    }
  }

  public final void bindScroller(WXComponent<?> component) {
    if (!(component instanceof WXScroller)) {
      return;
    }
    View view = component.getRealView();
    // Only a horizontal scroll view gets a listener; other scroller views are left unbound.
    if (view instanceof WXHorizontalScrollView) {
      ((WXHorizontalScrollView) view).addScrollViewListener((wxHScrollView, x, y, oldx, oldy) -> {
        if (listener != null) {
          listener.onOffsetChanged(x, y);
        }
      });
    }
  }

  /**
   * Attach and detach need no work because listeners are bound in onViewCreated.
   */
  @Override
  public final void onComponentAttached(WXComponent component) {
    // ignore
  }

  @Override
  public final void onComponentDetached(WXComponent component) {
    // ignore
  }
}
