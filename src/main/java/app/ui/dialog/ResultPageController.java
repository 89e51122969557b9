/*
 * Drives the image-search result screen: initViews inflates the layout, builds the loading
 * indicator, the detect-region controller over the preview image, the title bar and the hybrid
 * bottom container, then wires the listeners. Scroll callbacks from the touch container resize the
 * preview area's bottom margin and record a scroll state. Layout changes of the preview container
 * re-center or re-offset the image and push its visible rectangle to the detect view. Region
 * edits, title bar clicks and the cancel click are forwarded to the presenter. initViews must run
 * before any method that touches views; setPreviewBean may run earlier because initViews hands the
 * stored bean on.
 */
package app.ui.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyrarex.feimagesearch.result.FirstChildOffsetView;
import com.cyrarex.feimagesearch.result.IrpPresenter;
import com.cyrarex.feimagesearch.result.ScrollInterceptView;
import com.cyrarex.feimagesearch.ui.DetectView;
import com.taobao.tmoversea.android.R;

import lib.imagesearch.core.util.AppContext;
import lib.imagesearch.core.util.EventLogger;
import app.log.Logger;
import app.hybrid2.HybridContainer;
import app.imagesearch.config.ConfigModel2;
import app.imagesearch.detect.DetectResult;
import app.imagesearch.detect.DetectResult.DetectPart;
import app.imagesearch.detect.DetectViewController;
import app.imagesearch.detect.DetectViewController.DetectListener;
import app.scan.constants.ScanPageKeys;
import app.ui.anim.DotsLoader;
import lib.imagesearch.core.util.DensityUtils;

import java.util.Map;

/**
 * 控制大图页面，触摸容器，tab栏，加载框，取消按钮等UI表现
 * 需要处理的事件: <p>
 * 1. 上划关闭/下拉到顶部点击显示等事件  <br>
 * 2. 点击取消按钮  <br>
 * 3. 大图内框选发生变化  <br>
 * 4. 显示loadingView  <br>
 * 5. 设置一些被disable的状态  <br>
 */
public class ResultPageController implements View.OnClickListener, DetectListener {

    private DotsLoader loadingPresenter;
    private RelativeLayout loadingContainer;

    private FirstChildOffsetView offsetView;
    private ImageView previewImage;
    private View maskView;

    private DetectViewController previewPresenter;
    private TitleBarView titleBar;

    private View cancelButton;
    private final Activity activity;
    private LinearLayout headerContainer;
    private ScrollInterceptView scrollView;

    private HybridContainer bottomBar;
    /**
     * When true, the touch container's StateProvider refuses to intercept drags, whatever the
     * bottom container's scroll position.
     */
    private boolean blocked = false;
    private DetectResult previewBean;
    /**
     * Last scroll state recorded by onStateChanged, which only ever stores -1, 0 or 3; it starts
     * at -1, which also makes preview layout changes re-center on the main region instead of
     * shifting the offset.
     */
    private int scrollState = -1;
    private IrpPresenter presenter;
    /**
     * Cleared by markInactive; after that hideLoading leaves region editing disabled.
     */
    private boolean pageActive = true;
    /**
     * Static scratch rectangles shared by every instance and overwritten by each fillVisibleRect
     * or computeRegionRect call, so their contents only hold right after being filled.
     */
    private static final Rect visibleRect = new Rect();      //ImgeView的可见部分
    private static final RectF previewRectF = new RectF();

    public ResultPageController(Activity activity, IrpPresenter presenter) {
        this.presenter = presenter;
        this.activity = activity;
    }

    /**
     * Runs on preview-container layout once a scroll state exists. When the detect view is at
     * least as tall as the image it centers it; otherwise it shifts the current offset by the
     * argument so the image follows the container's bottom edge. Example: offset -300 and a bottom
     * edge that moved up by 100 (argument 100) give -400.
     */
    private void updateCenterOffset(int oldOffset) {
        if (!previewPresenter.isViewVisible()) {
            return;
        }
        fillVisibleRect(visibleRect);
        float h = previewPresenter.getViewHeight();
        int fixOffset;
        if (h >= visibleRect.height()) {
            offsetView.setCenter(true);
        } else {
            offsetView.setCenter(false);
            fixOffset = offsetView.getOffset() - oldOffset;
            offsetView.setOffset(fixOffset);
        }
    }

    public void invalidatePreview() {
        previewPresenter.getView().invalidate();
    }

    public void setBottomBarShown(boolean shown) {
        bottomBar.setFallbackEnabled(shown);
    }

    /*
     *保持previewPresenter里的bean和model一致 
     */
    public void setPreviewBean(DetectResult previewBean) {
        this.previewBean = previewBean;
        if (previewPresenter != null) {
            previewPresenter.setResultModel(previewBean);
        }
    }

    /**
     * 设置触摸容器是否响应拖动
     */
    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    /**
     * Scales the image view to the screen width while keeping the bitmap's aspect ratio: a 540x800
     * bitmap on a 1080-pixel-wide screen gives ratio 2 and height 1600. A null bitmap leaves the
     * preview unchanged.
     */
    public void showPreviewImage(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        previewImage.setImageBitmap(bitmap);
        float ratio = AppContext.getScreenWidth() * 1f / bitmap.getWidth();
        int offsetViewHeight = (int) (bitmap.getHeight() * ratio);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) previewImage.getLayoutParams();
        lp.width = AppContext.getScreenWidth();
        lp.height = offsetViewHeight;
        previewImage.setLayoutParams(lp);
        // The new image starts centered; a later layout pass may replace this with a region-based
        // offset.
        offsetView.setCenter(true);
    }

    public void initViews() {
        // The content view must be set before the findViewById lookups below.
        activity.setContentView(R.layout.feis_irp_root);
        offsetView = (FirstChildOffsetView) activity.findViewById(R.id.preview_container);
        previewImage = (ImageView) activity.findViewById(R.id.preview_image);
        maskView = offsetView.findViewById(R.id.mask);
        loadingContainer = (RelativeLayout) activity.findViewById(R.id.loading_container);
        scrollView = (ScrollInterceptView) activity.findViewById(R.id.touch_countainer);
        scrollView.setDownContentHeight(ConfigModel2.getIrpContentHeight(DensityUtils.dp2px(224)));
        cancelButton = activity.findViewById(R.id.cancel_btn);
        loadingPresenter = new DotsLoader(activity, (ViewGroup) activity.findViewById(R.id.loadingBarContainer));

        previewPresenter = new DetectViewController(activity, previewImage);
        // Hands over any bean that setPreviewBean stored before the views existed.
        previewPresenter.setResultModel(previewBean);

        headerContainer = (LinearLayout) activity.findViewById(R.id.hc_container);
        titleBar = new TitleBarView(activity);
        titleBar.setTitle(activity.getResources().getString(R.string.feis_result_title));
        headerContainer.addView(titleBar.getRootView());
        bottomBar = new HybridContainer(activity);

        // Drags are intercepted only when not blocked and the bottom container reports it is at
        // its top, so its inner content scrolls first.
        scrollView.setStateProvider(new ScrollInterceptView.StateProvider() {
            @Override
            public boolean canIntercept() {
                if (blocked) {
                    return false;
                }
                return bottomBar.isAtTop();
            }
        });

        scrollView.setOffsetCallback(new ScrollInterceptView.OffsetCallback() {

            @Override
            public void onScrollOffsetChanged(int _oldScrollY, int oldScrollY, int _downStateOffset, int downStateOffset) {
                if (oldScrollY > downStateOffset) {
                    oldScrollY = downStateOffset;
                }
                if (oldScrollY < 0) {
                    oldScrollY = 0;
                }
                if (oldScrollY >= _downStateOffset) {
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) offsetView.getLayoutParams();
                    lp.bottomMargin = (int) ((scrollView.getHeight() - scrollView.getDownStateOffset() - DensityUtils.dp2px(13)) * ((downStateOffset - oldScrollY) / (downStateOffset - (float) _downStateOffset)));
                    offsetView.setLayoutParams(lp);
                } else {
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) offsetView.getLayoutParams();
                    lp.bottomMargin = (int) (scrollView.getHeight() - scrollView.getDownStateOffset() - DensityUtils.dp2px(13)
                            + (1 - oldScrollY / (float) _downStateOffset) * DensityUtils.dp2px(144));
                    offsetView.setLayoutParams(lp);
                }
            }

            @Override
            public void onScrollEnd() {
                presenter.hideKeyboard();
            }

            @Override
            public void onStateChanged(int _scrollY, int scrollY) {
                if (scrollY == -1 && scrollState != -1) {
                    scrollState = scrollY;
                    Logger.log("TRACK", "ResultScrollOffScreen");
                    EventLogger.logEvent("photosearchresult", "ResultScrollOffScreen");
                } else if (scrollY == 0 && scrollState != 0 && scrollState != -1) {
                    scrollState = scrollY;
                    Logger.log("TRACK", "ResultScrollDown");
                    EventLogger.logEvent("photosearchresult", "DownSwipe", "spm=" + ScanPageKeys.PHOTO_SEARCH_RESULT_PAGE);
                } else if (scrollY == 3 && scrollState != 3 && scrollState != -1) {
                    scrollState = scrollY;
                    Logger.log("TRACK", "ResultScrollUp");
                    EventLogger.logEvent("photosearchresult", "UpSwipe");
                } else if (scrollY == -1 || scrollY == 3 || scrollY == 0) {
                    scrollState = scrollY;
                }
            }
        });

        // Zero height with weight 1 lets the bottom container fill the rest of the header column.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        param.weight = 1;
        View bottomBarView = bottomBar.getView();
        bottomBarView.setBackgroundColor(Color.WHITE);
        headerContainer.addView(bottomBarView, param);
        // Bound last because the listeners use every view created above.
        bindListeners();
    }

    private void bindListeners() {
        cancelButton.setOnClickListener(this);
        previewPresenter.setListener(this);

        offsetView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                    int oldTop, int oldRight, int oldBottom) {
                // With no scroll state yet the preview re-centers on the main region; otherwise
                // the bottom-edge shift (positive when the bottom edge moved up) adjusts the
                // current offset.
                if (scrollState == -1) {
                    centerPreviewRegion();
                } else {
                    int downStateOffset = oldBottom - bottom;
                    updateCenterOffset(downStateOffset);
                }
                // Refreshed after either branch, since both may change the offset that
                // fillVisibleRect reads.
                fillVisibleRect(visibleRect);
                previewPresenter.getView().setImageViewRect(visibleRect);
            }
        });
        scrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                    int oldTop, int oldRight, int oldBottom) {
                // Only height changes matter; while the child is in state 0 the container is
                // scrolled back to its down-state offset after the resize.
                if (oldBottom - oldTop == bottom - top) {
                    return;
                }
                if (scrollView.getChildState() == 0) {
                    scrollView.scrollToOffset(scrollView.getDownStateOffset());
                }
            }
        });

        titleBar.setListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onSearchClick() {
                presenter.showTextSearch();
            }

            @Override
            public void onCloseClick() {
                presenter.onCloseClicked();
            }
        });

        bottomBar.setListener(presenter);
    }

    /**
     * Maps the part's editedRegion, read as fractions of the image, into pixels of the visible
     * rectangle; e.g. visible top 100 and height 1800 with a region top of 0.25 give 550. Writes
     * into the given rect and allocates one only when it is null.
     */
    private RectF computeRegionRect(DetectPart part, Rect visibleRect, RectF rect) {
        if (rect == null) {
            rect = new RectF();
        }
        rect.left = visibleRect.left + part.editedRegion.left * visibleRect.width();
        rect.right = visibleRect.left + part.editedRegion.right * visibleRect.width();
        rect.top = visibleRect.top + part.editedRegion.top * visibleRect.height();
        rect.bottom = visibleRect.top + part.editedRegion.bottom * visibleRect.height();
        return rect;
    }

    @Override
    public void onClick(View v) {
        if (v == cancelButton) {
            presenter.onDismissed();
        }
    }

    @Override
    public void onRectChanged(RectF rect, DetectPart validPart) {
        this.presenter.onPartEdited(rect, validPart);
    }

    @Override
    public void onPartChanged(RectF rect, DetectPart validPart) {
        this.presenter.onPartSwitched(rect, validPart);
    }

    /**
     * Offset requests from the detect view are ignored while the image fits in the container;
     * otherwise the preview leaves centered mode, moves by the offset, and the detect view gets
     * the new visible rectangle so its overlay stays aligned.
     */
    @Override
    public void onOffsetChanged(int offset) {
        if (previewImage.getHeight() <= offsetView.getHeight()) {
            return;
        }
        offsetView.setCenter(false);
        offsetView.offsetBy(offset);
        fillVisibleRect(visibleRect);
        previewPresenter.getView().setImageViewRect(visibleRect);
    }

    /**
     * Null checks allow this to run even if initViews never did.
     */
    public void onDestroy() {
        if (loadingPresenter != null) {
            loadingPresenter.hide();
        }
        if (bottomBar != null) {
            bottomBar.destroy();
        }
    }

    public void logPageEvent(String pageName, String eventName, String param, boolean share) {
        bottomBar.load(pageName, eventName, param, share);
    }

    public void markInactive() {
        this.pageActive = false;
    }

    public void sendTrackEvent(String eventName, Map<String, Object> params) {
        bottomBar.sendEvent(eventName, params);
    }

    /**
     * Reads the detect controller's model, which setPreviewBean keeps in step with the field.
     */
    public DetectResult getPreviewBean() {
        return previewPresenter.getResultModel();
    }

    public DetectView getDetectView() {
        if (previewPresenter == null) {
            return null;
        }
        return previewPresenter.getView();
    }

    /**
     * Top is the container's current offset and the size is the first child's last measured size,
     * so the result only holds after a measure pass. Example: offset -400 with a 1080x2000 child
     * gives (0, -400, 1080, 1600).
     */
    public void fillVisibleRect(Rect rect) {
        int offset = offsetView.getOffset();
        View child = offsetView.getChildAt(0);
        int h = child.getMeasuredHeight(), w = child.getMeasuredWidth();
        rect.top = offset;
        rect.bottom = offset + h;
        rect.left = 0;
        rect.right = w;
    }

    public TitleBarView getTitleBar() {
        return titleBar;
    }

    /**
     * Region editing comes back only while the page is active; after markInactive it stays off.
     */
    public void hideLoading() {
        loadingContainer.setVisibility(View.GONE);
        loadingPresenter.hideAndStop();
        if (pageActive) {
            previewPresenter.setEditable2(true);
        } else {
            previewPresenter.setEditable2(false);
        }
    }

    public void showLoadingState() {
        loadingContainer.setVisibility(View.VISIBLE);
        loadingPresenter.show();
        // Region editing stays disabled until hideLoading runs.
        previewPresenter.setEditable2(false);
    }

    public void setTitleBarLoading(boolean loading) {
        // The drag flag takes the given value, and the loading overlay is hidden in every case.
        scrollView.setDragEnabled(loading);
        //先把loading隐藏掉
        hideLoading();
    }

    public void setTitleSearchVisible(boolean visible) {
        titleBar.setSearchVisible(visible);
    }

    /**
     * Picks a vertical offset that shows the main detected region. It returns early when the
     * detect view is hidden or no edited main region exists, and centers the image when the view
     * is at least as tall as it. completeHeight is the region plus twice its smaller gap to an
     * image edge: the tallest window centered on the region that stays inside the image.
     */
    public void centerPreviewRegion() {
        if (!previewPresenter.isViewVisible()) {
            return;
        }
        DetectPart part = previewBean.getMainPart();
        if (part == null || part.editedRegion == null) {
            return;
        }
        fillVisibleRect(visibleRect);
        final float height = previewPresenter.getViewHeight();
        if (height >= visibleRect.height()) {
            offsetView.setCenter(true);
            return;
        }
        computeRegionRect(part, visibleRect, previewRectF);
        //如果完整的框选区域能被当前区域包含
        float completeHeight = previewRectF.height()
                + Math.min(visibleRect.bottom - previewRectF.bottom, previewRectF.top - visibleRect.top) * 2;
        // Shifting both rectangles so the image top is 0 makes positions relative to the image;
        // completeHeight is a difference, so the shift does not change it.
        int tb = -visibleRect.top;
        visibleRect.offset(0, tb);
        previewRectF.offset(0, tb);
        int fixOffsetY = 0;
        // Example with a 1000-pixel view over a 2000-pixel image: region 1200-1400 gives
        // completeHeight 1400, and offset -(1300-500) = -800 puts the region at 400-600, centered;
        // a region taller than the view aligns its top instead. If no centered window fits, a
        // region in the upper half keeps offset 0 and one in the lower half gets 1000-2000 =
        // -1000, showing the image bottom.
        if (completeHeight >= height) { //能包含完整区域
            if (previewRectF.height() < height) {     //调整到中心
                fixOffsetY = -(int) (previewRectF.centerY() - height / 2);
            } else {
                fixOffsetY = -(int) previewRectF.top;
            }
        } else {
            if (previewRectF.centerY() <= visibleRect.centerY()) {
                fixOffsetY = 0;
            } else {
                fixOffsetY = (int) (height - visibleRect.height());
            }
        }
        offsetView.setCenter(false);
        offsetView.setOffset(fixOffsetY);
    }

    public void resetPreview() {
        previewPresenter.showResult();
        maskView.setVisibility(View.GONE);
    }

    public void hideMask() {
        maskView.setVisibility(View.GONE);
    }

    /**
     * Draws the given rectangle, hides the mask and selects the controller's current main part in
     * the detect view.
     */
    public void showSearchRegion(RectF rect) {
        previewPresenter.showRect(rect);
        maskView.setVisibility(View.GONE);
        DetectResult detectBean = previewPresenter.getResultModel();
        previewPresenter.getView().setCurrentBean(detectBean.getMainPart());
    }

    public void clearScroll() {
        scrollView.clearScroll();
    }

    public void resetScroll() {
        // State 0 is the one the resize listener re-anchors to the down-state offset.
        scrollView.switchState(0);
    }
}
