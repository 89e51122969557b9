/*
 * Floating dialog that shows group-buy rules under a fixed title, listing them with a
 * PopupRuleAdapter that starts empty.
 */
package com.taobao.global.detail.components.groupbuy.rule.popup

import com.taobao.global.detail.widget.TitleListFloatingDialog
import com.taobao.tmoversea.android.R
import app.pdp.popup.rule.PopupRuleAdapter

class GroupBuyRulePopupDialog : TitleListFloatingDialog<Any, PopupRuleAdapter>() {
    override fun getTitleText(): String {
        return getString(R.string.pdp_groupbuy_intro_popup_title)
    }

    override fun setData(data: Any?) {
        // Routes untyped data to the list overload. A non-null value that is not a list fails the
        // cast and throws.
        setData(data as MutableList<String?>?)
    }

    override fun createAdapter(): PopupRuleAdapter {
        return PopupRuleAdapter(ArrayList<String?>())
    }


    /**
     * Null leaves the shown rules unchanged, while a list replaces every item before the adapter
     * is notified.
     */
    fun setData(data: MutableList<String?>?) {
        if (data != null) {
            (adapter as PopupRuleAdapter).ruleItems.clear()
            (adapter as PopupRuleAdapter).ruleItems.addAll(data)
            (adapter as PopupRuleAdapter).notifyDataSetChanged()
        }
    }
}
