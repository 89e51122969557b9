/*
 * Shows a list-style suggestion as a rounded image with a description line. A tap posts a
 * ListNavigationTarget with the URL and display text and records the click. The constructor sets
 * the image shape once per holder. onBindData refreshes the text and image for each cell and
 * stores the bean and position that onClick uses.
 */
package suggestion.cell.list;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnotra.android.search.sap.suggestion.cells.base.SuggestionCommonCellBean;
import com.zalnotra.android.search.sap.suggestion.cells.list.SuggestionListCellBean;
import com.taobao.android.searchbaseframe.util.ListStyle;
import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.uikit.feature.features.ImageShapeFeature;

import com.taobao.android.searchbaseframe.widget.WidgetContext;
import app.search.suggestion.cell.BaseSuggestionViewHolder;
import suggestion.navigation.ListNavigationTarget;
import app.searchtrack.SearchUtTracker;
import app.ui.helper.UiUtils2;

public class ListCellHolder extends BaseSuggestionViewHolder{

	public TextView descText;
	public TUrlImageView imageView;
	public SuggestionListCellBean cellBean;
	public int position;

	public ListCellHolder(int layoutId, Activity context, WidgetContext widgetContext, ViewGroup parent, ListStyle listStyle, int index) {
		super(LayoutInflater.from(context).inflate(layoutId, parent, false), context, widgetContext, listStyle, index);
		descText = (TextView) itemView.findViewById(R.id.sug_list_image_desc);
		imageView = (TUrlImageView) itemView.findViewById(R.id.sug_list_image_view);
		// The holder receives taps on the whole row through its own onClick.
		itemView.setOnClickListener(this);

		// The shape feature is built and added only in the constructor, so binding the holder
		// again does not stack another feature on the image.
		ImageShapeFeature feature = new ImageShapeFeature();
		// UiUtils2.dpToPx of 6 gives one radius, which is applied to all four corners.
		float round = UiUtils2.dpToPx(imageView.getContext(), 6);
		feature.setCornerRadius(round, round, round, round);
		feature.setShape(1);
		imageView.addFeature(feature);
	}

	@Override
	@SuppressLint("SetTextI18n")
	public void onBindData(int position, SuggestionCommonCellBean cellBean) {
		super.onBindData(position, cellBean);
		this.cellBean = (SuggestionListCellBean) cellBean;
		this.position = position;

		String desc = this.cellBean.getDesc();
		descText.setText(" "+desc);
		// The URL is set on every bind, so a reused holder shows the current cell's image rather
		// than the last one.
		imageView.setImageUrl(this.cellBean.getImage());
		imageView.setPlaceHoldImageResId(R.drawable.las_img_placeholder);
	}

	@Override
	public void onClick(View v) {
		String url = this.cellBean.getUrl();
		// With a null or empty URL there is no target, so nothing is posted or tracked.
		if (TextUtils.isEmpty(url)) {
			return;
		}
		String displayText = this.cellBean.getDisplayText();
		// A null or empty display text is replaced by the query. For example, "" with the query
		// "lamp" gives "lamp".
		if (TextUtils.isEmpty(displayText)) {
			displayText = this.cellBean.getQuery();
		}
		// The same display text goes into both the navigation event and the click tracking.
		this.postEvent(ListNavigationTarget.create(url, displayText, position));
		SearchUtTracker.clickSuggest(url,displayText,position);
	}

}
