/*
 * Rewrites incoming URIs into router routes using an ordered rule list read from Orange config
 * under namespace router-rules, key replaceRules. forUri loads the rules lazily on its first call,
 * then walks them in order and rewrites with the first rule whose host and path match, returning
 * null when none does. Matching goes through matchRule, which relies on containsString and
 * matchPath. Product-detail targets go through rewriteProductUri, which moves tracking values
 * (pvid, scm, spm, utparam) into TrackingService before wrapping the link. A config listener swaps
 * in a freshly parsed list whenever the namespace updates.
 */
package com.taobao.global.launcher;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.orange.OrangeConfig;
import com.tmall.falsework.servicehub.ServiceHub;

import app.router.UriInterceptor;
import app.tracking.page.service.TrackingService;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class CommonPathReplaceInterceptor implements UriInterceptor {

    /**
     * One rewrite rule, filled by fastjson from the config JSON; fields missing from the JSON keep
     * their defaults, so compareType falls back to 0, prefix matching.
     */
    public static class Rule implements Serializable {
        /**
         * hosts to match
         */
        public List<String> hosts;
        /**
         * path
         */
        public String path;
        /**
         * 匹配形式，默认0
         * 0：前缀匹配
         * 1：全字匹配
         * 2：fallback机制，配置host即可，path为空或"/"时走该Rule
         * 3：fallback机制，配置host即可，path不在excludePaths中时走该Rule
         */
        public int compareType = 0;
        /**
         * 排除路径
         */
        public List<String> excludePaths;
        /**
         * 跳转目标路径
         */
        public String targetPath;
        /**
         * 目标路径上承载跳转值的query参数名
         */
        public String queryName;
        /**
         * 从原始uri中取该query参数的值作为跳转值，为空时使用整个uri
         */
        public String targetQuery;


    }

    /**
     * Only ever replaced as a whole list here; forUri's loop reads the reference once, so a reload
     * during iteration does not affect a lookup already running. Empty until loadRules runs.
     */
    public List<Rule> rules = Collections.emptyList();
    /**
     * Set before the config is read, so later forUri calls skip loading; changes after that arrive
     * through the registered listener.
     */
    public volatile boolean rulesLoaded = false;

    /**
     * Keeps only the first value of each name, since getQueryParameter returns the first; for
     * ?a=1&a=2 the map holds a=1.
     */
    public final HashMap<String, String> getQueryParams(Uri uri) {
        Set<String> queryNames = uri.getQueryParameterNames();
        HashMap<String, String> queryMap = new HashMap<>(queryNames.size());
        for (String key : queryNames) {
            queryMap.put(key, uri.getQueryParameter(key));
        }
        return queryMap;
    }

    /**
     * Takes the link to open from the whole URI, or from the targetQuery parameter when one is
     * set, strips its tracking parameters and wraps it as the queryName parameter of a router URI
     * at targetPath.
     */
    public final Uri rewriteProductUri(Rule targetRule, Uri uri) {
        // 所有页面跳到商详时打统
        String url = TextUtils.isEmpty(targetRule.targetQuery) ?
                uri.toString() : uri.getQueryParameter(targetRule.targetQuery);
        Uri rewriteQuery = Uri.parse(url);
        String pvid = rewriteQuery.getQueryParameter("pvid");
        String spm = rewriteQuery.getQueryParameter("spm");
        String scm = rewriteQuery.getQueryParameter("scm");
        String utpa = rewriteQuery.getQueryParameter("utparam");
        HashMap<String, String> queryMap = getQueryParams(rewriteQuery);
        // Only non-empty pvid, scm and spm go into the tracing map; a non-empty utparam instead
        // ends the current page in TrackingService.
        HashMap<String, String> tracingParam = new HashMap<>(3);
        if (!TextUtils.isEmpty(pvid)) {
            tracingParam.put("pvid", pvid);
            queryMap.remove("pvid");
        }
        if (!TextUtils.isEmpty(scm)) {
            tracingParam.put("scm", scm);
            queryMap.remove("scm");
        }
        if (!TextUtils.isEmpty(spm)) {
            tracingParam.put("spm", spm);
            queryMap.remove("spm");
        }
        if (!TextUtils.isEmpty(utpa)) {
            ServiceHub.getService(TrackingService.class).endPage(utpa);
            queryMap.remove("utparam");
        }
        // Called even when spm is empty, so a null spm can reach TrackingService.
        ServiceHub.getService(TrackingService.class).setPageUrlWithParams(spm, tracingParam);
        // The rebuilt query follows HashMap iteration order, not the original parameter order.
        rewriteQuery = replaceQuery(rewriteQuery, queryMap);
        // 重新构建商详页 路由格式，先重建上需要的query
        HashMap<String, String> productQueries = new HashMap<>();
        // productDetail
        Uri.Builder builder = new Uri.Builder().scheme("router").path(targetRule.targetPath);
        String detailUrl = TextUtils.isEmpty(targetRule.targetQuery) ?
                rewriteQuery.toString() : rewriteQuery.getQueryParameter(targetRule.targetQuery);
        productQueries.put(targetRule.queryName, detailUrl);

        for (String key : productQueries.keySet()) {
            builder.appendQueryParameter(key, productQueries.get(key));
        }
        return builder.build();
    }

    public void loadRules() {
        if (!rulesLoaded) {
            rulesLoaded = true;
            // Fallback JSON passed as the default to every getConfig call below, both at first
            // load and on each update.
            String defaultRule = "[{\"hosts\":[\"pdp.test.shop.example\",\"item-pre.shop.example\",\"item-p.shop.example\",\"item.shop.example\"],\"path\":\"/products\",\"compareType\":0,\"targetPath\":\"/product/detail\",\"queryName\":\"url\"},{\"hosts\":[\"buyer.shop.example\",\"buyer.test.shop.example\",\"buyer-pre.shop.example\",\"buyer-pre.alt.shop.example\"],\"path\":\"/payment-cashier\",\"compareType\":1,\"targetPath\":\"/payment/pay\"},{\"hosts\":[\"buyer.shop.example\",\"buyer.test.shop.example\",\"buyer-pre.shop.example\",\"buyer-pre.alt.shop.example\"],\"path\":\"/payment-cashier-result\",\"compareType\":1,\"targetPath\":\"/payment/result\"},{\"path\":\"/chat_page\",\"compareType\":1,\"targetPath\":\"/message/chat_page\"},{\"hosts\":[\"search.shop.example\"],\"compareType\":3,\"targetPath\":\"/search/result\",\"excludePaths\":[\"/search/door\",\"/search/result\",\"/search/doorinshop\",\"/search/resultinshop\",\"/imagesearch/homepage\"],\"queryName\":\"__original_url__\"},{\"hosts\":[\"www.shop.example\"],\"compareType\":2,\"targetPath\":\"/maintab/home\"},{\"path\":\"/business/link\",\"compareType\":1,\"targetPath\":\"/hybrid/page\",\"queryName\":\"targetUrl\",\"targetQuery\":\"url\"}]";

            rules = JSON.parseArray(OrangeConfig.getInstance().getConfig("router-rules", "replaceRules", defaultRule), Rule.class);

            // Each update reparses the whole config value and replaces the list reference in a
            // single assignment.
            OrangeConfig.getInstance().registerListener(new String[]{"router-rules"}, (namespace, groupName) -> {
                String jsonString = OrangeConfig.getInstance().getConfig("router-rules", "replaceRules", defaultRule);
                List<Rule> rewriteRules = JSON.parseArray(jsonString, Rule.class);
                rules = rewriteRules;
            }, false);
        }
    }

    /**
     * Linear scan with null-tolerant equality; an empty list never matches.
     */
    public final boolean containsString(List<String> queries, String s) {
        for (String query : queries) {
            if (TextUtils.equals(query, s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only types 0 and 1 compare paths here; any other type returns false. Example: rulePath
     * /products with type 0 matches /products/123, with type 1 only /products itself.
     */
    public final boolean matchPath(String rulePath, int ruleType, String targetPath) {
        if (ruleType == 1) {
            return TextUtils.equals(rulePath, targetPath);
        } else if (ruleType == 0) {
            return targetPath != null && targetPath.startsWith(rulePath);
        }
        return false;
    }

    /**
     * Plain string links are not rewritten by this interceptor.
     */
    @Override
    public String forString(String str) {
        return null;
    }

    @Override
    public Uri forUri(Uri uri) {
        loadRules();
        String path = uri.getPath();
        String host = uri.getHost();
        // The first matching rule wins, so list order in the config sets priority.
        for (Rule rule : rules) {
            if (matchRule(rule, host, path)) {
                // A queryName means the whole source link is wrapped as a parameter of a new
                // router URI rather than just re-pathed.
                if (!TextUtils.isEmpty(rule.queryName)) {
                    //如果设置了querName
                    if (TextUtils.equals(rule.targetPath, "/product/detail")) {
                        return rewriteProductUri(rule, uri);
                    }
                    //如果不是打开商详而是打开其他页面
                    Uri.Builder ruleUrlBuilder = new Uri.Builder().scheme("router").path(rule.targetPath);
                    // Unlike the product route, the wrapped link keeps all its parameters, and spm
                    // is also copied onto the outer URI.
                    String ruleUrl = TextUtils.isEmpty(rule.targetQuery) ? uri.toString() : uri.getQueryParameter(rule.targetQuery);
                    ruleUrlBuilder.appendQueryParameter(rule.queryName, ruleUrl);
                    String rawSpm = uri.getQueryParameter("spm");
                    if (!TextUtils.isEmpty(rawSpm)) {
                        ruleUrlBuilder.appendQueryParameter("spm", rawSpm);
                    }
                    return ruleUrlBuilder.build();
                } else {
                    //没有设置queryName
                    Uri.Builder ruleUrlBuilder = uri.buildUpon().path(rule.targetPath);
                    // A router scheme is supplied only when the input has none.
                    if (TextUtils.isEmpty(uri.getScheme())) {
                        ruleUrlBuilder.scheme("router");
                    }
                    return ruleUrlBuilder.build();
                }
            }
        }
        return null;
    }

    // 判断当前Rule是否和hosts、path相匹配
    public final boolean matchRule(Rule rule, String hosts, String path) {
        // With hosts, the request host must equal a listed host exactly. A rule with hosts and a
        // path compares paths with type 0 or 1, an empty path uses the fallback type 2 or 3, and
        // any other combination falls through to false.
        if (rule.hosts != null) {
            if (containsString(rule.hosts, hosts)) {
                if (!TextUtils.isEmpty(rule.path)) {
                    return matchPath(rule.path, rule.compareType, path);
                } else if (rule.compareType == 2) {
                    // Type 2 fires only for the site root: no path or a single slash.
                    return (TextUtils.isEmpty(path) || "/".equals(path));
                } else if (rule.compareType == 3) {
                    // Type 3 matches every path on the host except exact matches in excludePaths;
                    // a missing list lets all paths match.
                    boolean match = true;
                    if (rule.excludePaths != null) {
                        for (String excludePath : rule.excludePaths) {
                            if (TextUtils.equals(excludePath, path)) {
                                match = false;
                                break;
                            }
                        }
                    }
                    return match;
                }
            }
        } else if (!TextUtils.isEmpty(path)) {
            return matchPath(rule.path, rule.compareType, path);
        }
        return false;
    }

    /**
     * Rebuilds the URI with only the given parameters, keeping scheme, authority, path and
     * fragment.
     */
    public final Uri replaceQuery(Uri uri, HashMap<String, String> queryMap) {
        Uri.Builder builder = uri.buildUpon();
        builder.clearQuery();

        for (String key : queryMap.keySet()) {
            builder.appendQueryParameter(key, queryMap.get(key));
        }
        return builder.build();
    }
}
