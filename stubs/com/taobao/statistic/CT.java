// Stand-in for the maker's tracking SDK: control types of a click event.
package com.taobao.statistic;

public enum CT {
    Button
}
