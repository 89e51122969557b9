/*
 * Coordinates floor registration, loading indicators and toast messages for a payment host.
 * Registration and loading calls go to a replaceable presenter, which starts as a
 * DefaultFloorPresenter until setPresenter swaps it. Once registerEventListener has run, events
 * under code 1001 reach the toast listener. The listener pulls a ShowToastEventEntity from each
 * event and shows its message on the main thread, posting through a main-looper Handler when
 * called from another thread.
 */
package app.floor.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alibaba.global.payment.sdk.entity.event.ShowToastEventEntity;

import app.floor.model2.ComponentFactory;
import app.floor.model2.ViewHolderFactory2;
import payment.core.PaymentEnvironment;
import payment.event.EventContext;
import payment.event.ThrottledEventListener;

public class FloorManager {

    public PaymentEnvironment host;
    public FloorPresenter presenter;

    /**
     * Bound to the main looper, so posted tasks run on the UI thread whichever thread created this
     * manager.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public FloorManager(PaymentEnvironment host) {
        this.host = host;

        presenter = new DefaultFloorPresenter();
    }

    public FloorPresenter getPresenter() {
        return presenter;
    }

    public void hideLoading() {
        presenter.hideLoadingView();
    }

    public boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public void postToMain(Runnable task) {
        handler.post(task);
    }

    public void addFloor(String type, ViewHolderFactory2 factory, ComponentFactory dataFactory) {
        presenter.addFloor(type, factory, dataFactory);
    }

    public void registerEventListener() {
        host.getEventHandler().register(1001, toastListener);
    }

    public ToastEventListener toastListener = new ToastEventListener();

    public class ToastEventListener extends ThrottledEventListener {

        public ToastEventListener() {
            super(null);
        }

        @Override
        public void process(EventContext context) {
            Object param = context.getParam("ShowToastEventEntity");
            // Events whose ShowToastEventEntity param is missing or of another type are dropped
            // without any toast.
            if (param instanceof ShowToastEventEntity) {
                ShowToastEventEntity entity = (ShowToastEventEntity) param;
                showToast(entity.message, entity.duration);
            }
        }
    }

    public final void showToast(final String message, final int duration) {
        // Toasts are created on the main thread; callers on other threads are re-dispatched
        // through the main Handler with the same message and duration.
        if (isMainThread()) {
            makeToast(message, duration);
        } else {
            postToMain(new Runnable() {
                @Override
                public void run() {
                    makeToast(message, duration);
                }
            });
        }
    }

    public void makeToast(String message, int duration) {
        Context context = host.getContext();
        // A null context skips the toast instead of failing.
        if (context != null) {
            Toast.makeText(context, message, duration).show();
        }
    }

    /**
     * Later addFloor and loading calls go to the new presenter; floors registered on the old one
     * are not carried over.
     */
    public void setPresenter(FloorPresenter presenter) {
        this.presenter = presenter;
    }


    public void showLoading() {
        presenter.showLoadingView();
    }
}
