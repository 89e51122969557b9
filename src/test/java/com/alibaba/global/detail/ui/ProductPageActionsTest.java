/*
 * Checks the product page's wish-list, reload and voucher actions through the view model,
 * repository and data source that DetailProvider builds for the Robolectric application. The
 * @Before method signs in first, so every action is made as a signed-in user. open builds a new
 * view model, keeps its LiveData observed and sets the url before idling. Work can finish on other
 * threads and post back later, so idle drains the main looper several times with pauses between.
 * Assertions read LiveData values only after such an idle.
 */
package com.alibaba.global.detail.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.global.detail.components.voucher.VoucherCollect;
import com.google.gson.JsonObject;
import com.taobao.login4android.login.LoginController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.common.resource.NetworkState;
import app.detail.DetailProvider;
import app.detail.response.ApiResponse2;
import app.detail.response.ApiSuccessResponse;
import kotlin.Unit;

/** The product page's wish-list and voucher actions, through the page's view model and data source. */
@RunWith(RobolectricTestRunner.class)
public class ProductPageActionsTest {
    private Application app;

    /**
     * Runs before each test; idling afterwards lets the login's posted work finish before a test
     * opens a page.
     */
    @Before
    public void signIn() {
        app = RuntimeEnvironment.getApplication();
        LoginController.getInstance().pwdLogin("alice", "secret", false, null);
        idle();
    }

    /**
     * Drains the main looper 20 times with 20 ms sleeps between, about 400 ms in all. Results
     * posted by background threads after one drain are still delivered before the test reads them.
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
     * Each call makes a new view model, so a second open of the same url sees only what was kept
     * outside the first instance. The empty observers only keep the LiveData active so their
     * sources deliver values. The tests rely on setting the url as the selected sku id to start
     * the load.
     */
    private ProductDetailViewModel open(String url) {
        ProductDetailViewModel page = DetailProvider.INSTANCE.createViewModelFactory(app).create(ProductDetailViewModel.class);
        page.getAllList().observeForever(list -> { });
        page.getInWishList().observeForever(in -> { });
        page.setSelectedSkuId(url);
        idle();
        return page;
    }

    /**
     * Adding from one page and then reading the flag on a second view model for the same url shows
     * the add was kept, not just held in the first view model's LiveData.
     */
    @Test
    public void wishListAddIsKeptForTheNextVisit() {
        ProductDetailViewModel page = open("https://item.shop.example/products/900002.html");
        assertFalse(page.getInWishList().getValue());
        Map<String, String> item = new HashMap<>();
        item.put("itemId", "900002");
        item.put("skuId", "900002001");
        page.loadWishList(item, true, null);
        // After idling, the flag asserted false on open must have turned true.
        idle();
        assertTrue(page.getInWishList().getValue());
        assertTrue(open("https://item.shop.example/products/900002.html").getInWishList().getValue());
    }

    @Test
    public void aPageThatFailedToLoadLoadsAgainOnRefresh() {
        // This url, with a space in its path, is one whose load ends in an error state, as the
        // first assertion checks.
        ProductDetailViewModel page = open("https://item.shop.example/products/9 1.html");
        List<NetworkState> states = new ArrayList<>();
        // observeForever delivers the current value at once, so the list starts with the error
        // state; it is cleared after the check so only states from the refresh remain.
        page.getState().observeForever(states::add);
        assertTrue(String.valueOf(states), page.getState().getValue().isError());
        states.clear();
        page.refresh();
        idle();
        // Only that a loading state was emitted is asserted; the state that follows it is left
        // unchecked.
        assertTrue(String.valueOf(states), states.contains(NetworkState.FACTORY.getLoading()));
    }

    /**
     * Collects the same voucher twice through two separately created data sources. Both answers
     * are success responses, but only the first reports success, so the collection is recorded
     * beyond a single data source.
     */
    @Test
    public void collectingAVoucherIsRecordedOnce() {
        JsonObject params = new JsonObject();
        params.addProperty("voucherId", "7001");
        List<ApiResponse2<VoucherCollect>> answers = new ArrayList<>();
        DetailProvider.INSTANCE.createDataSource(app).collectVoucher(params, answer -> {
            answers.add(answer);
            return Unit.INSTANCE;
        });
        idle();
        DetailProvider.INSTANCE.createDataSource(app).collectVoucher(params, answer -> {
            answers.add(answer);
            return Unit.INSTANCE;
        });
        idle();
        // Two answers show each callback ran. The casts throw ClassCastException if either answer
        // is not an ApiSuccessResponse.
        assertEquals(2, answers.size());
        VoucherCollect first = ((ApiSuccessResponse<VoucherCollect>) answers.get(0)).getData();
        assertEquals(Long.valueOf(7001), first.getVoucherId());
        assertTrue(first.getSuccess());
        assertFalse(((ApiSuccessResponse<VoucherCollect>) answers.get(1)).getData().getSuccess());
    }

    @Test
    public void voucherListShowsAVoucherAsCollectedOnceCollected() {
        // Loads a seller's voucher list, collects its first item with the api params that item
        // carries, then loads the list again from a new repository to see that item marked as
        // collected with its action off.
        JsonObject request = new JsonObject();
        request.addProperty("asyncType", "voucherList");
        request.addProperty("sellerId", "3002");
        androidx.lifecycle.LiveData<app.common.resource.Resource<com.alibaba.global.detail.components.voucher.VoucherListModel>> before =
                DetailProvider.INSTANCE.createRepository(app).loadVoucherList(request);
        // The no-op observer keeps the LiveData active so the repository's load runs and sets a
        // value.
        before.observeForever(r -> { });
        idle();
        com.alibaba.global.detail.components.voucher.VoucherItem first =
                before.getValue().getData().getVoucherList().get(0).getItems().get(0);
        assertEquals("Collect", first.getActionText());

        DetailProvider.INSTANCE.createDataSource(app).collectVoucher(first.getApiParams(), answer -> Unit.INSTANCE);
        idle();

        androidx.lifecycle.LiveData<app.common.resource.Resource<com.alibaba.global.detail.components.voucher.VoucherListModel>> after =
                DetailProvider.INSTANCE.createRepository(app).loadVoucherList(request);
        after.observeForever(r -> { });
        idle();
        com.alibaba.global.detail.components.voucher.VoucherItem again =
                after.getValue().getData().getVoucherList().get(0).getItems().get(0);
        assertEquals("Collected", again.getActionText());
        assertFalse(again.getActionEnabled());
    }
}
