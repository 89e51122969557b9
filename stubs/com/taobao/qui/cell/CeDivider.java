// Stand-in for the maker's UI-kit divider cell (com.taobao.qui.cell): a plain view drawn in its
// background colour, with the left/right insets kept as padding.
package com.taobao.qui.cell;

import android.content.Context;
import android.view.View;

public class CeDivider extends View {
    public CeDivider(Context context) {
        super(context);
    }

    public void setInsets(int left, int right) {
        setPadding(left, 0, right, 0);
    }
}
