/*
 * Error view wrapping one ErrorViewHolder, whose buttons forward to a presenter cast to
 * ImageTipsView. Network and general errors both retry the search. The empty state either opens
 * the image search page or calls openImageSearch, and each choice is tracked. Most methods return
 * quietly before createView; setHeight and getView do not.
 */
package search.tips.image;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.search.config.SearchConfig;
import app.searchtrack.SearchTrackHelper;
import app.searchtrack.SrpTrackUtil;
import app.search.view.ErrorViewHolder;
import com.taobao.android.searchbaseframe.widget.BaseView2;
import srp.error.full.ErrorPresenterContract;
import srp.error.full.ErrorView;

public class ImageTipsViewImpl extends BaseView2<FrameLayout, ErrorPresenterContract> implements ErrorView {
    public ErrorViewHolder tipsView;

    @Override
    public void setLoading(boolean loading) {
        if (tipsView == null) return;
        tipsView.setRootVisible(loading);
    }

    @Override
    public void showError(String errorCode) {
        // General errors reuse the network-error layout with a retry button.
        if (tipsView == null) return;

        tipsView.showNetworkError(errorCode, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ImageTipsView) getPresenter()).retry();
            }
        });
    }

    @Override
    public void showEmpty() {
        if (tipsView == null) return;
        // The no-result layout shares one listener, and the clicked view's id picks the branch.
        // The holder's try-again-image-search button opens the image search homepage through the
        // configured engine and records the empty-result page plus a "tryimagesearch" click. Any
        // other view calls openImageSearch and records "trykeyword".
        tipsView.showNoResult(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v.getId() == tipsView.getTryAgainImageSearchId()){
                    SearchConfig config = SearchConfig.getInstance();
                    config.getEngine().openPage(SearchConfig.getInstance().getContext(), "tmoversea://s.shop.example/imagesearch/homepage");
                    SrpTrackUtil.showEmptyResultPage();
                    SearchTrackHelper.sendButtonClick("searchList", "tryimagesearch");
                } else{
                    ((ImageTipsView) getPresenter()).openImageSearch();
                    SearchTrackHelper.sendButtonClick("searchList", "trykeyword");
                }
            }
        });
    }

    @Override
    public void showNetError(String errorCode) {
        if (tipsView == null) return;

        tipsView.showNetworkError(errorCode, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ImageTipsView) getPresenter()).retry();
            }
        });
    }

    @Override
    public void setHeight(int height) {
        // No null guard here, so this needs createView to have run first.
        tipsView.setRootHeight(height);
    }

    @Override
    public void setErrorCode(String errorCode) {

    }

    @Override
    public FrameLayout createView(Context context, ViewGroup viewGroup) {
        // The same holder backs getView and every state method.
        tipsView = new ErrorViewHolder();
        return tipsView.createView(context);
    }

    @Override
    public FrameLayout getView() {
        return tipsView.getRootView();
    }
}
