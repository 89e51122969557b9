package com.zalnotra.msg.ui.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.taobao.tmoversea.android.R;

/**
 * The chat search's title bar: back, the search field, its clear button and cancel. The screens
 * name its views two ways (back or left, cancel or right, clear or close, the field): both names
 * hold the same view.
 */
public class SearchTitleBar extends LinearLayout {
    public View backButton;
    public View leftView;
    public EditText searchEditText;
    public EditText editText;
    public View clearButton;
    public View closeView;
    public View cancelButton;
    public View rightView;

    public SearchTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.search_title_bar, this);
        backButton = leftView = findViewById(R.id.search_title_back);
        searchEditText = editText = findViewById(R.id.search_title_input);
        clearButton = closeView = findViewById(R.id.search_title_clear);
        cancelButton = rightView = findViewById(R.id.search_title_cancel);
    }
}
