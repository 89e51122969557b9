/*
 * Checks which floors the product page builds for a url. open creates the page's view model
 * through DetailProvider, mirrors its full floor list into a plain list and sets the url; floor
 * then picks a floor of a given view-model class out of that list. One test reads a known
 * product's title and price floors, the other checks that an unknown item yields a single
 * not-found floor.
 */
package com.alibaba.global.detail.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.taobao.global.detail.components.price.TmgPriceViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.common.item.Floor;
import app.detail.DetailProvider;
import app.detail.invalidprompt.InvalidPromptViewModel;
import app.detail.title.TitleDefaultViewModel;

/** The product page's data as the page loads it: its view model from DetailProvider, given the url. */
@RunWith(RobolectricTestRunner.class)
public class ProductPageDataTest {

    /**
     * Drains the main looper 20 times, 20 ms apart, so results that background work posts later
     * still arrive before the floors are read.
     */
    private static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException ignored) {
            }
        }
    }

    /**
     * Observing forever activates the LiveData so it holds a value before getValue. The observer
     * is never removed.
     */
    private static <T> T value(LiveData<T> data) {
        data.observeForever(v -> { });
        return data.getValue();
    }

    private static List<Floor> open(String url) {
        Application app = RuntimeEnvironment.getApplication();
        ProductDetailViewModel page = DetailProvider.INSTANCE.createViewModelFactory(app).create(ProductDetailViewModel.class);
        List<Floor> floors = new ArrayList<>();
        // Each emission replaces the list's contents, so after idling the list holds the last
        // floor list emitted; a null emission leaves it empty.
        page.getAllList().observeForever(list -> {
            floors.clear();
            if (list != null) {
                floors.addAll(list);
            }
        });
        page.setSelectedSkuId(url);
        idle();
        return floors;
    }

    @SuppressWarnings("unchecked")
    private static <T> T floor(List<Floor> floors, Class<T> type) {
        for (Floor floor : floors) {
            if (type.isInstance(floor)) {
                return (T) floor;
            }
        }
        return null;
    }

    @Test
    public void productLinkShowsTheCatalogueTitleAndPrice() {
        List<Floor> floors = open("https://item.shop.example/products/900001.html");
        TitleDefaultViewModel title = floor(floors, TitleDefaultViewModel.class);
        // The floor list is the failure message, so a missing title floor shows which floors did
        // load.
        assertNotNull(floors.toString(), title);
        assertEquals("Trail Running Jacket", value(title.getTitle()).getFirst());
        assertEquals("1,890", value(floor(floors, TmgPriceViewModel.class).getPriceNumber()));
    }

    @Test
    public void unknownItemShowsTheNotFoundPage() {
        List<Floor> floors = open("https://item.shop.example/products/123.html");
        // A single floor, the not-found prompt, and none of the product floors.
        assertEquals(1, floors.size());
        assertTrue(floors.get(0) instanceof InvalidPromptViewModel);
    }
}
