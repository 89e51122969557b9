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
        assertTrue(first.prepare());
        assertTrue(first.saveTemplate("nt_product_card_2", template));

        AvfsTemplateCache next = new AvfsTemplateCache();
        assertTrue(next.prepare());
        assertArrayEquals(template, next.loadTemplate("nt_product_card_2"));
        assertNull(next.loadTemplate("nt_unknown_card"));
    }

    @Test
    public void templateWithoutNameOrContentIsNotStored() {
        AvfsTemplateCache cache = new AvfsTemplateCache();
        cache.prepare();
        assertFalse(cache.saveTemplate("", new byte[]{1}));
        assertFalse(cache.saveTemplate("nt_product_card_2", null));
        assertNull(cache.loadTemplate(""));
    }
}
