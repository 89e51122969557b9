// Stand-in for the maker's user-tracking SDK: page states.
package com.ut.mini;

public enum UTPageStatus {
    UT_H5_IN_WebView
}
