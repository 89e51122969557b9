/*
 * Collects UI customization hooks for the message screens. Most register methods write the given
 * presenter straight into CardManager's shared fields, so they take effect for any holder that
 * reads those fields afterwards. For example, NoticeViewHolder reads mainCardPresenter in its
 * constructor. The category presenter and the customized view are kept here instead.
 */
package com.alibaba.global.message.ui.widget

import com.alibaba.global.message.ui.card.DividerLineItemPresenter
import com.alibaba.global.message.ui.card.GridImageCardPresenter
import com.alibaba.global.message.ui.card.ImageCardPresenter
import com.alibaba.global.message.ui.card.MainCardPresenter
import com.alibaba.global.message.ui.card.NoticeCardPresenter
import com.alibaba.global.message.ui.card.OrderCardPresenter
import com.alibaba.global.message.ui.card.ProductCardPresenter
import com.alibaba.global.message.ui.category.CategoryPresenter
import com.alibaba.global.message.ui.noticelist.CardManager

object MBUIConfigManager {
    /**
     * Has no default, so getUiCustomer throws UninitializedPropertyAccessException until
     * registerCustomizedView has run.
     */
    private lateinit var mIUICustomer: ICustomizedView
    /**
     * Starts with a default instance, so getCategoryPresenter always has a value even if nothing
     * is registered.
     */
    private var mCategoryPresenter: CategoryPresenter = CategoryPresenter()
    fun registerCategoryPresenter(p: CategoryPresenter) {
        mCategoryPresenter = p
    }

    fun registerDividerLineItemPresenter(p: DividerLineItemPresenter) {
        // Each register call replaces the previous presenter of its kind; the last registration
        // wins for every later reader.
        CardManager.dividerLineItemPresenter = p;
    }

    fun registerImageCardPresenter(p: ImageCardPresenter){
        CardManager.imagePresenter = p;
    }

    fun registerOrderCardPresenter(p: OrderCardPresenter){
        CardManager.orderPresenter = p;
    }

    fun registerProductCardPresenter(p: ProductCardPresenter){
        CardManager.productPresenter = p;
    }

    fun registerMainCardPresenter(p: MainCardPresenter){
        CardManager.mainCardPresenter = p;
    }

    fun registerNoticeCardPresenter(p: NoticeCardPresenter){
        CardManager.noticePresenter = p;
    }

    fun registerGridImageCardPresenter(p: GridImageCardPresenter){
        CardManager.gridImagesPresenter = p;
    }
    fun getCategoryPresenter(): CategoryPresenter {
        return mCategoryPresenter
    }

    fun registerCustomizedView(uiCustomer: ICustomizedView) {
        mIUICustomer = uiCustomer
    }

    fun getUiCustomer(): ICustomizedView {
        return mIUICustomer
    }
}
