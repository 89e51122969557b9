package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zalnotra.android.search.inshop.SearchInShopActivePageActivity;
import com.zalnotra.android.search.inshop.SearchInShopResultPageActivity;
import com.zalnotra.android.search.sap.SearchActivePageActivity;
import com.zalnotra.android.search.srp.SearchResultActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The search pages the app opens by path: the search door (home and mall search bars), the result
 * page (the door's searches and the search-host links CommonPathReplaceInterceptor sends there) and
 * their in-shop pair (the door's router picks /search/resultinshop for a search inside a shop).
 */
public class ARouter$$Group$$search implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/search/door", RouteMeta.build(RouteType.ACTIVITY, SearchActivePageActivity.class, "/search/door", "search", null, -1, -2147483648));
    atlas.put("/search/result", RouteMeta.build(RouteType.ACTIVITY, SearchResultActivity.class, "/search/result", "search", null, -1, -2147483648));
    atlas.put("/search/doorinshop", RouteMeta.build(RouteType.ACTIVITY, SearchInShopActivePageActivity.class, "/search/doorinshop", "search", new HashMap<String, Integer>() {{put("params", 8); put("placeholder", 8); put("recommend_hint", 8); }}, -1, -2147483648));
    atlas.put("/search/resultinshop", RouteMeta.build(RouteType.ACTIVITY, SearchInShopResultPageActivity.class, "/search/resultinshop", "search", null, -1, -2147483648));
  }
}
