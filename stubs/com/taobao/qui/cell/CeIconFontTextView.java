// Stand-in for the maker's UI-kit icon-font text cell (com.taobao.qui.cell): a plain text view (no
// icon font is bundled, so a glyph code shows as its text).
package com.taobao.qui.cell;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

public class CeIconFontTextView extends AppCompatTextView {
    public CeIconFontTextView(Context context) {
        super(context);
    }
}
