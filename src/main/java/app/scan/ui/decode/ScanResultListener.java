/*
 * Callback for one frame's decode result, which can be null.
 */
package app.scan.ui.decode;

import com.alipay.mobile.mascanengine.MultiMaScanResult;

public interface ScanResultListener {

    /**
     * Decode image result
     */
     void onScanResult(MultiMaScanResult result);
}
