/*
 * Exercises a FloorContainerView inside a Robolectric activity. The first test hands it a
 * FloorSource whose state LiveData the test sets directly, then checks the refresh spinner turns
 * on loading and stops on an error. The second adds the view to the activity's content and removes
 * it again. It then counts the window's global layout listeners by reflection to check none is
 * left behind.
 */
package com.alibaba.global.floorcontainer.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import app.common.item.Floor;
import app.common.item.FloorSource;
import app.common.resource.NetworkState;

/** A floor page with pull-to-refresh on: its spinner follows the state of the page's floors. */
@RunWith(RobolectricTestRunner.class)
public class FloorContainerViewTest {

    @Test
    public void theRefreshSpinnerTurnsWhileLoadingAndStopsOnAnError() {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FloorContainerView floors = new FloorContainerView(page, Robolectric.buildAttributeSet().build());
        floors.setEnabled(true);
        // setup() has already resumed the activity, so the lifecycle the view joins here is active
        // when the source is handed over.
        page.getLifecycle().addObserver(floors);
        MutableLiveData<NetworkState> state = new MutableLiveData<>();
        // Top, body and bottom are empty LiveData that never emit, so only state drives the view.
        // If the view calls refresh, it sets loading just as the test does.
        floors.setViewModel(new FloorSource() {
            @Override
            public LiveData<NetworkState> getState() {
                return state;
            }

            @Override
            public LiveData<List<Floor>> getTop() {
                return new MutableLiveData<>();
            }

            @Override
            public LiveData<List<Floor>> getBody() {
                return new MutableLiveData<>();
            }

            @Override
            public LiveData<List<Floor>> getBottom() {
                return new MutableLiveData<>();
            }

            @Override
            public void refresh() {
                state.setValue(NetworkState.FACTORY.getLoading());
            }
        });

        // setValue on the main thread dispatches synchronously to active observers, so
        // isRefreshing can be read at once without idling.
        state.setValue(NetworkState.FACTORY.getLoading());
        assertTrue(floors.isRefreshing());
        // An error built with a message and a null second argument must stop the spinner.
        state.setValue(NetworkState.FACTORY.error("offline", null));
        assertFalse(floors.isRefreshing());
    }

    @Test
    public void aFloorPageTakenOffItsWindowLeavesNoLayoutListenerOnTheWindow() {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewGroup content = page.findViewById(android.R.id.content);
        ViewTreeObserver window = content.getViewTreeObserver();
        // Counted before the view exists, so listeners the activity registered itself are not
        // attributed to the view.
        int before = layoutListeners(window);

        FloorContainerView floors = new FloorContainerView(page, Robolectric.buildAttributeSet().build());
        content.addView(floors);
        // Idling lets attachment and any posted layout work run, so anything the view registers on
        // attach is in place before removal.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        content.removeView(floors);

        assertEquals(before, layoutListeners(window));
    }

    /**
     * Reads the observer's private listener collection by field name and calls its size method
     * reflectively. A null field, meaning no listener was ever added, counts as zero.
     */
    private static int layoutListeners(ViewTreeObserver observer) {
        Object listeners = ReflectionHelpers.getField(observer, "mOnGlobalLayoutListeners");
        return listeners == null ? 0 : (Integer) ReflectionHelpers.callInstanceMethod(listeners, "size");
    }
}
