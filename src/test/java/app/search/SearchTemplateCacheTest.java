/*
 * Checks the template cache that SearchBootstrap installs. The SDK is started first and then
 * search, in that order. Each test calls prepare before saving or loading. A second cache built
 * afterwards must read back what the first one stored, so stored templates outlive the cache
 * object.
 */
package app.search;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.list.padding.SearchBootstrap;
import app.search.util2.AvfsTemplateCache;
import app.bootstrap2.SdkInitializer;

/**
 * The result pages' template cache, as SearchBootstrap adds it to the search core's template
 * registry: a downloaded template is kept by name and read back on the next run.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTemplateCacheTest {

    @Before
    public void sdk() {
        Application app = RuntimeEnvironment.getApplication();
        SdkInitializer.init(app, new Object());
        SearchBootstrap.init(app);
    }

    @Test
    public void savedTemplateIsReadBackByANewCache() {
        byte[] template = "<template><div/></template>".getBytes();
        AvfsTemplateCache first = new AvfsTemplateCache();
        // prepare must return true before any save; the tests never save without it.
        assertTrue(first.prepare());
        assertTrue(first.saveTemplate("nt_product_card_2", template));

        // A fresh instance, so the read can only come from what was stored, not from the first
        // object.
        AvfsTemplateCache next = new AvfsTemplateCache();
        assertTrue(next.prepare());
        assertArrayEquals(template, next.loadTemplate("nt_product_card_2"));
        // A name never saved gives null, not an empty array.
        assertNull(next.loadTemplate("nt_unknown_card"));
    }

    @Test
    public void templateWithoutNameOrContentIsNotStored() {
        AvfsTemplateCache cache = new AvfsTemplateCache();
        cache.prepare();
        // An empty name and null content are both refused with false, and loading an empty name
        // gives null.
        assertFalse(cache.saveTemplate("", new byte[]{1}));
        assertFalse(cache.saveTemplate("nt_product_card_2", null));
        assertNull(cache.loadTemplate(""));
    }

    @Test
    public void templatesWhoseNamesHashAlikeAreKeptApart() {
        // The two names have one String hash code.
        byte[] v2 = "<template><div>v2</div></template>".getBytes();
        byte[] tp = "<template><span>tp</span></template>".getBytes();
        AvfsTemplateCache cache = new AvfsTemplateCache();
        assertTrue(cache.prepare());
        assertTrue(cache.saveTemplate("nt_shop_card_v2", v2));
        // Although a template with the same hash code is already stored, the other name still
        // reads as null, so lookups are not by hash alone.
        assertNull(cache.loadTemplate("nt_shop_card_tp"));
        assertTrue(cache.saveTemplate("nt_shop_card_tp", tp));

        // Both templates come back intact from a new cache, neither overwriting the other.
        AvfsTemplateCache next = new AvfsTemplateCache();
        assertTrue(next.prepare());
        assertArrayEquals(v2, next.loadTemplate("nt_shop_card_v2"));
        assertArrayEquals(tp, next.loadTemplate("nt_shop_card_tp"));
    }
}
