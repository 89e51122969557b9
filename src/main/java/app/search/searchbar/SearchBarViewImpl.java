/*
 * Builds and runs the search bar. createView inflates a NavToolbar, strips its menu, adds the
 * input row and wires the back item, the clear/image-search button, the search button and the
 * input box. Typing flows through afterTextChanged, which switches the button icon and reports the
 * text to the presenter. The search button and the keyboard search action both call onSearch with
 * trimmed text. setText2 and setHint carry the presenter's writes back to the view, and
 * showKeyboard focuses the input after a delay.
 */
package app.search.searchbar;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.taobao.android.searchbaseframe.widget.BaseView2;
import app.search.config.SearchConfig;
import sap.core.SapStorage;
import app.searchtheme.SearchThemeConfig;
import app.searchtrack.SearchUtTracker;
import app.search.util2.AppInfo2;
import ui.widget.menu.MenuInteractionListener;
import com.zalnotra.android.search.sap.searchbar.ClearButtonImageView;
import com.taobao.tmoversea.android.R;
import com.tmall.falsework.ui.widget.toolbar.NavToolbar;

import java.util.ArrayList;
import java.util.List;

public class SearchBarViewImpl extends BaseView2<NavToolbar, SearchBarView> implements
        SearchBarLayout,
        View.OnClickListener,
        TextView.OnEditorActionListener,
        TextWatcher {

    /**
     * Set in createView; the methods below rely on createView having run.
     */
    public EditText inputBox;
    public ClearButtonImageView clearButton;
    public TextView searchButton;

    public NavToolbar toolbar;
    /**
     * True in shop mode, because SearchBarWidget passes isInShop. It skips the theme colors and is
     * reported with each tracked click.
     */
    public boolean embedded = false;
    public View underLine;

    public SearchBarViewImpl(boolean embedded){
        this.embedded = embedded;
    }

    @Override
    public NavToolbar createView(Context context, ViewGroup viewLayout) {
        toolbar = new NavToolbar.Builder().inflateLayout(context, viewLayout, R.layout.las_searchbar);
        toolbar.setListener(new MenuInteractionListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return false;
            }

            @Override
            public boolean onItemPressed(View item) {
                // Back goes through the presenter and is tracked; returning true consumes the
                // press.
                getPresenter().onBack();
                SearchUtTracker.clickBack(isEmbedded(SearchBarViewImpl.this));
                return true;
            }

            @Override
            public boolean onItemReleased(View item) {
                return false;
            }
        });
        // The menu is cleared, the search and cart items are removed and the popup menu is hidden.
        toolbar.clearMenu();
        List<Integer> removeItemIds = new ArrayList<Integer>();
        removeItemIds.add(R.id.menu_item_search);
        removeItemIds.add(R.id.menu_item_cart);
        toolbar.removeMenuItems(removeItemIds);
        toolbar.setPopMenuVisible(false);
        View view = LayoutInflater.from(context).inflate(R.layout.las_sap_searchbar, toolbar, false);
        toolbar.addView(view);
        underLine = view.findViewById(R.id.under_line);

        // One button serves as both clear and image search, told apart by its current icon. With
        // the clean icon it empties the input; with the image-search icon it opens the image
        // search page.
        clearButton = (ClearButtonImageView) view.findViewById(R.id.cross);
        clearButton.setHidden(R.drawable.las_icon_image_search, false);
        clearButton.setInitView(R.drawable.las_icon_image_search);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clearButton.isCurrentIcon(R.drawable.las_ic_sap_clean)) {
                    // Emptying the text also fires afterTextChanged, which resets the icon again
                    // and reports empty text.
                    inputBox.setText("");
                    clearButton.setInitView(R.drawable.las_icon_image_search);
                    SearchUtTracker.clickClearSearch(isEmbedded(SearchBarViewImpl.this));
                } else if (clearButton.isCurrentIcon(R.drawable.las_icon_image_search)) {
                    SearchConfig.getInstance().getEngine().openPage(context, "shopapp://search.example/imagesearch/homepage");
                    SearchUtTracker.clickImageSearch(isEmbedded(SearchBarViewImpl.this));
                }
            }
        });

        searchButton = (TextView) view.findViewById(R.id.search_button);
        // On the first entry, the width of the search label text is measured into
        // AppInfo2.defaultDimen.
        if(SapStorage.isFirstEnterSap()) {
            AppInfo2.defaultDimen = searchButton.getPaint().measureText(context.getResources().getString(R.string.las_search_label));
        }
        searchButton.setOnClickListener(this);
        // The long-press debug dialog is wired only when the config reports debug mode.
        if (SearchConfig.getInstance().isDebug()) {
            searchButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    getPresenter().showEntryDialog();
                    return true;
                }

            });
        }

        inputBox = (EditText) view.findViewById(R.id.search_input_box);
        inputBox.setFocusable(true);
        inputBox.setOnEditorActionListener(this);
        inputBox.addTextChangedListener(this);

        // The keyboard is requested as soon as the bar is built; it actually appears 500 ms later.
        showKeyboard();
        // Outside shop mode, the toolbar takes the theme's main color and the input background
        // turns opaque white, but only if that background view exists.
        if(!embedded){
            View bar = toolbar.findViewById(R.id.search_input_bg);
            if(null != bar) {
                toolbar.setBackgroundColor(SearchThemeConfig.getMainColor());
                bar.setBackgroundColor(0xffffffff);
            }
        }
        return toolbar;
    }

    @Override
    public NavToolbar getView() {
        return toolbar;
    }

    /**
     * underLine is null until createView runs.
     */
    public void showUnderLine() {
        underLine.setVisibility(View.VISIBLE);
    }

    /**
     * A null hint becomes an empty one.
     */
    public void setHint(String text) {
        text = text == null ? "" : text;
        inputBox.setHint(text);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Whitespace-only text is cleared, for example "  " becomes "", which re-enters this method
     * once with empty text before the outer call finishes. Any non-blank text shows the clean
     * icon, and anything else shows the image-search icon. The presenter receives the raw text and
     * trims it itself.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString();
        if (editable.length() > 0 && TextUtils.isEmpty(text.trim())) {
            inputBox.setText("");
        }

        if (text.trim().length() > 0) {
            clearButton.showIcon(R.drawable.las_ic_sap_clean);
        } else {
            clearButton.setInitView(R.drawable.las_icon_image_search);
        }
        getPresenter().onTextChanged(text);
    }

    @Override
    public void showKeyboard() {
        // Runs 500 ms later through a Handler on the calling thread's looper. The null check
        // covers an input that is gone by then. Focus is forced before the input method is asked
        // to show, and its failures are printed and ignored.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (inputBox == null) {
                    return;
                }

                inputBox.setFocusable(true);
                inputBox.setFocusableInTouchMode(true);
                inputBox.requestFocus();

                try {
                    ((InputMethodManager) inputBox.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(inputBox,
                            0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 500);
    }

    @Override
    public void destroy() {
        toolbar.onDestroy();
    }

    public void setText2(String text) {
        // Equal text is skipped, so afterTextChanged and its TextChangeEvent do not fire again.
        // Otherwise the cursor is moved to the end of the new text.
        if (TextUtils.equals(inputBox.getText().toString(), text)) {
            return;
        }
        inputBox.setText(text);
        int length = text.length();
        inputBox.setSelection(length);
    }

    /**
     * Trimmed, unlike the text afterTextChanged reports.
     */
    public String getText() {
        return inputBox.getText().toString().trim();
    }

    /**
     * Only the search button is registered with this listener.
     */
    public void onClick(View view) {
        if (view == searchButton) {
            getPresenter().onSearch(inputBox.getText().toString().trim());
        }
    }

    // search action or enter key
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Both the search action and IME_NULL submit. When a key event is present, only
        // ACTION_DOWN submits, so a press and its release search once, yet both return true and
        // are consumed.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
            if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                getPresenter().onSearch(inputBox.getText().toString().trim());
            }
            return true;
        }
        return false;
    }

    /**
     * The click listeners read this to tag tracking with the shop-mode flag.
     */
    public static boolean isEmbedded(SearchBarViewImpl impl){
        return  impl.embedded;
    }

    public static ClearButtonImageView getClearButton(SearchBarViewImpl impl){
        return  impl.clearButton;
    }

    public static EditText getInputBox(SearchBarViewImpl impl){
        return  impl.inputBox;
    }

}
