package com.taobao.android.searchbaseframe.datasource.result;

import com.taobao.android.searchbaseframe.net.ResultError;

/**
 * A search outcome that is either a success or carries the error that ended it.
 */
public abstract class AbsSearchResult implements SearchResult {

    private ResultError error;

    public ResultError getError() {
        return error;
    }

    public void setError(ResultError error) {
        this.error = error;
    }

    @Override
    public boolean isFailed() {
        return error != null;
    }

    @Override
    public boolean isSuccess() {
        return error == null;
    }
}
