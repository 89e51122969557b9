/*
 * Builds the search-history panel from an inflated layout and binds history and discovery tag
 * lists into two TagsBlockView blocks. Each binding sends tag clicks and clear clicks back to
 * SearchHistoryPresenter, and toggling discovery is also reported to the presenter. Every method
 * except createView uses the containers found there, so createView must run first; it also needs
 * the presenter and its widget to be attached already.
 */
package search.history;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.zalnotra.android.search.sap.history.SearchHistoryPresenter;
import com.zalnotra.android.search.sap.history.ui.TagsBlockView;
import com.taobao.tmoversea.android.R;

import com.taobao.android.searchbaseframe.widget.BaseView2;

import app.searchtrack.SearchUtTracker;

import search.history.storage.SearchHistoryItem;

import java.util.List;

public class SearchHistoryViewImpl extends BaseView2<FrameLayout, SearchHistoryPresenter> implements SearchHistoryView {

  /**
   * Outer wrapper that is returned as the view and shown or hidden as a whole; the inflated
   * ScrollView sits inside it.
   */
  public FrameLayout rootView;
  public TagsBlockView historyContainer;
  public TagsBlockView discoveryContainer;
  public FrameLayout wxContainer;

  @Override
  public FrameLayout getView() {
    return rootView;
  }

  @Override
  public FrameLayout createView(Context context, ViewGroup container) {
    rootView = new FrameLayout(context);
    // The inflater comes from presenter to widget to activity, so createView fails if the
    // presenter is not yet wired to a widget.
    ScrollView mainView = (ScrollView) getPresenter().getWidget().getActivity().getLayoutInflater().inflate(R.layout.las_search_history, null, true);
    rootView.addView(mainView);
    historyContainer = mainView.findViewById(R.id.search_history_container);
    discoveryContainer = mainView.findViewById(R.id.search_discovery_container);
    wxContainer = mainView.findViewById(R.id.search_wx_container);
    rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    // Discovery starts collapsed with the closed-eye icon, matching what
    // setDiscoveryExpanded(false) would set.
    discoveryContainer.setExpanded(false);
    discoveryContainer.setClearSrc(R.string.las_ic_eye_close);

    mainView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // Both release and cancel end a gesture, so the history page is requested once per touch
        // sequence.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
          getPresenter().showHistoryPage();
        }
        // Returning false leaves the event unconsumed, so the ScrollView still scrolls normally.
        return false;
      }
    });
    return rootView;
  }

  @Override
  public void addWxView(View view) {
    // Android throws if a view that already has a parent is added again, so such views and null
    // are ignored and the container stays in its current visibility.
    if (view != null && view.getParent() == null) {
      wxContainer.addView(view);
      wxContainer.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void setClearVisible(boolean visible) {
    historyContainer.setClearVisibility(visible);
  }

  @Override
  public void setDiscoveryExpanded(boolean expanded) {
    discoveryContainer.setExpanded(expanded);
    // The icon tracks the state: open eye when expanded, closed eye when collapsed.
    discoveryContainer.setClearSrc(expanded ? R.string.las_ic_eye_open : R.string.las_ic_eye_close);
  }

  @Override
  public void showHistoryTags(final List<SearchHistoryItem> historyItems) {
    // A null or empty list hides the block rather than showing an empty header.
    if (historyItems != null && !historyItems.isEmpty() ) {
      SearchUtTracker.showHistory(historyItems);
      historyContainer.setVisibility(View.VISIBLE);
      historyContainer.bindData(getView().getResources().getString(R.string.las_search_history),
          historyItems, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          getPresenter().clearHistory();
        }
      }, new TagsBlockView.TagClickListener() {
        @Override
        public void onTagClick(int pos) {
          // pos indexes the same list that was bound, which the listener captures, so tag order in
          // the block must match list order.
          SearchHistoryItem item = historyItems.get(pos);
          getPresenter().onHistoryItemClick(item, pos);
        }
      });
    } else {
      historyContainer.setVisibility(View.GONE);
    }
  }

  @Override
  public void toggleDiscovery() {
    // The block is flipped first; setDiscoveryExpanded then reapplies the same state to update the
    // icon, and the new state is passed to the presenter.
    discoveryContainer.setExpanded(!discoveryContainer.isExpanded());
    setDiscoveryExpanded(discoveryContainer.isExpanded());

    getPresenter().setDiscoveryEnabled(discoveryContainer.isExpanded());
  }

  @Override
  public void showDiscoveryTags(final List<SearchHistoryItem> discoveryItems) {
    // Mirrors showHistoryTags: nothing to show hides the discovery block.
    if (discoveryItems == null || discoveryItems.isEmpty()) {
      discoveryContainer.setVisibility(View.GONE);
    } else {
      SearchUtTracker.showDiscovery(discoveryItems);
      discoveryContainer.setVisibility(View.VISIBLE);
      discoveryContainer.bindData(getView().getResources().getString(R.string.las_search_discovery), discoveryItems, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          getPresenter().clearDiscoveryRecords();
        }
      }, new TagsBlockView.TagClickListener() {
        @Override
        public void onTagClick(int pos) {
          // Discovery clicks forward the item's keyword and label with its position, unlike
          // history clicks, which pass the whole item.
          SearchHistoryItem item = discoveryItems.get(pos);
          String keyword = item.getKeyword();
          String label = item.getLabel();
          getPresenter().saveDiscoveryKeyword(keyword, pos, label);
        }
      });
    }
  }

  @Override
  public void showContainer() {
    rootView.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideContainer() {
    rootView.setVisibility(View.GONE);
  }
}
