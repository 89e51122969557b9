/*
 * Robolectric tests for the mall tab reached from the start screen. They cover its category tabs,
 * a category page's banner opening a product, TrackerEventHandler deciding whether a card event
 * opens a link, and building a card whose template carries no version. The UI tests go through
 * start, "Start shopping" and "Mall". The pager and the banner keep several pages attached at
 * once, so views are found by type and position. Loops of up to 300 settle calls wait for text
 * that arrives later.
 */
package com.taobao.global.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.taobao.global.detail.ui.TmgProductDetailActivity;
import com.taobao.global.maintab.navigator.NaviTabActivity;
import com.taobao.tmoversea.android.R;
import com.tmall.falsework.ui.banner.widget.AutoLoopBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import app.flow.track.TrackerEventHandler;
import app.mall.banner.FlowComponentData;
import app.mall.dinamic.DinamicFlowBuilderKt;
import app.pipeline.ActionContext;
import host.Host;

/** The mall tab, chosen in the main screen's tab bar: its category tabs, each loading its own list. */
@RunWith(RobolectricTestRunner.class)
public class MallTabTest {

    /**
     * Depth-first search that returns the first view, in child order, that is an instance of type,
     * v itself included. It returns null when nothing matches.
     */
    private static View find(View v, Class<?> type) {
        if (type.isInstance(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The banner slider of the sub-tab page the pager shows. */
    private static View bannerOnScreen(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // A ViewPager places page n at a left edge of n times its width, so the child whose
            // left equals currentItem times width is the one in view. For example, item 3 of a
            // 1080-pixel pager sits at 3240. Only that page's banner is returned, never a
            // neighbour's.
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) return find(pager.getChildAt(i), AutoLoopBanner.class);
        }
        return null;
    }

    @Test
    public void mallTabShowsTheCategoriesAndACategorysBannerOpensItsProduct() {
        Host host = new Host().start("");
        host.tap("Start shopping");
        host.tap("Mall");

        assertEquals(R.id.navigation_mall, ((NaviTabActivity) host.top()).navController.getCurrentDestination().getId());
        // settle() runs first so the category labels are loaded before the texts are read.
        List<String> texts = host.settle().texts();
        assertTrue(String.valueOf(texts), texts.containsAll(Arrays.asList("All", "Sports", "Home", "Books", "Toys")));

        host.tap("Books");
        // the pager slides to the tab's page
        host.drawFrames(1000);
        ViewGroup banner = (ViewGroup) bannerOnScreen((ViewPager) host.top().findViewById(R.id.tbglobal_mall_viewpager));
        assertNotNull(banner);
        // the slider's page in view
        View page = null;
        for (int i = 0; i < banner.getChildCount(); i++) {
            // Uses the same rule as the pager: the slider page whose left equals the banner's
            // scroll offset is the one showing. If several match, the last one in child order is
            // kept.
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) page = banner.getChildAt(i);
        }
        host.tap(page);
        assertTrue(String.valueOf(host.top()), host.top() instanceof TmgProductDetailActivity);
        // The product title arrives later, so settle is repeated up to 300 times until it appears
        // or the tries run out.
        for (int i = 0; i < 300 && !host.texts().contains("Picture Book: The Night Market"); i++) host.settle();
        assertTrue(String.valueOf(host.texts()), host.texts().contains("Picture Book: The Night Market"));
    }

    /** A card's exposure event opens nothing; its tap event opens the card's link. */
    @Test
    public void aCardsExposureOpensNothingAndItsTapOpensItsLink() {
        Host host = new Host().start("");
        host.tap("Start shopping");
        host.tap("Mall");
        String link = "https://item.shop.example/products/900005.html";

        // This call passes three elements, with a null second and the JSON third. It stands for
        // the exposure case, and the main screen must still be on top afterwards.
        new TrackerEventHandler().execute(null, new Object[]{link, null, JSON.parseObject("{\"arg1\":\"card\"}")}, new ActionContext("mall"));
        host.settle();
        assertTrue(String.valueOf(host.top()), host.top() instanceof NaviTabActivity);

        // This call passes two elements with the JSON second: the tap case. It must end on the
        // product detail page once the link has been routed.
        new TrackerEventHandler().execute(null, new Object[]{link, JSON.parseObject("{\"arg1\":\"card\"}")}, new ActionContext("mall"));
        for (int i = 0; i < 300 && !(host.top() instanceof TmgProductDetailActivity); i++) host.settle();
        assertTrue(String.valueOf(host.top()), host.top() instanceof TmgProductDetailActivity);
    }

    /** A mall card whose template names no version is still built, with the template's default version. */
    @Test
    public void aMallCardWhoseTemplateHasNoVersionIsStillBuilt() {
        FlowComponentData card = new FlowComponentData();
        // The template JSON has a name and a url but no version key, and build must still return a
        // component that keeps the name.
        card.setComponentJson(JSON.parseObject("{\"template\":{\"name\":\"mall_card\",\"url\":\"mall_card.zip\"}}"));
        assertEquals("mall_card", DinamicFlowBuilderKt.build(card).getTemplate().name);
    }
}
