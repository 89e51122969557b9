package com.cyrarex.feimagesearch.config.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * An entry the capture page may show (such as the fitting-room game): its id, text, image and
 * link, and the pssource values it is hidden for.
 */
public class SwitchConfig {

    public String id;
    public String text;
    public String image;
    public String url;
    /** Comma-separated pssource values the entry is hidden for. */
    public String pssourceFilter;
    public List<String> pssourceFilters = new ArrayList<>();

    /** Splits pssourceFilter into pssourceFilters. */
    public void parsePssourceFilter() {
        pssourceFilters.clear();
        if (TextUtils.isEmpty(pssourceFilter)) {
            return;
        }
        for (String part : pssourceFilter.split(",")) {
            if (!TextUtils.isEmpty(part.trim())) {
                pssourceFilters.add(part.trim());
            }
        }
    }
}
