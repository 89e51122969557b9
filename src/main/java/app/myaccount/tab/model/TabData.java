/*
 * Holds one tab's page header and its ordered body items; the constructor creates both empty, so
 * neither field starts out null.
 */
package app.myaccount.tab.model;

import com.taobao.global.myaccount.tab.vo.BodyItem;
import com.taobao.global.myaccount.tab.vo.PageHeaderItem;

import java.util.ArrayList;
import java.util.List;

public class TabData {
    public PageHeaderItem header;
    public List<BodyItem> bodyItems;

    public TabData() {
        this.header = new PageHeaderItem();
        this.bodyItems = new ArrayList<>();
    }
}
