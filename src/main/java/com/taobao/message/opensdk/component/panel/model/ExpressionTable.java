package com.taobao.message.opensdk.component.panel.model;

import android.util.SparseArray;

/**
 * One page set of the expression panel: its expressions by position, the grid (columns by rows),
 * the table's type and the icon shown for it in the panel's bar.
 */
public class ExpressionTable {
    public SparseArray<Expression> mExpressions;
    public int mColumn;
    public int mRow;
    public int mType;
    public int mBarIconRes;
}
