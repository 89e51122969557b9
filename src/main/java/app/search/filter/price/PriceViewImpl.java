/*
 * Renders the price filter's two input boxes and turns their text into bounds for the presenter.
 * Text is cleaned by removing dots, commas and surrounding spaces, then reformatted for display
 * when it is set or when a box's focus changes. Pressing done on either box calls applyRange with
 * both parsed bounds, using Integer.MIN_VALUE as the parse default, which the presenter reads as
 * an empty end.
 */
package app.search.filter.price;

import com.taobao.android.searchbaseframe.util.NumberUtils;
import com.taobao.android.searchbaseframe.widget.BaseView2;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnotra.android.search.srp.filter.price.LazadaLangInfo;
import com.taobao.tmoversea.android.R;


public class PriceViewImpl extends BaseView2<ViewGroup, PricePresenter>
        implements PriceView, TextView.OnEditorActionListener, View.OnFocusChangeListener {

    public ViewGroup rootView;
    public TextView titleView;
    public EditText maxInput;
    public EditText minInput;

    @Override
    public void setHints(String min, String max) {
        minInput.setHint(min);
        maxInput.setHint(max);
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setRangeText(String min, String max) {
        // Incoming values are cleaned before formatting, so separators are stripped before the
        // text is reformatted.
        formatAndSetText(minInput, cleanNumber(min));
        formatAndSetText(maxInput, cleanNumber(max));
    }

    @Override
    public int getMinValue() {
        String minStr = minInput.getText().toString().trim();
        return NumberUtils.parseInt(cleanNumber(minStr), Integer.MIN_VALUE);
    }

    @Override
    public int getMaxValue() {
        String maxStr = maxInput.getText().toString().trim();
        return NumberUtils.parseInt(cleanNumber(maxStr), Integer.MIN_VALUE);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Fires on the done action, or on IME_NULL when the key event is missing or is the
        // key-down. A hardware enter press therefore applies on its down event and not again on
        // its up.
        if (actionId == EditorInfo.IME_ACTION_DONE || (actionId == EditorInfo.IME_NULL
                && (event == null || event.getAction() == KeyEvent.ACTION_DOWN))) {
            getPresenter().applyRange(getMinValue(), getMaxValue());
        }
        // Returning false leaves the event unconsumed, so the editor's default handling still
        // runs.
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Runs on both gaining and losing focus, cleaning and re-formatting the box's text each
        // time.
        EditText editText = (EditText) v;
        String value = cleanNumber(editText.getText());
        formatAndSetText(editText, value);
    }

    @Override
    public ViewGroup createView(Context context, ViewGroup container) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated without attaching it to container; the root is returned for the
        // caller to place.
        rootView = (ViewGroup) inflater.inflate(R.layout.las_filter_price_group, container, false);
        TextView textView = rootView.findViewById(R.id.text);
        titleView = rootView.findViewById(R.id.title);
        minInput = rootView.findViewById(R.id.min_text);
        maxInput = rootView.findViewById(R.id.max_text);

        // The view listens to both boxes itself, and onEditorAction reads both values whichever
        // box fired.
        minInput.setOnEditorActionListener(this);
        maxInput.setOnEditorActionListener(this);

        minInput.setOnFocusChangeListener(this);
        maxInput.setOnFocusChangeListener(this);

        return rootView;
    }

    @Override
    public ViewGroup getView() {
        return rootView;
    }

    /**
     * Returns the formatted string it set.
     */
    public static String formatAndSetText(EditText editText, String value) {
        value = LazadaLangInfo.formatWithNoDecimalAndUnit(value);
        editText.setText(value);
        return value;
    }

    /**
     * Dots and commas are both removed, so "1,250" and "12.50" both become "1250".
     */
    public final String cleanNumber(CharSequence charSequence) {
        return charSequence.toString()
                .replace(".", "")
                .replace(",", "")
                .trim();
    }

}
