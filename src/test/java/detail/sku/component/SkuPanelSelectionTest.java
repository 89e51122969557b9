/*
 * Drives the product page's SKU panel the way a shopper does. openPage builds the page's view
 * model for a product URL and lets its loading settle. panelFor builds a panel from the page's
 * panel model inside a bare activity; the panel's change callback records each reported SKU and
 * posts its id back to the page. Each test then taps value rows through Host and checks the
 * recorded SKUs, the page's current SKU, or which rows still take taps.
 */
package detail.sku.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.global.detail.components.sku.SkuInfo;
import com.alibaba.global.detail.components.sku.SkuPanelModel;
import com.alibaba.global.detail.components.sku.SkuProperty;
import com.alibaba.global.detail.components.sku.SkuPropertyValue;
import com.alibaba.global.detail.ui.ProductDetailViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.detail.DetailProvider;
import detail.sku.panel.SkuChangeListener;
import host.Host;

/**
 * The SKU panel of the product page: the variants of a catalogue item come from the product page's
 * data (getDetailInfo), a tap on each property picks a variant, and the page shows that SKU.
 */
@RunWith(RobolectricTestRunner.class)
public class SkuPanelSelectionTest {

    /**
     * Idles the main looper twenty times with 20 ms sleeps between, about 400 ms in all, so work
     * finishing on other threads can post back to the main thread and run.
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
     * Every SkuInfo the panel reports, in order; JUnit makes a new test instance for each test, so
     * each one starts with this list empty.
     */
    private final List<SkuInfo> chosen = new ArrayList<>();

    private SkuPanelView panelFor(AppCompatActivity activity, ProductDetailViewModel page) {
        // The page must already hold a panel model, so openPage has to run before this.
        SkuPanelModel model = page.getSkuPanel().getValue();
        assertNotNull(model);
        SkuPanelView panel = new SkuPanelView(activity);
        panel.setSkuChangeCallback(new SkuChangeListener() {
            @Override
            public void onSelectSkuPropChange(boolean selected, SkuPropertyValue value, SkuProperty property) {
            }

            @Override
            public void onSkuInfoChange(SkuInfo skuInfo) {
                chosen.add(skuInfo);
                // Posting the id back is what moves the page's own SKU, which the first test reads
                // through getSkuInfo.
                page.postSkuId(skuInfo.getSkuId());
            }
        });
        panel.setData(model);
        activity.setContentView(panel);
        idle();
        return panel;
    }

    /**
     * Depth-first search for the first TextView whose text equals name exactly; null when none
     * does.
     */
    private static TextView valueView(ViewGroup root, String name) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof TextView && name.contentEquals(((TextView) child).getText())) {
                return (TextView) child;
            }
            if (child instanceof ViewGroup) {
                TextView found = valueView((ViewGroup) child, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The tappable row of the value shown with this name (its text, or the row holding it). */
    private static View value(ViewGroup root, String name) {
        View view = valueView(root, name);
        // Climbs from the text to the nearest ancestor with a click listener, never above root, so
        // a value whose row holds the listener yields that row; null stays null when no text
        // matched.
        while (view != null && !view.hasOnClickListeners() && view.getParent() instanceof View && view != root) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static ProductDetailViewModel openPage(Application app, String url) {
        ProductDetailViewModel page = DetailProvider.INSTANCE.createViewModelFactory(app).create(ProductDetailViewModel.class);
        // The empty observers keep these LiveData active, so the values they derive are worked out
        // while the test runs.
        page.getAllList().observeForever(list -> { });
        page.getSkuPanel().observeForever(panel -> { });
        page.getSkuInfo().observeForever(sku -> { });
        page.setSelectedSkuId(url);
        idle();
        return page;
    }

    @Test
    public void pickingColourAndSizeShowsThatSku() {
        Application app = RuntimeEnvironment.getApplication();
        Host host = new Host();
        // A new Host first closes the activities and process-wide state that an earlier test left
        // behind, before the page is opened.
        ProductDetailViewModel page = openPage(app, "https://item.shop.example/products/900001.html");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SkuPanelView panel = panelFor(activity, page);

        // The panel opens on the SKU the page shows (Black, M); picking L gives Black, L.
        assertEquals(1, chosen.size());
        // This first report comes from setting the panel's data, before any tap.
        assertEquals("900001001", chosen.get(0).getSkuId());
        host.tap(value(panel, "L"));

        assertEquals(2, chosen.size());
        assertEquals("900001002", chosen.get(1).getSkuId());
        assertEquals("900001002", page.getSkuInfo().getValue().getSkuId());
    }

    @Test
    public void aCombinationTheItemDoesNotHaveCannotBePicked() {
        Application app = RuntimeEnvironment.getApplication();
        Host host = new Host();
        ProductDetailViewModel page = openPage(app, "https://item.shop.example/products/900001.html");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SkuPanelView panel = panelFor(activity, page);

        host.tap(value(panel, "Orange"));

        // The jacket comes in Orange only in size M: L can no longer be tapped, M still can.
        assertFalse(value(panel, "L").isClickable());
        assertTrue(value(panel, "M").isClickable());
    }
}
