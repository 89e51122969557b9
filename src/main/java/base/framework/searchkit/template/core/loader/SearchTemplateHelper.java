package base.framework.searchkit.template.core.loader;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Test templates of the search framework's cells (the template debug page): a template name and
 * the url its file is loaded from.
 */
public class SearchTemplateHelper {

    public static final Map<String, String> templates = new HashMap<>();

    /**
     * Keeps url as the template of name and says so; an empty name or url keeps nothing and says
     * what is missing. A name given again takes the new url.
     */
    public static String loadTemplate(String name, String url) {
        if (TextUtils.isEmpty(name)) {
            return "no template name";
        }
        if (TextUtils.isEmpty(url)) {
            return "no template url";
        }
        templates.put(name, url);
        return "test template loaded: " + name;
    }
}
