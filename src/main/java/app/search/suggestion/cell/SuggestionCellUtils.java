/*
 * Builds the suggestion list's data from a JSON array. Each element's "type" picks a parser or
 * factory, and the element is parsed into its bean. The user's query is stored on the bean so view
 * holders can highlight it, and the bean is appended in array order. Elements whose type matches
 * none of the five cases are skipped.
 */
package app.search.suggestion.cell;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.zalnotra.android.search.sap.suggestion.cells.auction.SuggestionAuctionCellBean;
import com.zalnotra.android.search.sap.suggestion.cells.base.SuggestionCommonCellBean;
import com.zalnotra.android.search.sap.suggestion.cells.category.SuggestionCategoryCellBean;
import com.zalnotra.android.search.sap.suggestion.cells.list.SuggestionListCellBean;
import com.zalnotra.android.search.sap.suggestion.cells.shop.SuggestionShopCellBean;
import com.taobao.android.searchbaseframe.parse.TypedBean;

import app.search.suggestion.cell.adapter.CommonCellParser;
import app.search.suggestion.cell.auction.AuctionCellParser;
import app.search.suggestion.cell.category.CategoryCellFactory;
import suggestion.cell.list.ListCellFactory;
import app.search.suggestion.cell.shop.ShopCellFactory;

import java.util.ArrayList;
import java.util.List;

public class SuggestionCellUtils {
    /**
     * Stores the typed query on a bean; a null bean is ignored and nothing is set.
     */
    public static void setQuery(SuggestionCommonCellBean bean, String query) {
        if (bean == null) {
            return ;
        }
        bean.setSearchQuery(query);
    }

    /**
     * Returns a new list on each call, and an empty array yields an empty list. A fresh parser or
     * factory is created for every element rather than shared.
     */
    public static List<TypedBean> parseCells(JSONArray jsonArray, String searchQuery) throws JSONException {
        List<TypedBean> dataSource = new ArrayList<>();
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            String type = jsonObject.getString("type");
            // The case strings must match the parsers' getTypeName values, such as "nt-common" for
            // CommonCellParser and "nt-auction_tag" for AuctionCellParser. The list case uses an
            // underscore: "nt_suggest_tag".
            switch (type) {
                case "nt-auction_tag":
                    AuctionCellParser auctionCellParser = new AuctionCellParser();
                    // The context argument is null because these parsers take Void as their
                    // context type.
                    SuggestionAuctionCellBean bean = auctionCellParser.parse(jsonArray.getJSONObject(i), null);
                    setQuery(bean, searchQuery);
                    dataSource.add(bean);
                    break;
                case "nt-category":
                    CategoryCellFactory categoryCellFactory = new CategoryCellFactory();
                    SuggestionCategoryCellBean categoryCellBean = categoryCellFactory.parse(jsonArray.getJSONObject(i), null);
                    setQuery(categoryCellBean, searchQuery);
                    dataSource.add(categoryCellBean);
                    break;
                case "nt-common":
                    CommonCellParser commonCellParser = new CommonCellParser();
                    SuggestionCommonCellBean commonCellBean = commonCellParser.parse(jsonArray.getJSONObject(i), null);
                    setQuery(commonCellBean, searchQuery);
                    dataSource.add(commonCellBean);
                    break;
                case "nt-shop":
                    ShopCellFactory shopCellFactory = new ShopCellFactory();
                    SuggestionShopCellBean shopCellBean = shopCellFactory.parse(jsonArray.getJSONObject(i), null);
                    setQuery(shopCellBean, searchQuery);
                    dataSource.add(shopCellBean);
                    break;
                case "nt_suggest_tag":
                    ListCellFactory listCellFactory = new ListCellFactory();
                    SuggestionListCellBean listCellBean = listCellFactory.parse(jsonArray.getJSONObject(i), null);
                    setQuery(listCellBean, searchQuery);
                    dataSource.add(listCellBean);
                    break;
            }
        }
        return dataSource;
    }
}
