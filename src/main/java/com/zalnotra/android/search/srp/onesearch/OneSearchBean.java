/*
 * Carries what the search page needs to show a one-search web area: the URL, its size and
 * full-screen flag, a cache flag, trace parameters, keyword, and flags taken from the URL.
 * convertFromSFOnesearchBean builds one from a datasource bean. It copies the fields and reads
 * isSearchBarHidden and isRedirect from the url's query parameters. It does not set from,
 * transformed, transformedUrl or nxConfig, which keep their defaults until assigned directly.
 */
package com.zalnotra.android.search.srp.onesearch;

import com.taobao.android.searchbaseframe.util.UrlUtil;
import com.zalnotra.android.search.srp.datasource.SFOnesearchBean;


import java.io.Serializable;
import java.util.Map;

import org.json.JSONObject;

public class OneSearchBean implements Serializable {
    public String    from;
    public boolean   isFull;
    public int       width;
    public int       height;
    public String    url;
    public boolean   needCacheOneSearchWebArea;
    public Map<String, String> nextPageTraceMap;
    public String keyword;
    public String rn;

    public String abtest;
    public boolean isSearchBarHidden;
    /**
     * 标识是否是执行重定向
     */
    public boolean isRedirect;

    /**
     * Starts false; isTransformed reports it, and transform returns at once when it is true.
     */
    public boolean transformed = false;
    public String transformedUrl;

    public JSONObject nxConfig;
    public JSONObject getNxConfig() {
        return nxConfig;
    }

    /**
     * Returns null for a null input. hasCache becomes needCacheOneSearchWebArea, and
     * nextPageTraceMap is the same map object, not a copy, so later changes to either side show in
     * both.
     */
    public static OneSearchBean convertFromSFOnesearchBean(SFOnesearchBean sfOnesearchBean) {
        if (sfOnesearchBean == null) {
            return null;
        }

        final OneSearchBean result = new OneSearchBean();
        result.url = sfOnesearchBean.url;
        result.isFull = sfOnesearchBean.isFull;
        result.abtest = sfOnesearchBean.abtest;
        result.height = sfOnesearchBean.height;
        result.width = sfOnesearchBean.width;
        result.keyword = sfOnesearchBean.keyword;
        result.rn = sfOnesearchBean.rn;
        result.needCacheOneSearchWebArea = sfOnesearchBean.hasCache;
        result.nextPageTraceMap = sfOnesearchBean.nextPageTraceMap;

        // Only the exact string "YES" sets these flags. Any other result of UrlUtil.d, including null
        // or "yes", leaves them false.
        String searchBarHidden = UrlUtil.getParamValue(sfOnesearchBean.url, "_xsearchHideNavibar");
        // A url ending in "?_xsearchHideNavibar=YES" makes this true, while isRedirect stays false
        // unless _xsearchRedirect is also YES.
        result.isSearchBarHidden = "YES".equals(searchBarHidden);

        // redirect
        result.isRedirect = "YES".equals(UrlUtil.getParamValue(sfOnesearchBean.url, "_xsearchRedirect"));
        return result;
    }

    public boolean isTransformed() {
        return transformed;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("OneSearchBean{");
        sb.append("from='").append(from).append('\'');
        sb.append(", isFull=").append(isFull);
        sb.append(", width=").append(width);
        sb.append(", height=").append(height);
        sb.append(", url='").append(url).append('\'');
        sb.append(", needCacheOneSearchWebArea=").append(needCacheOneSearchWebArea);
        sb.append(", nextPageTraceMap=").append(nextPageTraceMap);
        sb.append(", keyword='").append(keyword).append('\'');
        sb.append(", rn='").append(rn).append('\'');
        sb.append(", abtest='").append(abtest).append('\'');
        sb.append(", isSearchBarHidden=").append(isSearchBarHidden);
        sb.append(", isRedirect=").append(isRedirect);
        sb.append(", transformed=").append(transformed);
        sb.append(", transformedUrl='").append(transformedUrl).append('\'');
        sb.append(", nxConfig=").append(nxConfig);
        sb.append('}');
        return sb.toString();
    }

    public void transform() {
        if (transformed) {
            return;
        }
    }



    /**
     * Returns url as stored; transformedUrl is not used here.
     */
    public String getActualUrl() {
        return url;
    }

}
