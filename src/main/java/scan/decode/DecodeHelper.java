/*
 * Wraps the native MaDecode calls for image files and frame buffers. It keeps only results with
 * non-empty text and labels each one through ResultTypeResolver. Callers pass either a list of
 * types, which is ORed into a bit mask, or the mask directly. decodeWithTypes and decodeWithMask
 * both end in decodeWithScale.
 */
package scan.decode;

import android.graphics.Rect;
import android.text.TextUtils;

import com.alipay.ma.decode.DecodeResult;
import com.alipay.ma.decode.DecodeType;
import com.alipay.ma.decode.MaDecode;

import java.util.ArrayList;
import java.util.List;

import scan.result.ResultTypeResolver;

public class DecodeHelper {

    /**
     * Returns null for an empty path, for no result, or for a result without text. A returned
     * result always has resultMaType assigned, though that value may itself be null.
     */
    public static DecodeResult decodePicture(String imagePath, int codeType) {
        if (TextUtils.isEmpty(imagePath)) {
            return null;
        }

        DecodeResult result = MaDecode.codeDecodePictureWithQr(imagePath, codeType);
        if (result != null && !TextUtils.isEmpty(result.strCode)) {
            result.resultMaType = ResultTypeResolver.resolveType(result);
            return result;
        }

        return null;
    }

    public static DecodeResult[] decodeWithTypes(byte[] data, int width, int height, Rect rect, DecodeType... types) {
        int codeTypes = 0;
        // Each type contributes its code bits; with no types the mask is 0.
        for (int i = 0; i < types.length; i++) {
            codeTypes |= types[i].getCodeType();
        }

        return decodeWithMask(data, width, height, rect, codeTypes);
    }

    public static DecodeResult[] decodeBinarizedWithTypes(byte[] data, int width, int height, Rect rect, int binarizeMode, DecodeType... types) {
        int codeTypes = 0;
        for (int i = 0; i < types.length; i++) {
            codeTypes |= types[i].getCodeType();
        }

        // Here a null rect is passed through rather than replaced by centerRect, and width is
        // passed a second time after width and height.
        DecodeResult[] decodeResults = MaDecode.codeDecodeBinarizedData(data, width, height, width, rect,
                codeTypes,
                binarizeMode,
                "",
                null);

        // Null from the decoder is returned as null, but when every result is filtered out the
        // caller gets an empty array.
        if (decodeResults == null) {
            return null;
        }

        List<DecodeResult> valid = new ArrayList<>();
        for (DecodeResult result : decodeResults) {
            if (result != null && !TextUtils.isEmpty(result.strCode) && (result.type | codeTypes) > 0) {
                result.resultMaType = ResultTypeResolver.resolveType(result);
                valid.add(result);
            }
        }

        return valid.toArray(new DecodeResult[valid.size()]);
    }

    public static DecodeResult[] decodeWithMask(byte[] data, int width, int height, Rect rect, int mask) {
        return decodeWithScale(data, width, height, rect, mask, 1f);
    }

    public static DecodeResult[] decodeWithScale(byte[] data, int width, int height, Rect rect, int mask, float scale) {

        if (rect == null) {
            rect = centerRect(width, height);
        }

        DecodeResult[] decodeResults = MaDecode.codeDecode(data, width, height, width,
                rect, mask, "", null, scale);

        if (decodeResults == null) {
            return null;
        }

        List<DecodeResult> valid = new ArrayList<>();
        for (DecodeResult result : decodeResults) {
            if (result != null && !TextUtils.isEmpty(result.strCode) && (result.type | mask) > 0) {
                result.resultMaType = ResultTypeResolver.resolveType(result);
                valid.add(result);
            }
        }

        return valid.toArray(new DecodeResult[valid.size()]);
    }

    // Default scan area: offset aligned down to a multiple of 4, size to a multiple of 8
    public static Rect centerRect(int width, int height) {
        // Example: 1000x750 gives (1000-750)/2 = 125, cleared to 124, and min 750 cleared to 744,
        // so Rect(124, 0, 744, 744). abs() gives a portrait 750x1000 frame the same offset.
        int cl = Math.abs((width - height) / 2) & 0xfffffffc;
        int cw = Math.min(width, height) & 0xfffffff8;

        return new Rect(cl, 0, cw, cw);
    }

}
