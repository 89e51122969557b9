package com.taobao.android.searchbaseframe.datasource;

import android.os.Parcelable;

/**
 * State a data source keeps on the device beside its results (such as filter choices); it is
 * saved with the page.
 */
public interface LocalDataManager extends Parcelable {
}
