/*
 * Builds spm page identifiers by appending fixed suffixes to AppGlobals.getSpmPrefix(); each value
 * is computed once at class initialization, so later prefix changes are not reflected.
 */
package app.scan.constants;

import lib.imagesearch.core.util.AppGlobals;

public class ScanPageKeys {
    public static final String PHOTO_SEARCH_PAGE = AppGlobals.getSpmPrefix() + ".photosearch";
    public static final String PHOTO_SEARCH_RESULT_PAGE = AppGlobals.getSpmPrefix() + ".photosearchresult";
    public static final String HOME_SCAN_PAGE = AppGlobals.getSpmPrefix() + ".home-page-scan.0.0";

    static {
        // help page spm, built but not used
        String helpPage = AppGlobals.getSpmPrefix() + ".scan" + ".help.1";
    }

    public static final String SEARCH_RESULT_FULL_PAGE = AppGlobals.getSpmPrefix() + ".photosearch" + ".search.result";
}
