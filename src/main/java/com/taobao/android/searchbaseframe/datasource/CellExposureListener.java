package com.taobao.android.searchbaseframe.datasource;

/** Told when a cell is shown. */
public interface CellExposureListener {
}
