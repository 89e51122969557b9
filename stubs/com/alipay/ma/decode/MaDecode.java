// Stand-in for the maker's scan SDK (code decoder): no camera here; gallery pictures are decoded with ZXing.
package com.alipay.ma.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * Stand-in for the scan SDK's decoder, decoding with ZXing: QR codes give type 1, product bar
 * codes type 0, PDF417 2048 and Data Matrix 1024.
 */
public class MaDecode {

    /** The code in the image file at path, or null when it has none. */
    public static DecodeResult codeDecodePictureWithQr(String path, int codeType) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return bitmap == null ? null : decode(bitmap);
    }

    /** The code in bitmap, or null when it has none. */
    public static DecodeResult decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return decode(new RGBLuminanceSource(width, height, pixels));
    }

    public static DecodeResult[] codeDecodeBinarizedData(byte[] data, int width, int height, int stride, Rect rect,
                                                         int codeTypes, int binarizeMode, String extra, Object config) {
        return codeDecode(data, width, height, stride, rect, 0, extra, config, 1f);
    }

    /** The code in the luminance plane data (as a camera gives it), within rect. */
    public static DecodeResult[] codeDecode(byte[] data, int width, int height, int stride, Rect rect, int mask,
                                            String extra, Object config, float scale) {
        Rect area = rect == null ? new Rect(0, 0, width, height) : rect;
        try {
            LuminanceSource source = new PlanarYUVLuminanceSource(data, stride, height, area.left, area.top,
                    area.width(), area.height(), false);
            DecodeResult result = decode(source);
            return result == null ? null : new DecodeResult[]{result};
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static DecodeResult decode(LuminanceSource source) {
        try {
            Result found = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
            DecodeResult result = new DecodeResult();
            result.strCode = found.getText();
            switch (found.getBarcodeFormat()) {
                case QR_CODE:
                    result.type = 1;
                    break;
                case DATA_MATRIX:
                    result.type = 1024;
                    break;
                case PDF_417:
                    result.type = 2048;
                    break;
                default:
                    result.type = 0;
                    break;
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }
}
