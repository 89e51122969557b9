package com.taobao.message.uicommon.listener;

import android.content.Intent;

/**
 * Gets the result of a page opened for a result.
 */
public interface OnPageBackListener {
    void onBack(int requestCode, int resultCode, Intent data);
}
