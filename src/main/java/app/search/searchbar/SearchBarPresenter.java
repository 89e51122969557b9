/*
 * Connects the search bar's view to the page's event bus. init chooses the hint. View callbacks
 * turn typing into TextChangeEvent, and the search action into SubmitQueryEvent or
 * QueryCategoryEvent. Incoming SetQueryEvent, UpdateTextEvent, SapConstants and KeyboardEvent
 * events update the input text, the hint or the keyboard. It also closes the activity on back and,
 * through showEntryDialog, offers two debug shortcuts.
 */
package app.search.searchbar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.taobao.android.searchbaseframe.widget.BasePresenter2;
import app.search.config.SearchConfig;
import sap.core.SapConstants;
import app.list.padding.SdkHolder;
import app.searchtrack.SearchUtTracker;
import com.taobao.android.searchbaseframe.chitu.ChituPanelActivity;
import com.taobao.tmoversea.android.R;

public class SearchBarPresenter extends BasePresenter2<SearchBarLayout, SearchBarWidget> implements SearchBarView {

    public void init() {
        getWidget().ensureView();
        getWidget().subscribeEvent(this);

        // The hint comes from the model's from, else its extra, else the default string resource;
        // for example, an empty from and an extra of "shoes" gives the hint "shoes".
        String hint = getWidget().getModel().getFrom();
        if (TextUtils.isEmpty(hint)) {
            hint = getWidget().getModel().getExtra();
        }
        hint = TextUtils.isEmpty(hint) ? getWidget().getActivity().getString(R.string.las_searchbar_hint) : hint;
        getIView().setHint(hint);
        // Shop mode shows the underline beneath the input.
        if(getWidget().getModel().isInShop()) {
            getIView().showUnderLine();
        }
    }

    /**
     * The text is trimmed before posting, so listeners never see leading or trailing whitespace.
     */
    public void onTextChanged(String words) {
        getWidget().postEvent(TextChangeEvent.ofQuery(words.trim()));
    }

    public void onEventMainThread(UpdateTextEvent event) {
        getIView().setText2(event.text);
    }

    public void onBack() {
        getWidget().getActivity().finish();
        hideKeyboard();
    }

    @Override
    public String getText() {
        return getIView().getText();
    }

    /**
     * words is trimmed and written back to the input first. An empty query without a preset only
     * tracks and logs. With a preset it posts a QueryCategoryEvent and shows the preset in the
     * box. A non-empty query posts SubmitQueryEvent.
     */
    public void onSearch(String words) {
        words = words.trim();
        // Typing exactly :ChiTu enables the core's chitu tool, and the query is still handled as
        // usual.
        if (":ChiTu".equals(words)) {
            getCore().chitu().setEnabled(true);
        }
        getIView().setText2(words);
        String from = getWidget().getModel().getFrom();
        if (TextUtils.isEmpty(words)) {
            if (TextUtils.isEmpty(from)) {
                SearchUtTracker.clickTopSearch(getWidget().getModel(), false, "");
                getCore().getLog().log("LasSapSearchBarPresenter", "query is empty, cannot search");
            } else {
                SearchUtTracker.clickTopSearch(getWidget().getModel(), true, from);
                QueryCategoryEvent event = new QueryCategoryEvent();
                event.from = getWidget().getModel().getFrom();
                event.suggestion = getWidget().getModel().getSuggestion();
                getWidget().postEvent(event);

                getIView().setText2(event.from);
            }
        } else {
            // The click is tracked as using the preset whenever one exists, although the typed
            // text is what gets submitted.
            SearchUtTracker.clickTopSearch(getWidget().getModel(), !TextUtils.isEmpty(from), from);
            getWidget().postEvent(SubmitQueryEvent.ofQuery(words));
        }
    }

    /**
     * A SapConstants event resets the hint to the model's extra and reopens the keyboard.
     */
    public void onEventMainThread(SapConstants event) {
        getIView().setHint(getWidget().getModel().getExtra());
        getIView().showKeyboard();
    }

    /**
     * Same keyboard hide as the page presenter: failures are printed and swallowed.
     */
    public final void hideKeyboard() {
        try {
            Activity at = getWidget().getActivity();
            InputMethodManager imm = (InputMethodManager) at.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(at.getWindow().getDecorView().getWindowToken(), 0);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * After the framework teardown, the toolbar is also destroyed through the view.
     */
    public void destroy() {
        super.destroy();
        getIView().destroy();
    }

    public void onEventMainThread(SetQueryEvent event) {
        getIView().setText2(event.query);
    }

    /**
     * Debug dialog. One button finishes the activity and opens the engine tab with id 3; the other
     * opens ChituPanelActivity after handing it SdkHolder.sdk.
     */
    public void showEntryDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getWidget().getActivity());

        builder.setNegativeButton("TEST_ENTRY", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getWidget().getActivity().finish();
                SearchConfig.getInstance().getEngine().openTabById(getWidget().getActivity(), 3);
                dialog.dismiss();

            }
        });

        builder.setPositiveButton("CHI_TU", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final Intent intent = new Intent();
                intent.setClass(getWidget().getActivity(), ChituPanelActivity.class);
                ChituPanelActivity.sdk = SdkHolder.sdk;
                getWidget().getActivity().startActivity(intent);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Only visible set to true has an effect; false leaves the keyboard as it is.
     */
    public void onEventMainThread(KeyboardEvent event) {
        if (event.visible) {
            getIView().showKeyboard();
        }
    }
}
