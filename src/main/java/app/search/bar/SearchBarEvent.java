/*
 * Carries a page URL, a title and optional render parameters.
 */
package app.search.bar;

import com.alibaba.fastjson.JSONObject;

public class SearchBarEvent {

    public String url;
    public String title;
    public JSONObject params;
}
