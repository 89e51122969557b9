/*
 * Keeps pasted text free of styling. On API 23 and later a paste request is turned into the
 * platform's plain-text paste. On older versions the clipboard is first rewritten as a plain-text
 * clip, and the normal paste then reads that clip. Either way the superclass performs the final
 * paste.
 */
package com.zalnotra.android.search.uikit;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.Spanned;
import android.util.AttributeSet;

import support.compat.widget.BaseEditText;

public class ClearEditText extends BaseEditText {

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Any failure while rewriting the clipboard is only printed, and the paste still goes ahead
     * with whatever the clipboard then holds.
     */
    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                id = android.R.id.pasteAsPlainText;
            } else {
                // Older platforms do not display the 'paste as plain text' context menu item.
                // The clipboard content is copied back as plain text before the default paste runs.
                try {
                    pasteFromClipboard();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return super.onTextContextMenuItem(id);
    }

    /**
     * Each item is coerced to text, and styled text is reduced to its characters before being
     * written back as the primary clip. Every write replaces the previous clip, so with several
     * items the last non-null one is what remains.
     */
    public final void pasteFromClipboard() {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                CharSequence text = clip.getItemAt(i).coerceToText(getContext());
                if (text instanceof Spanned) {
                    text = text.toString();
                }
                if (text != null) {
                    copyToClipboard(getContext(), text);
                }
            }
        }
    }

    public static void copyToClipboard(Context context, CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("rebase_copy", text);
        clipboard.setPrimaryClip(clip);
    }

}
