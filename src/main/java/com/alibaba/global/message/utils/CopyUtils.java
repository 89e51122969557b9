/*
 * Clipboard helpers: one places plain text on the system clipboard, the other does the same and
 * then shows a long toast if a hint is given.
 */
package com.alibaba.global.message.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class CopyUtils {

    public static boolean copyTextToClipboard(Context context, String label, String text) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipdata = ClipData.newPlainText(label, text);
        // The clipboard service can come back null; false then tells the caller nothing was
        // copied.
        if(cmb != null){
            cmb.setPrimaryClip(clipdata);
            return true;
        }
        return false;
    }

    public static void copyVoucherCodeToClipboard(Context context, String label, String text, String stipHint) {
        if(!copyTextToClipboard(context, label, text)){
            return;
        }
        // A null or empty hint copies silently, with no toast.
        if(!TextUtils.isEmpty(stipHint)){
            Toast.makeText(context, stipHint, Toast.LENGTH_LONG).show();
        }
    }
}
