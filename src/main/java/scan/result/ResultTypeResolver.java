/*
 * Maps a decoded code's numeric type, and for some types its text, to a ResultMaType label. result
 * must be non-null. An unhandled type, or an unmatched subtype for the case that checks one,
 * yields null.
 */
package scan.result;

import android.net.Uri;
import android.text.TextUtils;

import com.alipay.ma.common.result.ResultMaType;
import com.alipay.ma.decode.DecodeResult;

public class ResultTypeResolver {
    public static ResultMaType resolveType(DecodeResult result) {
        switch (result.type) {
            case 0:
                return ResultMaType.PRODUCT;
            case 1:
                if (isTbAntiFakeUrl(result.strCode)) {
                    return ResultMaType.TB_ANTI_FAKE;
                } else {
                    return ResultMaType.QR;
                }
            case 2:
                if (isMedicineCode(result.strCode)) {
                    return ResultMaType.MEDICINE;
                } else {
                    return ResultMaType.EXPRESS;
                }
            case 65536:
                if (isArcode(result.type, result.subType)) {
                    return ResultMaType.ARCODE;
                }
                break;
            case 1024:
                return ResultMaType.DM;
            case 2048:
                return ResultMaType.PDF417;
            default:
                break;
        }
        return null;
    }

    // 20 digits starting with "8", or 16 digits starting with "10" or "11"
    public static boolean isMedicineCode(String text) {
        // Only prefix and length are checked, not that the rest are digits. A 20-character text
        // starting with "8", or a 16-character one starting with "10" or "11", passes; a
        // 16-character text starting with "12" fails.
        if (!TextUtils.isEmpty(text) && ((text.startsWith("8") && text.length() == 20) ||
                ((text.startsWith("10") || text.startsWith("11")) && text.length() == 16))) {
            return true;
        }
        return false;
    }

    public static boolean isArcode(int type, int subType) {
        if (type == ResultMaType.ARCODE.getType() && subType == ResultMaType.ARCODE.getDiscernType()) {
            return true;
        }

        return false;
    }

    public static boolean isTbAntiFakeUrl(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }

        // The host is lowercased before comparison, so an uppercase host still matches. Text
        // without a scheme, such as a bare host and path, parses with no host and returns false.
        Uri uri = Uri.parse(text);
        if (uri != null && !TextUtils.isEmpty(uri.getHost())) {
            return TextUtils.equals("s.tb.cn", uri.getHost().toLowerCase());
        }
        return false;
    }
}
