package app.search.rank;

import com.taobao.android.searchbaseframe.datasource.impl.BaseTypedBean;
import com.taobao.android.searchbaseframe.parse.BaseModParser;
import com.zalnotra.android.search.srp.datasource.LasSearchResult;

/**
 * Parses the "nt_rank" module of a search result. The module carries nothing the page reads:
 * its bean only places the filter panel (SrpFilterWidget) that SearchBootstrap registers for it (widgets are looked up by
 * bean class, so the bean has a class of its own).
 */
public class RankParser extends BaseModParser<RankParser.RankBean, LasSearchResult> {

    public static class RankBean extends BaseTypedBean {
    }

    @Override
    public Class<RankBean> getBeanClass() {
        return RankBean.class;
    }

    @Override
    public RankBean createBean() {
        return new RankBean();
    }

    @Override
    public String getTypeName() {
        return "nt_rank";
    }
}
