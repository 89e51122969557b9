package search.srp.scroll.event;

import com.taobao.android.searchbaseframe.business.srp.header.uikit.SearchAppBarLayout;

/** Gives the header the view that follows the app bar's offset (the list's blank view). */
public class AppBarPartnerEvent {
    public final SearchAppBarLayout.OnOffsetChangedListener partner;

    public AppBarPartnerEvent(SearchAppBarLayout.OnOffsetChangedListener partner) {
        this.partner = partner;
    }

    public static AppBarPartnerEvent create(SearchAppBarLayout.OnOffsetChangedListener partner) {
        return new AppBarPartnerEvent(partner);
    }
}
