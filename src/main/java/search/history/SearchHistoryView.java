/*
 * View contract for the search-history panel, with a FrameLayout root driven by
 * SearchHistoryPresenter. It shows or hides the panel, binds the history and discovery tag lists,
 * sets the clear-button visibility, expands or collapses discovery, and can host one extra view.
 */
package search.history;

import android.view.View;
import android.widget.FrameLayout;

import com.zalnotra.android.search.sap.history.SearchHistoryPresenter;

import com.taobao.android.searchbaseframe.widget.ViewContract;

import search.history.storage.SearchHistoryItem;

import java.util.List;

public interface SearchHistoryView extends ViewContract<FrameLayout, SearchHistoryPresenter> {

  void toggleDiscovery();

  void addWxView(View view);

  void showContainer();

  void hideContainer();

  void showHistoryTags(List<SearchHistoryItem> historyItems);

  void showDiscoveryTags(List<SearchHistoryItem> discoveryItems);

  void setClearVisible(boolean enable);

  void setDiscoveryExpanded(boolean checked);
}
