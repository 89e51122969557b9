package com.cyrarex.feimagesearch.model;

import java.util.Map;

/**
 * The image-result page to show: its template and web urls, whether to fall back to the web
 * page, and extra args for them.
 */
public class IrpPageConfig {

    public String weexUrl;
    public String h5Url;
    public boolean degrade;
    public Map<String, String> args;
}
