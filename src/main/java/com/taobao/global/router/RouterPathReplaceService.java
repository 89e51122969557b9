/*
 * Rewrites route paths and URIs before ARouter resolves them, using the path replacers held in
 * RouterRegistry. Each method asks the replacers in list order and returns the first non-null
 * answer. If the list is empty or every replacer returns null, the input comes back unchanged.
 */
package com.taobao.global.router;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.PathReplaceService;

import core.platform.service.routing.RouterRegistry;
import app.router.UriInterceptor;

import java.util.List;

@Route(path = "/router/replace/")
public class RouterPathReplaceService implements PathReplaceService {
    @Override
    public void init(Context context) {
    }

    @Override
    public String forString(String path) {
        List<UriInterceptor> rules = RouterRegistry.getInstance().getPathReplacers();
        for (UriInterceptor rule : rules) {
            // A null result means this rule does not apply. With rules [A returns null, B returns
            // "/x"], forString("/a") returns "/x" and later rules are not asked.
            String str = rule.forString(path);
            if (str != null) {
                return str;
            }
        }
        return path;
    }

    @Override
    public Uri forUri(Uri uri) {
        List<UriInterceptor> rules = RouterRegistry.getInstance().getPathReplacers();
        for (UriInterceptor rule : rules) {
            // Same first-non-null rule as forString; a null from every rule returns the original
            // uri.
            Uri tar = rule.forUri(uri);
            if (tar != null) {
                return tar;
            }
        }
        return uri;
    }

}
