/*
 * Title bar for the result page: it inflates its layout, routes search and close clicks to a
 * TitleBarListener, and switches between a normal mode (title, close, optional search button) and
 * a search mode that shows only the search text. The search button's visibility depends on both
 * the requested flag and the mode, so it is recomputed by setSearchVisible and exitSearchMode.
 */
package app.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taobao.tmoversea.android.R;

public class TitleBarView implements View.OnClickListener {

    public interface TitleBarListener {
        void onSearchClick();

        void onCloseClick();
    }

    private TitleBarListener listener;
    private View rootView;
    private final TextView titleText;
    private final TextView searchText;
    private final View closeButton;
    private final View searchButton;
    private boolean searchVisible = false;
    /**
     * searchVisible holds what callers asked for; inSearchMode overrides it and keeps the button
     * hidden until exitSearchMode.
     */
    private boolean inSearchMode = false;

    @SuppressLint("InflateParams")
    public TitleBarView(Context context) {
        // Inflated without a parent, so the owner must add getRootView to its hierarchy; the
        // search button starts hidden.
        rootView = LayoutInflater.from(context).inflate(R.layout.feis_irp_titlebar, null, false);
        closeButton = rootView.findViewById(R.id.close_btn);
        searchButton = rootView.findViewById(R.id.search_btn);
        titleText = (TextView) rootView.findViewById(R.id.title);
        searchText = (TextView) rootView.findViewById(R.id.search_text);
        searchButton.setVisibility(View.GONE);
        searchButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    public View getRootView() {
        return rootView;
    }

    public void setListener(TitleBarListener listener) {
        this.listener = listener;
    }

    /**
     * Visible only when requested and not in search mode; the flag is stored so exitSearchMode can
     * restore it.
     */
    public void setSearchVisible(boolean visible) {
        searchVisible = visible;
        if (!visible) {
            searchButton.setVisibility(View.GONE);
        } else {
            if (!inSearchMode) {
                searchButton.setVisibility(View.VISIBLE);
            } else {
                searchButton.setVisibility(View.GONE);
            }
        }

    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void enterSearchMode() {
        inSearchMode = true;
        closeButton.setVisibility(View.GONE);
        searchButton.setVisibility(View.GONE);
        titleText.setVisibility(View.GONE);
        searchText.setVisibility(View.VISIBLE);
    }

    public void exitSearchMode() {
        inSearchMode = false;
        closeButton.setVisibility(View.VISIBLE);
        searchButton.setVisibility(searchVisible ? View.VISIBLE : View.GONE);
        titleText.setVisibility(View.VISIBLE);
        searchText.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before setListener are dropped.
        if (listener == null) {
            return;
        }
        if (v == searchButton) {
            listener.onSearchClick();
        } else if (v == closeButton) {
            listener.onCloseClick();
        }
    }
}
