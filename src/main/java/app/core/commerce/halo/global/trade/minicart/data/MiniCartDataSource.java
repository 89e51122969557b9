/*
 * Feeds one fixed ComponentLists to a paged floor container as a single page. loadInitial posts
 * work to the main looper that wraps setData and a structure update between the SDK core's
 * startRender and finishRender, then runs the continuation. loadBefore and loadAfter return false,
 * so no further pages are loaded.
 */
package app.core.commerce.halo.global.trade.minicart.data;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.halo.base.HaloBaseSDK;

import app.cart.base.ComponentLists;
import app.databinding.source.BaseSource;
import app.databinding.source.PagedSource;

public class MiniCartDataSource extends PagedSource {

    public ComponentLists cartData;
    public HaloBaseSDK sdk;

    public MiniCartDataSource(HaloBaseSDK sdk, ComponentLists cartData) {
        this.sdk = sdk;
        this.cartData = cartData;
    }

    @Override
    public boolean loadInitial(final BaseSource.ContinuationCallback callback) {
        // A zero delay still defers the work to a later main-thread turn, even when called on the
        // main thread. The method returns true before the data is applied.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                sdk.getSdkCore().startRender();
                setData(cartData.getSecondList(), cartData.getFirstList(), cartData.getThirdList());
                // The structure is read from the SDK engine, so the engine must already hold the
                // parsed response.
                sdk.getSdkCore().updateStructure(sdk.getEngine().getStructure());
                sdk.getSdkCore().finishRender();
                callback.run();
            }
        }, 0);
        return true;
    }

    @Override
    public boolean loadBefore(BaseSource.ContinuationCallback callback) {
        return false;
    }

    @Override
    public boolean loadAfter(BaseSource.ContinuationCallback callback) {
        return false;
    }

}
