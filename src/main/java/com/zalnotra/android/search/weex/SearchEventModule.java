package com.zalnotra.android.search.weex;

import com.taobao.weex.common.WXModule;

/**
 * The Weex module "searchEvent" that search templates reach the search pages through; the
 * bootstrap registers it once per process.
 */
public class SearchEventModule extends WXModule {
}
