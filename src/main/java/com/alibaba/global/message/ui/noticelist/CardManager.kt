/*
 * Maps integer RecyclerView view types to card template names and back, and builds the matching
 * view holder for a notice list. Both lookup maps are filled once from CardTypeE when the object
 * is first used. createCardViewHolder turns a view type back into a template name, then tests it
 * against the is* predicates in a fixed order. Card presenters are kept here as shared defaults
 * that the register methods overwrite.
 */
package com.alibaba.global.message.ui.noticelist

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.global.message.ui.card.CardTypeE
import com.alibaba.global.message.ui.card.DividerLineItemPresenter
import com.alibaba.global.message.ui.card.GridImageCardPresenter
import com.alibaba.global.message.ui.card.ImageCardPresenter
import com.alibaba.global.message.ui.card.MainCardPresenter
import com.alibaba.global.message.ui.card.NoticeCardPresenter
import com.alibaba.global.message.ui.card.OrderCardPresenter
import com.alibaba.global.message.ui.card.ProductCardPresenter
import com.alibaba.global.message.ui.card.VoucherCopyCardPresenter
import com.alibaba.global.message.ui.card.holder.CartProductCardHolder
import com.alibaba.global.message.ui.card.holder.GridImageCardHolder
import com.alibaba.global.message.ui.card.holder.ImageCardHolder
import com.alibaba.global.message.ui.card.holder.InteractiveCardHolder
import com.alibaba.global.message.ui.card.holder.NewProductCardHolder
import com.alibaba.global.message.ui.card.holder.OrderCard1ContentHolder
import com.alibaba.global.message.ui.card.holder.OrderCardHolder
import com.alibaba.global.message.ui.card.holder.ProductCardHolder
import com.alibaba.global.message.ui.card.holder.VoucherCollectCardHolder
import com.alibaba.global.message.ui.card.holder.VoucherCopyCardHolder
import com.taobao.message.kit.util.MessageLog

object CardManager {
    @JvmField
    var TAG: String = "CardManager"
    @JvmField
    val viewType2TemplateName = HashMap<Int, String>()
    @JvmField
    val templateName2ViewType = HashMap<String, Int>()


    /**
     * These default instances are created along with the object. Each register method replaces one
     * of them, and that change is seen by every later reader of the field.
     */
    var noticePresenter = NoticeCardPresenter()
    var productPresenter = ProductCardPresenter()
    var orderPresenter = OrderCardPresenter()
    var imagePresenter = ImageCardPresenter()
    var gridImagesPresenter = GridImageCardPresenter()
    var voucherCopyCardPresenter = VoucherCopyCardPresenter()
    var dividerLineItemPresenter = DividerLineItemPresenter() //分割线使用的presenter
    var mainCardPresenter = MainCardPresenter()

    /**
     * Runs once, on first access to CardManager and before any lookup, so both maps are complete
     * whenever getCardType or getTemplateName runs.
     */
    init {
        for (t in CardTypeE.values()) {
            viewType2TemplateName[t.viewType] = t.templateName
            templateName2ViewType[t.templateName] = t.viewType
        }
    }

    /**
     * Returns a new holder for the card whose template matches viewType, and passes oddTab through
     * to whichever holder is built. Returns null when no branch matches the template name.
     */
    internal fun createCardViewHolder(context: Context, parent: ViewGroup?, viewType: Int, oddTab: Boolean): RecyclerView.ViewHolder? {
        var temName = getTemplateName(viewType)
        MessageLog.d(TAG, "createCardViewHolder, viewType: $viewType, templateName: $temName")
        // The branches are tested top to bottom and the first match returns. For example, a view
        // type whose template is BIGIMAGE2's gets an ImageCardHolder, exactly as BIGIMAGE does.
        if (isImage(temName)){
            return ImageCardHolder.Companion?.newInstance(context, parent, oddTab);
        }else if(isGridImage(temName)){
            // The IMAGELIST and SKU templates share this holder, which is built by its constructor
            // rather than by a factory.
            return GridImageCardHolder( context , parent, oddTab)
        }else if(isProduct(temName)){
            return ProductCardHolder.Companion?.newInstance(context, parent, oddTab)
        }else if(isOrder(temName)){
            return OrderCardHolder.Companion?.newInstance(context, parent, oddTab);
        }else if(isVoucherCopy(temName)){
            return VoucherCopyCardHolder.Companion?.newInstance(context, parent,oddTab)
        }else if (isVoucherCollect(temName)){
            return VoucherCollectCardHolder.Companion?.newInstance(context, parent,oddTab)
        }else if (isVoucherOrderOneContent(temName)){
            return OrderCard1ContentHolder.Companion!!.newInstance(context,parent,oddTab);
        }else if(isInteractive(temName)){
            return InteractiveCardHolder.newInstance(context, parent,oddTab)
        }
        else if (isCartProduct(temName)) {
            return CartProductCardHolder.newInstance(context, parent, oddTab)
        } else if (isProductNew(temName)) {
            return NewProductCardHolder.newInstance(context, parent, oddTab)
        }
        return null
    }

    /**
     * An unknown or null template name falls back to view type 0 instead of failing.
     */
    internal fun getCardType(templateName:String?): Int {
        return templateName2ViewType[templateName] ?: 0
    }

    /**
     * A null or unregistered view type yields null, because the map holds no entry for it.
     */
    internal fun getTemplateName(viewType:Int?): String? {
        return viewType2TemplateName[viewType]
    }

    /**
     * TextUtils.equals compares string contents and accepts null on either side. That lets these
     * predicates take the unchecked, possibly null result of getTemplateName.
     */
    internal fun isImage(templateName:String?):Boolean{
        return TextUtils.equals(templateName, CardTypeE.BIGIMAGE.templateName) || TextUtils.equals(templateName, CardTypeE.BIGIMAGE2.templateName)
    }

    /**
     * Two templates, IMAGELIST and SKU, both count as grid image cards.
     */
    internal fun isGridImage(templateName:String?):Boolean{
        return TextUtils.equals(templateName, CardTypeE.IMAGELIST.templateName) || TextUtils.equals(templateName, CardTypeE.SKU.templateName)
    }

    internal fun isProduct(templateName:String?):Boolean{
        return TextUtils.equals(templateName, CardTypeE.PRODUCT.templateName)
    }

    internal fun isOrder(templateName:String?):Boolean{
        return TextUtils.equals(templateName, CardTypeE.ORDER.templateName)
    }

    /**
     * Card_PRODUCT routes to CartProductCardHolder, while PRODUCT_AE below routes to
     * NewProductCardHolder.
     */
    internal fun isCartProduct(templateName: String?) = TextUtils.equals(templateName, CardTypeE.Card_PRODUCT.templateName)

    internal fun isProductNew(templateName: String?) = TextUtils.equals(templateName, CardTypeE.PRODUCT_AE.templateName)

    internal fun isVoucherCopy(templateName:String?): Boolean{
        return TextUtils.equals(templateName, CardTypeE.VOUCHER_CODE.templateName)
    }

    internal fun isVoucherCollect(templateName: String?): Boolean =
        TextUtils.equals(templateName, CardTypeE.VOUCHER.templateName)

    internal fun isVoucherOrderOneContent(templateName: String?): Boolean =
        TextUtils.equals(templateName, CardTypeE.ORDER1CONTENT.templateName)

    internal fun isInteractive(templateName: String?): Boolean =
        TextUtils.equals(templateName, CardTypeE.INTERACTIVE.templateName)

    /**
     * Each register method stores the given instance itself in the shared field, replacing the
     * previous presenter for all later callers. The parameter types do not accept null.
     */
    public fun registerNoticeCardPresenter(noticePresenterIn:NoticeCardPresenter){
        noticePresenter = noticePresenterIn;
    }

    public fun registerProductCardPresenter(productPresenterIn:ProductCardPresenter){
        productPresenter = productPresenterIn;
    }

    public fun registerOrderCardPresenter(orderPresenterIn:OrderCardPresenter){
        orderPresenter = orderPresenterIn;
    }

    public fun registerImageCardPresenter(imagePresenterIn:ImageCardPresenter){
        imagePresenter = imagePresenterIn;
    }

    public fun registerGridImageCardPresenter(gridPresenterIn:GridImageCardPresenter){
        gridImagesPresenter = gridPresenterIn
    }
    public fun registerVoucherCopyCardPresenter(voucherCopyPresenterIn:VoucherCopyCardPresenter) {
        voucherCopyCardPresenter = voucherCopyPresenterIn
    }
}
