// Stand-in for the maker's scan SDK (scan engine): no camera here; gallery pictures are decoded with ZXing.
package com.alipay.mobile.mascanengine;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;

import com.alipay.ma.decode.DecodeResult;
import com.alipay.ma.decode.MaDecode;
import com.alipay.mobile.bqcscanservice.BQCCameraParam;

/**
 * Stand-in for the scan SDK's frame recogniser: decodes camera frames with MaDecode.
 */
public class MaEngineService {

    private BQCCameraParam.MaEngineType subScanType = BQCCameraParam.MaEngineType.DEFAULT;

    public void init(Context context, Object config) {
    }

    public void start() {
    }

    /** Releases the engine after use; the stand-in holds nothing. */
    public void destroy() {
    }

    public void setSubScanType(BQCCameraParam.MaEngineType type) {
        this.subScanType = type;
    }

    public Class<?> getEngineClazz() {
        return MaEngineService.class;
    }

    /** The codes in a camera frame (NV21 data of size), within rect; null when none. */
    public Object process(byte[] data, Camera camera, Rect rect, Camera.Size size, int format) {
        if (data == null || size == null) {
            return null;
        }
        DecodeResult[] found = MaDecode.codeDecode(data, size.width, size.height, size.width, rect, 0, "", null, 1f);
        if (found == null) {
            return null;
        }
        MultiMaScanResult result = new MultiMaScanResult();
        result.maScanResults = new MaScanResult[found.length];
        for (int i = 0; i < found.length; i++) {
            result.maScanResults[i] = new MaScanResult();
            result.maScanResults[i].text = found[i].strCode;
        }
        return result;
    }
}
