package app.search.list;

import com.taobao.android.searchbaseframe.datasource.impl.BaseTypedBean;
import com.taobao.android.searchbaseframe.parse.BaseModParser;
import com.zalnotra.android.search.srp.datasource.LasSearchResult;

/**
 * Parses the "nt_list" module of a search result. The module carries nothing the page reads:
 * its bean only places the result page footer (app.srp.footer.FooterWidget) that SearchBootstrap registers for it (widgets are looked up by
 * bean class, so the bean has a class of its own).
 */
public class ListParser extends BaseModParser<ListParser.ListBean, LasSearchResult> {

    public static class ListBean extends BaseTypedBean {
    }

    @Override
    public Class<ListBean> getBeanClass() {
        return ListBean.class;
    }

    @Override
    public ListBean createBean() {
        return new ListBean();
    }

    @Override
    public String getTypeName() {
        return "nt_list";
    }
}
