/*
 * Cell parser for type name nt_shop_product: converts the cell JSON straight into a ShopCellBean,
 * then in onParsed copies the parent's rn and sorts the bean's icons into title, waterfall, list
 * and type lists.
 */
package app.search.shop.cell;

import com.alibaba.fastjson.JSONObject;
import com.zalnotra.android.search.icon.bean.IconBean;
import com.zalnotra.android.search.icon.bean.IconClassBean;
import com.zalnotra.android.search.srp.cell.shop.ShopCellBean;
import com.zalnotra.android.search.srp.datasource.LasSearchResult;
import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;

import com.taobao.android.searchbaseframe.parse.BaseCellParser;

import java.util.List;
import java.util.Map;

public class ShopCellConverter extends BaseCellParser<ShopCellBean> {

  @Override
  public Class<ShopCellBean> getBeanClass() {
    return ShopCellBean.class;
  }

  @Override
  public ShopCellBean createBean() {
    return new ShopCellBean();
  }

  @Override
  public ShopCellBean parseBean(JSONObject jsonObject, BaseSearchResult baseSearchResult) throws Exception {
    return jsonObject.toJavaObject(getBeanClass());
  }

  @Override
  public void onParsed(ShopCellBean cell, JSONObject obj, BaseSearchResult baseSearchResult) {
    // The parent result must be a LasSearchResult.
    LasSearchResult parent = (LasSearchResult) baseSearchResult;
    cell.rn = parent.getRn();
    List<IconBean> icons = cell.icons;
    if (icons == null) {
      return;
    }
    Map<String, IconClassBean> domGroup = parent.getDomGroup();
    for (IconBean icon : icons) {
      // An icon's domClass that is not in the map links it to null.
      icon.mIconClassBean = domGroup.get(icon.domClass);
      // Group 1 goes to the title icons and group 3 to the type icons. Group 2 is split by
      // showType: 1 means waterfall only, 2 list only, 0 both. Any other group or showType puts
      // the icon in no list.
      if ("1".equals(icon.group)) {
        cell.titleIcons.add(icon);
      }
      else if ("2".equals(icon.group)) {
        if (icon.showType == 1) {
          cell.wfIcons.add(icon);
        }
        else if (icon.showType == 2) {
          cell.listIcons.add(icon);
        }
        else if (icon.showType == 0) {
          cell.listIcons.add(icon);
          cell.wfIcons.add(icon);
        }
      }
      else if ("3".equals(icon.group)) {
        cell.typeIcons.add(icon);
      }
    }
  }

  @Override
  public String getTypeName() {
    return "nt_shop_product";
  }
}
