/*
 * Builds and controls one error overlay that holds two stacked pages: a network/general error page
 * and a no-result page. createView must run first, because it inflates the layout and fills every
 * view field. The show methods then make one page visible, set its icon and text and attach the
 * retry listener. Setters for root height and visibility adjust the container the caller embeds.
 */
package app.search.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.tmoversea.android.R;

import app.search.util2.SearchFlag;
import com.taobao.android.searchbaseframe.util.ViewStyler;

public class ErrorViewHolder {
    public TextView tryAgainImageSearchText;
    public TextView tryAgainText;
    public TextView errorDescriptionText;
    public ImageView errorImage;
    public FrameLayout rootView;
    public LinearLayout netErrorPage;
    public LinearLayout noResultPage;
    public ImageView noResultImage;
    public TextView noResultTitle;
    public TextView noResultSubtitle;
    public TextView tryAgainEmptySrpText;

    public FrameLayout createView(Context context) {
        // A new root on each call, so calling createView again replaces every field with fresh
        // views.
        rootView = new FrameLayout(context);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.setLayoutParams(lp);

        // With attachToRoot true, inflate returns rootView itself, so the lookups below search the
        // inflated children under it.
        View view = LayoutInflater.from(context).inflate(R.layout.las_network_error_layout, rootView, true);
        errorImage = (ImageView) view.findViewById(R.id.error_image);
        errorDescriptionText = (TextView) view.findViewById(R.id.error_description_text_vew);
        tryAgainText = (TextView) view.findViewById(R.id.try_again_text_view);
        tryAgainImageSearchText = (TextView) view.findViewById(R.id.try_again_image_search);
        tryAgainEmptySrpText = (TextView) view.findViewById(R.id.try_again_empty_srp);
        noResultPage = (LinearLayout) view.findViewById(R.id.no_result_page);
        netErrorPage = (LinearLayout) view.findViewById(R.id.net_error_page);
        noResultImage = (ImageView) view.findViewById(R.id.no_result_image);
        noResultTitle = (TextView) view.findViewById(R.id.no_result_title);
        noResultSubtitle = (TextView) view.findViewById(R.id.no_result_subtitle);

        return rootView;
    }

    public int getTryAgainImageSearchId(){
        // Gives -1 before createView, or if the layout lacks that view.
        return tryAgainImageSearchText != null ? tryAgainImageSearchText.getId() : -1;
    }
    
    public FrameLayout getRootView() {
        return rootView;
    }

    public void showNetworkError(String adapterErrorCode, View.OnClickListener tryAgainListener) {
        // Makes this page visible first, so the text set below shows on the visible page.
        showNetErrorPage();
        showTryAgain(R.drawable.las_ic_net_error, tryAgainListener);
        errorDescriptionText.setText(getRootView().getContext().getResources().getString(R.string.las_network_error_description));
    }

    public void showNoResult(boolean isShowTryImageButton, View.OnClickListener retryClickListener) {
        showNoResultPage();
        // Passes the global SearchFlag as the shop-search switch, so an enabled flag swaps in the
        // shop no-result content.
        bindNoResultActions(isShowTryImageButton, SearchFlag.isEnabled(), retryClickListener);
    }
    
    
    public final void showNoResultPage() {
        noResultPage.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the hidden page's space, so both pages overlay the same
        // area.
        netErrorPage.setVisibility(View.INVISIBLE);
    }

    public void showGeneralError(String adapterErrorCode, View.OnClickListener tryAgainListener) {
        showNetErrorPage();
        showTryAgain(R.drawable.las_ic_common_error, tryAgainListener);
        errorDescriptionText.setText(getRootView().getContext().getResources().getString(R.string.las_general_error));
    }
    
    public final void showNetErrorPage() {
        netErrorPage.setVisibility(View.VISIBLE);
        noResultPage.setVisibility(View.INVISIBLE);
    }

    /**
     * The retry listener is reused for the image-search button, so one listener must handle both
     * clicks, told apart by view id.
     */
    public final void bindNoResultActions(boolean isShowTryImageButton, boolean isShopSearch, View.OnClickListener retryClickListener) {
        tryAgainEmptySrpText.setOnClickListener(retryClickListener);
        if (isShowTryImageButton) {
            tryAgainImageSearchText.setVisibility(View.VISIBLE);
            tryAgainImageSearchText.setOnClickListener(retryClickListener);
        } else {
            tryAgainImageSearchText.setVisibility(View.INVISIBLE);
        }

        if (isShopSearch) {
            showShopNoResult(R.drawable.las_tw_shop_no_product, retryClickListener);
        }
    }
    
    /**
     * Hides the empty-result retry and subtitle and shows the given icon with the in-shop message.
     */
    public final void showShopNoResult(int iconResId, View.OnClickListener retryClickListener) {
        noResultImage.setImageResource(iconResId);
        tryAgainEmptySrpText.setVisibility(View.INVISIBLE);
        noResultTitle.setText(R.string.las_no_result_in_shop_search);
        noResultSubtitle.setVisibility(View.INVISIBLE);
    }

    public final void showTryAgain(int iconResId, View.OnClickListener retryClickListener) {
        errorImage.setImageResource(iconResId);
        tryAgainText.setText(R.string.las_try_again);
        tryAgainText.setOnClickListener(retryClickListener);
    }
    
    /**
     * A negative height is ignored, and an unchanged height returns early to avoid a redundant
     * layout pass. For example, 600 then 600 relays out only once.
     */
    public void setRootHeight(int height) {
        if (height < 0) {
            return;
        }
        
        // Relies on the layout params set in createView, so createView must have run.
        ViewGroup.LayoutParams lp= rootView.getLayoutParams();
        if (lp.height == height) {
            return;
        }
        
        lp.height = height;
        rootView.setLayoutParams(lp);
        ViewStyler.notifyLayoutChanged(rootView, "ErrorViewHolder");
    }

    public void setRootVisible(boolean visible) {
        // GONE removes the overlay from layout instead of only hiding it.
        rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
