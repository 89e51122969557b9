/*
 * Puts plain text on the system clipboard, and optionally shows a long toast once the copy
 * succeeds.
 */
package com.alibaba.global.message.kit.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class CopyUtils {

    /**
     * 复制文字到剪切板
     *
     * @param label   剪切板内容的标签
     * @param text    需要被复制的内容
     */
    public static boolean copyTextToClipboard(Context context, String label, String text) {
        // Returns false when the clipboard service is unavailable; the clip is built first either
        // way.
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText(label, text);
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(clipData);
            return true;
        }
        return false;
    }

    /**
     * 复制文字到剪切板，成功后提示 tips
     */
    public static void copyVoucherCodeToClipboard(Context context, String label, String text, String tips) {
        // The toast shows only when the copy succeeded and tips is non-empty; otherwise the call
        // is silent.
        if (copyTextToClipboard(context, label, text) && !TextUtils.isEmpty(tips)) {
            Toast.makeText(context, tips, Toast.LENGTH_LONG).show();
        }
    }
}
