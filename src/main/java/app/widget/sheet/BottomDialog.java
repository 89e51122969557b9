/*
 * Bottom sheet dialog built through its Builder that shows a container with an optional title and
 * close button, sized to a share of the screen height. The constructor runs window setup, content
 * inflation, listener binding and behavior setup in that order, and each step reads fields the one
 * before it set. The sheet opens expanded, is not hideable, and any drag snaps it back. Dismissal
 * restores the activity window's alpha, runs the optional callback and clears the activity
 * reference. Callers put their views into the container through addView or addViewWithParams.
 */
package app.widget.sheet;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.taobao.tmoversea.android.R;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.lang.ref.WeakReference;

public class BottomDialog extends BottomSheetDialog implements DialogInterface.OnDismissListener, View.OnClickListener {
    public BottomSheetBehavior behavior;
    public AppCompatImageView closeButton;
    public DismissCallback callback;
    public ViewGroup container;
    /**
     * Used as the activity window's alpha while the sheet is shown, not as a dim amount; the
     * builder always supplies 0.75 because it has no setter for it.
     */
    public float dimAlpha;
    /**
     * Pixel height derived in initWindow; width is always MATCH_PARENT.
     */
    public int height;
    public float heightRatio;
    public boolean showClose;
    public boolean showTitle;
    public String title;
    public TextView titleView;
    public int width;
    public Window window;
    /**
     * Cleared in onDismiss, after which activityRef.get() returns null, so initWindow and
     * initContent cannot be run again.
     */
    public WeakReference<Activity> activityRef;
    public ViewGroup rootView;

    public interface DismissCallback {
        void onDismissed();
    }

    /**
     * Defaults are window alpha 0.75, height ratio 0.765, close button shown and title hidden.
     */
    public static class Builder {
        public Activity activity;
        public DismissCallback callback;
        public float dimAmount = 0.75f;
        public float heightRatio = 0.765f;
        public boolean showClose = true;
        public boolean showTitle = false;
        public String title;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public BottomDialog build() {
            return new BottomDialog(this);
        }

        public Activity getActivity() {
            return this.activity;
        }

        public float getDimAmount() {
            return this.dimAmount;
        }

        public DismissCallback getCallback() {
            return this.callback;
        }

        public float getHeightRatio() {
            return this.heightRatio;
        }

        public String getTitle() {
            return this.title;
        }

        public boolean isShowClose() {
            return this.showClose;
        }

        public boolean isShowTitle() {
            return this.showTitle;
        }

        public Builder setCallback(DismissCallback dismissCallback) {
            this.callback = dismissCallback;
            return this;
        }

        public Builder setHeightRatio(float heightRatio) {
            this.heightRatio = heightRatio;
            return this;
        }

        public Builder setTitle(String title) {
            // Setting a title also turns on the title row; a title can't be set while keeping the
            // row hidden.
            this.showTitle = true;
            this.title = title;
            return this;
        }

        public Builder setShowClose(Boolean showClose) {
            // Unboxing a null Boolean here throws NullPointerException.
            this.showClose = showClose.booleanValue();
            return this;
        }
    }

    public BottomDialog(Builder builder) {
        super(builder.getActivity());
        this.activityRef = new WeakReference<>(builder.getActivity());
        this.dimAlpha = builder.getDimAmount();
        this.heightRatio = builder.getHeightRatio();
        this.callback = builder.getCallback();
        this.showClose = builder.isShowClose();
        this.showTitle = builder.isShowTitle();
        this.title = builder.getTitle();
        // initWindow must come first because initContent sizes the layout with height, and
        // setupBehavior needs rootView's parent, which exists only after setContentView.
        initWindow();
        initContent();
        bindListeners();
        setupBehavior();
    }

    @Override
    public void onClick(View view) {
        // Only the close button is given this listener.
        if (R.id.pop_close == view.getId()) {
            dismiss();
        }
    }

    public void initWindow() {
        // The alpha goes on the activity's window rather than the dialog's, so the page behind
        // turns translucent until onDismiss sets it back to 1.
        this.window = this.activityRef.get().getWindow();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.window.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        WindowManager.LayoutParams attributes = this.window.getAttributes();
        attributes.alpha = this.dimAlpha;
        this.window.setAttributes(attributes);
        // The sheet fills the width.
        this.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // With heightPixels 2000 and the default ratio 0.765, height is 1530 px; the cast
        // truncates any fraction.
        this.height = (int) (((float) displayMetrics.heightPixels) * this.heightRatio);
    }

    public void initContent() {
        View inflate = LayoutInflater.from(this.activityRef.get()).inflate(R.layout.globalui_bottom_dialog_container, (ViewGroup) null, false);
        inflate.setLayoutParams(new ViewGroup.LayoutParams(this.width, this.height));
        setContentView(inflate);
        ViewGroup viewGroup = (ViewGroup) inflate;
        this.rootView = viewGroup;
        this.container = (ViewGroup) viewGroup.findViewById(R.id.container);
        this.closeButton = (AppCompatImageView) this.container.findViewById(R.id.pop_close);
        this.titleView = (TextView) this.container.findViewById(R.id.pop_title);
        if (!this.showClose) {
            this.closeButton.setVisibility(View.GONE);
        }
        if (this.showTitle) {
            this.titleView.setVisibility(View.VISIBLE);
            this.titleView.setText(this.title);
        } else {
            this.titleView.setVisibility(View.GONE);
        }
        ((View) inflate.getParent()).setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
    }

    public void bindListeners() {
        this.closeButton.setOnClickListener(this);
        setOnDismissListener(this);
    }

    public void setupBehavior() {
        // BottomSheetBehavior.from needs a view whose CoordinatorLayout params carry a
        // BottomSheetBehavior and throws otherwise, so it is given rootView's parent and not
        // rootView.
        this.behavior = BottomSheetBehavior.from((View) this.rootView.getParent());
        this.behavior.setSkipCollapsed(true);
        this.behavior.setHideable(false);
        this.behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        this.behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View view, float slideOffset) {
                Log.d("BottomSheet", "onSlide=" + slideOffset);
                // An offset of -1 is the sheet's hidden position, so the dialog is dismissed once
                // the sheet reaches it.
                if (slideOffset == -1.0f) {
                    BottomDialog.this.dismiss();
                }
            }

            @Override
            public void onStateChanged(View view, int newState) {
                // Dragging snaps the sheet back to expanded
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    BottomDialog.getBehavior(BottomDialog.this).setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                Log.d("BottomSheet", "newState=" + newState);
            }
        });
    }

    /**
     * Static accessor that the anonymous callback uses to reach the behavior.
     */
    public static BottomSheetBehavior getBehavior(BottomDialog bottomDialog) {
        return bottomDialog.behavior;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        WindowManager.LayoutParams attributes = this.window.getAttributes();
        attributes.alpha = 1.0f;
        this.window.setAttributes(attributes);
        DismissCallback dismissCallback = this.callback;
        if (dismissCallback != null) {
            dismissCallback.onDismissed();
        }
        WeakReference<Activity> weakReference = this.activityRef;
        if (weakReference != null) {
            weakReference.clear();
        }
    }

    public void addView(View view) {
        this.container.addView(view);
    }

    public void addViewWithParams(View view, ViewGroup.LayoutParams layoutParams) {
        this.container.addView(view, layoutParams);
    }

    public ViewGroup getContainer() {
        return this.container;
    }
}
