// Stand-in for the maker's task SDK priority levels; the app's task coordinator names DEFAULT.
package com.taobao.android.task;

public enum Priority {
    DEFAULT
}
