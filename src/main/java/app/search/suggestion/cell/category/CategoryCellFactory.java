/*
 * Converts one suggestion JSON object into a SuggestionCategoryCellBean through fastjson field
 * mapping. getTypeName reports the type string this parser handles.
 */
package app.search.suggestion.cell.category;

import com.alibaba.fastjson.JSONObject;
import com.zalnotra.android.search.sap.suggestion.cells.category.SuggestionCategoryCellBean;

import app.search.suggestion.cell.BaseSuggestionCellParser;

public class CategoryCellFactory extends BaseSuggestionCellParser<SuggestionCategoryCellBean> {
  @Override
  public Class<SuggestionCategoryCellBean> getBeanClass() {
	return SuggestionCategoryCellBean.class;
  }

  @Override
  public SuggestionCategoryCellBean createBean() {
	return new SuggestionCategoryCellBean();
  }

  @Override
  public SuggestionCategoryCellBean parseModel(JSONObject obj, String type) {
	// The JSON fields are mapped onto a new bean of getBeanClass first. The caller's type is
	// assigned after that, so it replaces any type value the mapping set.
	SuggestionCategoryCellBean cellBean = obj.toJavaObject(getBeanClass());
	cellBean.type = type;
	return cellBean;
  }

  @Override
  public String getTypeName() {
	return "nt-category";
  }

}
