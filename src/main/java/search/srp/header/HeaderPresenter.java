/*
 * Drives the search results header. On init it reads page config flags, builds the header view and
 * subscribes to the data source and to widget events. App bar layout changes become height events:
 * a SceneHeaderHeightEvent when the scene layer is on, a HeaderHeightEvent otherwise. App bar
 * movement becomes offset events. A ChildPageSections event empties the header containers, refills
 * them with the fold, half-sticky and sticky header widgets, then sizes the scene mask. Other
 * events expand the app bar, reset its offset to zero, link a partner listener or set extra height
 * on a child.
 */
package search.srp.header;

import android.view.View;

import com.taobao.android.searchbaseframe.business.srp.header.uikit.SearchAppBarLayout;

import app.scroll.slidebar.SlideAppBarLayout;
import search.childpage.model.ChildPageSections;
import com.taobao.android.searchbaseframe.datasource.SearchDataSource;
import com.taobao.android.searchbaseframe.event.PageVisibilityEvent;
import com.taobao.android.searchbaseframe.util.PostTask;
import com.taobao.android.searchbaseframe.widget.BasePresenter2;
import com.taobao.android.searchbaseframe.widget.Widget;
import search.srp.header.builder.HeaderBuilder2;
import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;
import search.srp.scroll.event.AppBarOffsetEvent;
import search.srp.scroll.event.AppBarPartnerEvent;
import search.srp.scroll.event.ChildLayoutParamEvent;
import search.srp.scroll.event.HeaderHeightEvent;
import search.srp.scroll.event.ResetAppBarEvent;
import search.srp.scroll.event.SceneHeaderHeightEvent;
import srp.panel.container.PanelMeasure;

public class HeaderPresenter extends BasePresenter2<HeaderView2, HeaderWidget> implements HeaderPresenter2 {

    /**
     * True only when the page config holds a Boolean true under showSceneLayer; any other type or
     * a missing key leaves it false. It picks which height event is posted and whether the scene
     * mask gets a height.
     */
    public boolean sceneLayerShown = false;

    @Override
    public void init() {
        Object extra = ((PageHost) getWidget().getPageHost()).getPageConfig().get("showSceneLayer");
        sceneLayerShown = extra instanceof Boolean && (boolean) extra;
        PageHost pageHost = (PageHost) getWidget().getPageHost();
        SearchDataSource searchController = pageHost.getDataSource();

        // HeaderView reads this flag only while binding its views, so setting it after they are
        // bound does not change the search bar row.
        getIView().setStickyEnabled(pageHost.getPageConfig().getBoolean("stickyEnabled", false));
        getWidget().ensureView();

        if (pageHost.getPageConfig().getBoolean("searchBarShown", false)) {
            getWidget().showSearchBar();
        }

        if (!pageHost.getPageConfig().getBoolean("partnerBarShown", false)) {
            getWidget().showPartnerBar();
        }

        getWidget().initLoadingHeader();

        searchController.subscribe(this);

        getIView().addLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if(sceneLayerShown) {
                    // The height counts the app bar's translation: bottom 600, top 0 and
                    // translationY -100 give 500. Both branches compute the same number and differ
                    // only in the event type posted.
                    int totalScrollRange = (int) (bottom - top + getIView().getAppBar().getTranslationY());
                    getWidget().postEvent(SceneHeaderHeightEvent.create(totalScrollRange));
                }else {
                    int totalScrollRange = (int) (bottom - top + getIView().getAppBar().getTranslationY());
                    getWidget().postEvent(HeaderHeightEvent.create(totalScrollRange));
                }
            }
        });
        // Each offset change from the app bar is re-posted unchanged as an AppBarOffsetEvent.
        getIView().getAppBar().setAppBarMoveListner(new SlideAppBarLayout.OffsetListener() {
            @Override
            public void onOffsetChanged(int verticalOffset) {
                getWidget().postEvent(AppBarOffsetEvent.create(verticalOffset));
            }
        });
        // Registers the onEventMainThread handlers below for widget events, alongside the data
        // source subscription above.
        getWidget().subscribeEvent(this);
    }

    public void onEventMainThread(HeaderBuilder2 event) {
        getIView().expandAppBar();
    }

    public void onEventMainThread(AppBarPartnerEvent event) {
        // The listener is handed to the view even when null; only a non-null one is then pointed
        // back at the app bar, so the two track each other.
        SearchAppBarLayout.OnOffsetChangedListener onOffsetChangedListener = event.partner;
        getIView().addOffsetChangedListener(onOffsetChangedListener);
        if (onOffsetChangedListener != null) {
            onOffsetChangedListener.setPartner(getIView().getAppBar());
        }
    }

    public void onEventMainThread(PageVisibilityEvent event) {
        if (!event.isVisible()) {
            return;
        }
        getIView().expandAppBar();
    }

    public void onEventMainThread(final ChildPageSections sections) {
        // The done flag lets the body run at most once for this task object, even if execute is
        // called again.
        new PostTask() {
            public boolean done = false;
            @Override
            public void execute() {
                if(done) {
                    return;
                }
                done = true;
                // In HeaderView these three calls empty the fold, half-sticky and sticky
                // containers, so the loops below rebuild them from this event instead of appending
                // to earlier headers.
                getIView().collapseAppBar();
                getIView().restoreHeader();
                getIView().hideSearchBar();

                // A null list is skipped; the list size is passed as the position argument for
                // every view in it.
                if (sections.foldHeaders != null) {
                    int offsets = sections.foldHeaders.size();
                    for (Widget holder : sections.foldHeaders) {
                        getIView().addPartnerView((View) holder.getView(), offsets);
                    }
                }

                if (sections.halfStickyHeaders != null) {
                    int offsets = sections.halfStickyHeaders.size();
                    for (Widget holder : sections.halfStickyHeaders) {
                        getIView().addFixedView((View) holder.getView(), offsets);
                    }
                }

                if (sections.stickyHeaders != null) {
                    int offsets = sections.stickyHeaders.size();
                    for (Widget holder : sections.stickyHeaders) {
                        getIView().insertView((View) holder.getView(), offsets);
                    }
                }

                View loadingView = getIView().getLoadingView();
                if (loadingView != null) {
                    // The mask height starts at 0 and stays there unless the scene layer is on and
                    // a scene header exists. Example: with sceneLayerShown true and a first scene
                    // widget that is a PanelMeasure reporting 240, the height becomes 240; a plain
                    // widget gives its view's current height instead.
                    loadingView.getLayoutParams().height = 0;
                    if (sections.sceneHeaders != null && sections.sceneHeaders.size() > 0) {
                        Widget scene = sections.sceneHeaders.get(0);
                        if (sceneLayerShown) {
                            loadingView.getLayoutParams().height = scene instanceof PanelMeasure ? ((PanelMeasure) scene).getHeight() : ((View) scene.getView()).getHeight();
                        }

                    }
                }
            }
        }.run();

    }

    public void onEventMainThread(ResetAppBarEvent event) {
        if (getIView().getView() != null) {
            // Moves the app bar back to offset 0 and posts the matching offset event, so listeners
            // see the same value as after an ordinary move; nothing happens before the view
            // exists.
            getIView().getView().setOffset(0);
            getWidget().postEvent(AppBarOffsetEvent.create(0));
        }
    }

    public void onEventMainThread(ChildLayoutParamEvent event) {
        SearchAppBarLayout view = getIView().getView();
        if (view == null) {
            return;
        }
        // only the first visible child receives the value
        for (int i = 0, z = view.getChildCount(); i < z; i++) {
            View child = view.getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            // The cast assumes the app bar's children carry SlideLayoutParams; a visible child
            // with null params is passed over and the next visible one is tried.
            SlideAppBarLayout.SlideLayoutParams childViewLayoutParams = (SlideAppBarLayout.SlideLayoutParams) child.getLayoutParams();
            if (childViewLayoutParams != null) {
                childViewLayoutParams.extraHeight = event.value;
                return;
            }
        }
    }

}
