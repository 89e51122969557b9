/*
 * Turns shop suggestion JSON into SuggestionShopCellBean objects through fastjson mapping and tags
 * each bean with the type the caller passes in. getTypeName reports the type string this parser
 * handles, and createBean gives an empty bean.
 */
package app.search.suggestion.cell.shop;

import com.alibaba.fastjson.JSONObject;
import com.zalnotra.android.search.sap.suggestion.cells.base.SuggestionCommonCellBean;
import com.zalnotra.android.search.sap.suggestion.cells.shop.SuggestionShopCellBean;

import app.search.suggestion.cell.BaseSuggestionCellParser;

public class ShopCellFactory extends BaseSuggestionCellParser<SuggestionShopCellBean> {

	@Override
	public Class<SuggestionShopCellBean> getBeanClass() {
		return SuggestionShopCellBean.class;
	}

	@Override
	public void afterBind(SuggestionCommonCellBean cellBean, Void unused) {
		SuggestionShopCellBean realCell = (SuggestionShopCellBean) cellBean;
	}

	@Override
	public SuggestionShopCellBean createBean() {
		return new SuggestionShopCellBean();
	}

	@Override
	public SuggestionShopCellBean parseModel(JSONObject obj, String type) {
		// Mapping runs before the type is assigned, so the caller's type replaces any type field
		// that came from the JSON.
		SuggestionShopCellBean cellBean = obj.toJavaObject(getBeanClass());
		cellBean.type = type;
		return cellBean;
	}

	@Override
	public String getTypeName() {
		return "nt-shop";
	}

}
