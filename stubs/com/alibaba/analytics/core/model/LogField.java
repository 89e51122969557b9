// Stand-in for the maker's analytics SDK: the field names of a tracking record.
package com.alibaba.analytics.core.model;

public enum LogField {
    ARG1
}
