/*
 * Renders a shop suggestion as a title and a logo image. On a tap it posts a ShopNavigationTarget
 * built from the bean's URL and query, then logs the click. onBindData stores the bean and
 * position in fields that onClick reads later.
 */
package app.search.suggestion.cell.shop;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnotra.android.search.sap.suggestion.cells.base.SuggestionCommonCellBean;
import com.zalnotra.android.search.sap.suggestion.cells.shop.SuggestionShopCellBean;
import com.taobao.android.searchbaseframe.util.ListStyle;
import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import com.taobao.android.searchbaseframe.widget.WidgetContext;
import app.search.suggestion.cell.BaseSuggestionViewHolder;
import suggestion.navigation.ShopNavigationTarget;
import app.searchtrack.SearchUtTracker;

public class ShopCellHolder extends BaseSuggestionViewHolder implements View.OnClickListener{

	public final TextView titleText;
	public final TUrlImageView logoImage;
	public SuggestionShopCellBean cellBean;
	public int position;

	public ShopCellHolder(int layoutId, Activity context, WidgetContext widgetContext, ViewGroup parent, ListStyle listStyle, int index) {
		super(LayoutInflater.from(context).inflate(layoutId, parent, false), context, widgetContext, listStyle, index);
		titleText = (TextView) itemView.findViewById(R.id.shop_title_text);
		logoImage = (TUrlImageView) itemView.findViewById(R.id.shop_logo_image);
		itemView.setOnClickListener(this);
	}

	@Override
	public void onBindData(int position, SuggestionCommonCellBean cellBean) {
		this.position = position;
		this.cellBean = (SuggestionShopCellBean)cellBean;

		String displayText = this.cellBean.getDisplayText();
		// Only a null display text falls back to the query. An empty string is kept, which leaves
		// the title blank.
		if (displayText == null) {
			displayText = this.cellBean.getQuery();
		}
		titleText.setText(displayText);
		String logoUrl = this.cellBean.getPhotoUrl();
		// The logo is set only when a URL is present. Otherwise the image view is cleared.
		if (!TextUtils.isEmpty(logoUrl)) {
			logoImage.setImageUrl(logoUrl);
		} else {
			// The image is reset on every bind without a logo URL. A holder bound again for
			// another shop would otherwise keep the earlier logo.
			logoImage.setImageUrl(null);
		}
	}

	@Override
	public void onClick(View v) {
		// Ignores a tap that comes before the first onBindData, when no bean has been stored yet.
		if (this.cellBean == null) return;
		String url = this.cellBean.getUrl();
		if (TextUtils.isEmpty(url)) {
			return;
		}
		// Navigation and tracking both use the bean's query, not the display text shown in the
		// title.
		this.postEvent(ShopNavigationTarget.create(url, this.cellBean.getQuery(), position));
		SearchUtTracker.clickSuggest(url,this.cellBean.getQuery(),position);
	}

}
