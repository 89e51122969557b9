/*
 * Base activity for payment pages: it copies URL query parameters into the intent and a map, wraps
 * the subclass layout in a shared frame with an optional toolbar, and reports page views to
 * tracking when a subclass enables it. Dialogs and countdown timers registered through addDialog
 * and addTimer are dismissed and cancelled on destroy, after which the page counts as finishing.
 * It also serves as the loading view, showing one lazily built loading dialog at a time.
 */
package payment.ui.page;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.alibaba.global.util.TrackParams;
import com.taobao.tmoversea.android.R;

import app.common.module.base.BaseActivity2;
import payment.core.PageInfo2;
import payment.ui.builder.DialogBuilder;
import payment.ui.dialog.LoadingDialog;
import payment.loading.LoadingView;
import app.ui.toolbar.ToolbarProvider;
import app.track2.TrackingFacade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public abstract class PaymentBaseActivity extends BaseActivity2 implements LoadingView, ToolbarProvider, PageInfo2 {

    /**
     * Set only at the end of onDestroy; isPageDestroyed and isFinishing read it.
     */
    public boolean           destroyed = false;

    public FragmentManager fragmentManager;

    public Toolbar           toolbar;

    public FrameLayout       contentLayout;

    public LinearLayout      rootLayout;

    public LoadingDialog              loadingDialog;
    /**
     * Created on first add; dismissDialogs calls isShowing on each entry, so entries are expected
     * to be non-null.
     */
    public ArrayList<Dialog>          dialogs;
    public ArrayList<CountDownTimer>  timers;

    /**
     * Filled by applyUriParams; getQueryParams returns this same map, not a copy.
     */
    public final HashMap<String, String> queryParams = new HashMap<>();

    public TrackParams getTrackParams() {
        return null;
    }


    public void addTimer(CountDownTimer timer) {
        if (null == timers) {
            timers = new ArrayList<>();
        }

        timers.add(timer);
    }

    public void addDialog(Dialog dialog) {
        if (null == dialogs) {
            dialogs = new ArrayList<>();
        }

        dialogs.add(dialog);
    }

    public final void cancelTimers() {
        if (null != timers) {
            final int size = timers.size();
            for (int i = 0; i < size; i ++) {
                final CountDownTimer timer = timers.get(i);
                if (null != timer) {
                    timer.cancel();
                }
            }

            timers.clear();
        }
    }

    public final void dismissDialogs() {
        if (null != dialogs) {
            final int size = dialogs.size();
            for (int i = 0; i < size; i ++) {
                final Dialog dialog = dialogs.get(i);
                // Dialogs already closed are skipped, such as a loading dialog that
                // hideLoadingView dismissed.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            dialogs.clear();
        }
    }


    public HashMap<String, String> getQueryParams() {
        return queryParams;
    }

    public final boolean isPageDestroyed() {
        return destroyed;
    }

    /**
     * Copies every named query parameter of the uri into the intent extras and the query map.
     */
    public final void applyUriParams(Uri uri) {
        if (null != uri) {
            final Set<String> paramNames = uri.getQueryParameterNames();
            if (null != paramNames) {
                for (String name : paramNames) {
                    if (!TextUtils.isEmpty(name)) {
                        // A missing value is stored as an empty string in both places; for
                        // example, a query of orderId=7 puts orderId mapped to 7 into the extras
                        // and the map.
                        String value = uri.getQueryParameter(name);

                        getIntent().putExtra(name, value == null ? "" : value);
                        queryParams.put(name, value == null ? "" : value);
                    }
                }
            }
        }
    }

    @Override
    public final Toolbar getToolbar() {
        return this.toolbar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        final Uri uri = this.getUri();
        // Falls back to the intent's data when getUri gives null or an empty string.
        final Uri target = null == uri || TextUtils.isEmpty(uri.toString()) ? this.getIntent().getData() : uri;
        applyUriParams(target);

        fragmentManager = getSupportFragmentManager();

        // The frame layout must be set before rootLayout and contentLayout are looked up, and
        // setToolBar relies on rootLayout.
        setContentView(R.layout.payment_activity_frame);
        rootLayout = (LinearLayout) findViewById(R.id.root);
        contentLayout = findViewById(R.id.ll_content);

        final int layoutResId = getLayoutResId();
        // A subclass returning zero or less gets an empty content area; otherwise its layout fills
        // contentLayout.
        if (layoutResId > 0) {
            final View view = LayoutInflater.from(this).inflate(layoutResId, null);
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

            contentLayout.addView(view, params);
        }
    }

    @Override
    public void setToolBar(Toolbar toolbar) {
        if (null != toolbar) {
            // Index 0 puts the toolbar above the content in the root layout, which needs onCreate
            // to have run; a null toolbar is ignored.
            rootLayout.addView(toolbar, 0);
            this.toolbar = toolbar;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Exceptions from tracking are swallowed so they cannot break the pause.
        try {
            if( shouldTrack() ) {
                TrackingFacade.getInstance().pageDisAppear( this );
            }
        } catch( Exception ignore ) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if( shouldTrack() ) {
                TrackingFacade.getInstance().pageAppear( this );
                TrackingFacade.getInstance().updatePageName( this, getPageName() );
                String spmB = getSpmB();
                // Subclasses may supply base parameters; spm-cnt is then set to getSpmB, which is
                // null unless overridden.
                TrackParams trackParams = getTrackParams();
                if( null == trackParams ) {
                    trackParams = new TrackParams();
                }
                trackParams.put( "spm-cnt", spmB );
                TrackingFacade.getInstance().updatePageProperties( this, trackParams );
            }
        } catch( Exception ignore ) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registered dialogs are closed and timers stopped so none outlives the page; the flag
        // then makes isFinishing report true.
        dismissDialogs();
        cancelTimers();
        this.destroyed = true;
    }

    @Override
    public void showLoadingView() {
        if (null == loadingDialog) {
            // Registered so onDestroy dismisses it if the page is destroyed while loading.
            loadingDialog = new DialogBuilder(this).build();
            addDialog(loadingDialog);
        }

        loadingDialog.show();
    }

    @Override
    public void hideLoadingView() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
            // Cleared so the next showLoadingView builds and registers a new dialog; the old one
            // stays in dialogs but is skipped there as not showing.
            loadingDialog = null;
        }
    }

    public abstract int getLayoutResId();


    /**
     * Tracking in onResume and onPause runs only when a subclass returns true.
     */
    public boolean shouldTrack() {

        return false;
    }


    @Override
    public String getPageName() {

        return null;
    }


    public String getSpmB() {

        return null;
    }

    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        try {
            super.setSupportActionBar(toolbar);
        }catch (Exception e){

        }
    }

    @Override
    public boolean isFinishing() {
        // Also true once onDestroy has run, even if the base activity does not report finishing.
        return super.isFinishing() || isPageDestroyed();
    }
}
