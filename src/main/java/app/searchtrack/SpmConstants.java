/*
 * Holds the spm prefix, read once from the search config's app key when the class loads.
 */
package app.searchtrack;

import app.search.config.SearchConfig;

public class SpmConstants {

    public static final String spmPrefix = SearchConfig.getInstance().getAppKey();


}
