/*
 * Converts list-tag suggestion JSON into SuggestionListCellBean objects through fastjson mapping.
 * getTypeName reports the type string this parser matches.
 */
package suggestion.cell.list;

import com.alibaba.fastjson.JSONObject;
import com.zalnotra.android.search.sap.suggestion.cells.list.SuggestionListCellBean;

import app.search.suggestion.cell.BaseSuggestionCellParser;

public class ListCellFactory extends BaseSuggestionCellParser<SuggestionListCellBean> {
  @Override
  public Class<SuggestionListCellBean> getBeanClass() {
	return SuggestionListCellBean.class;
  }

  @Override
  public SuggestionListCellBean createBean() {
	return new SuggestionListCellBean();
  }

  @Override
  public SuggestionListCellBean parseModel(JSONObject obj, String type) {
	// The caller's type is set after the mapping, so it replaces any type value the JSON supplied.
	SuggestionListCellBean cellBean = obj.toJavaObject(getBeanClass());
	cellBean.type = type;
	return cellBean;
  }

  @Override
  public String getTypeName() {
	return "nt_suggest_tag";
  }

}
