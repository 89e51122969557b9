/*
 * Paged source for the first shipping render: it holds the parsed component lists and hands them
 * to the page once, on its initial load, wrapping the update between the SDK core's render start
 * and finish.
 */
package app.delivery.request;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.alibaba.android.halo.base.HaloBaseSDK;

import app.cart.base.ComponentLists;
import app.databinding.source.BaseSource;
import app.databinding.source.PagedSource;

public class DeliveryDataSource extends PagedSource {

    public HaloBaseSDK sdk;
    public ComponentLists resultHolder;


    public DeliveryDataSource(HaloBaseSDK sdk, ComponentLists resultHolder) {
        this.sdk = sdk;
        this.resultHolder = resultHolder;
    }

    @Override
    public boolean loadInitial(@NonNull BaseSource.ContinuationCallback callback) {
        // Posting with zero delay moves the work to a later pass of the main thread, even when
        // loadInitial is already running on it, so this method returns first.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                sdk.getSdkCore().startRender();
                // Lists are passed second, first, third, the same order ResponseParser uses for
                // linkage replies.
                setData(resultHolder.getSecondList(), resultHolder.getFirstList(), resultHolder.getThirdList());
                sdk.getSdkCore().updateStructure(sdk.getEngine().getStructure());
                sdk.getSdkCore().finishRender();
                // The callback runs only after rendering has finished.
                callback.run();
            }
        }, 0L);
        return true;
    }

    @Override
    public boolean loadBefore(@NonNull BaseSource.ContinuationCallback callback) {
        // No further pages are loaded: this and loadAfter return false without calling the
        // callback.
        return false;
    }

    @Override
    public boolean loadAfter(@NonNull BaseSource.ContinuationCallback callback) {
        return false;
    }
}
