/*
 * Renders a voucher card for a message notice inside a RecyclerView and lets the user collect the
 * voucher. bindData either redraws a VoucherModel already cached in voucherMap or asks
 * CollectVoucherDataSource to query it, and the data source answers through onShowVoucher or
 * onError. onShowVoucher fills the card and stores the model in voucherMap, keyed by the voucher
 * id it also puts in the collect button's tag. onClick reads that tag back to find the model.
 * After any collect result the card swaps to the model's next button style when the collect
 * succeeded, and the notice is queried again.
 */
package com.alibaba.global.message.ui.card.holder

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.global.message.platform.data.vo.NoticeVO
import com.alibaba.global.message.ui.card.voucher.CollectVoucherDataSource
import com.alibaba.global.message.ui.card.voucher.CollectVoucherModel
import com.alibaba.global.message.ui.card.voucher.ICollectVoucherDataSource
import com.alibaba.global.message.ui.card.voucher.VoucherModel
import com.zalnotra.msg.ui.view.viewwraper.MessageUrlImageView
import com.taobao.tmoversea.android.R
import app.image.loader.ImageLoader

class VoucherCollectCardHolder(context: Context, itemView: View) :
    RecyclerView.ViewHolder(itemView), View.OnClickListener,
    ICollectVoucherDataSource.Callback {

    /**
     * Status codes compared with the parsed voucher.status. Only STATUS_NORMAL shows the button;
     * any other value shows a stamp, and values other than used or expired get the deactivated
     * stamp.
     */
    val STATUS_NORMAL = 1
    var STATUS_DEACTIVATED = 0
        private set
    val STATUS_USED = 2
    val STATUS_EXPIRED = 3

    /**
     * Button styles compared with the parsed voucher.buttonStyle. An unknown style still shows the
     * button text but keeps whatever background and colour the view already had.
     */
    val BUTTON_STYLE_COLLECT = 1
    val BUTTON_STYLE_VIEWDETAIL = 2
    val BUTTON_STYLE_RANOUT = 3

    /**
     * For cash vouchers discountText must hold three entries (unit, amount, off); for any other
     * type it must hold two.
     */
    val VOUCHER_TYPE_CASH = 1
    val VOUCHER_TYPE_DISCOUNT = 2

    private val collectVoucherDataSource =
        CollectVoucherDataSource()
    /**
     * Holds every model shown by this holder, keyed by voucherId, so rebinding and clicks can find
     * it; entries are never removed here.
     */
    private var voucherMap = HashMap<String, VoucherModel>()
    /**
     * Assigned only in onShowVoucher. bindData tests the button tag first, so this is not read
     * before the first successful show.
     */
    private lateinit var curNoticeVo: NoticeVO

    private val mLlVoucher: LinearLayout
    private val mLlVoucherleft: LinearLayout
    private val mRlVoucherRight: RelativeLayout
    private val mTvStoreName: TextView
    private val mIvTagOne: MessageUrlImageView
    private val mIvTagTwo: MessageUrlImageView
    private val mTvVoucherInfo: TextView
    private val mTvVoucherDate: TextView
    private val mIvStamp: MessageUrlImageView
    private val mTvMoneyUnit: TextView
    private val mTvCount: TextView
    private val mTvOff: TextView
    private val mTvCollect: TextView

    init {
        // The !! makes construction fail at once if the inflated layout lacks any of these ids.
        mLlVoucher = itemView.findViewById<LinearLayout>(R.id.ll_voucher)!!
        mLlVoucherleft = itemView.findViewById<LinearLayout>(R.id.ll_voucher_left)!!
        mRlVoucherRight = itemView.findViewById<RelativeLayout>(R.id.rl_voucher_right)!!
        mTvStoreName = itemView.findViewById<TextView>(R.id.tv_store_name)!!
        mIvTagOne = itemView.findViewById<MessageUrlImageView>(R.id.iv_tag_one)!!
        mIvTagTwo = itemView.findViewById<MessageUrlImageView>(R.id.iv_tag_two)!!
        mTvVoucherInfo = itemView.findViewById<TextView>(R.id.tv_voucher_info)!!
        mTvVoucherDate = itemView.findViewById<TextView>(R.id.tv_voucher_date)!!
        mIvStamp = itemView.findViewById<MessageUrlImageView>(R.id.iv_stamp)!!
        mTvMoneyUnit = itemView.findViewById<TextView>(R.id.tv_money_unit)!!
        mTvCount = itemView.findViewById<TextView>(R.id.tv_count)!!
        mTvOff = itemView.findViewById<TextView>(R.id.tv_off)!!
        mTvCollect = itemView.findViewById<TextView>(R.id.tv_collect)!!

        // onShowVoucher later removes or restores this listener according to the voucher's button
        // style.
        mTvCollect.setOnClickListener(this)
    }

    /**
     * Shows at most two tags, using INVISIBLE so the row keeps its space. With three tags, size is
     * not 2, so only the first tag is shown.
     */
    private fun downloadTagImage(tags: List<VoucherModel.TagsBean>?) {
        if (tags == null || tags.isEmpty()) {
            mIvTagOne.visibility = View.INVISIBLE
            mIvTagTwo.visibility = View.INVISIBLE
        } else {
            mIvTagOne.visibility = View.VISIBLE
            resizeImageView(mIvTagOne, tags[0])
            mIvTagOne.setImageUrl(tags[0].image)

            if (tags.size == 2) {
                mIvTagTwo.visibility = View.VISIBLE
                resizeImageView(mIvTagTwo, tags[1])
                mIvTagTwo.setImageUrl(tags[1].image)
            } else {
                mIvTagTwo.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Sets the width to the tag's width/height ratio times the fixed tag size; for example, a
     * 120×40 tag with a 15px size gives a ratio of 3 and a width of 45px. If parsing fails or the
     * params are not LinearLayout.LayoutParams, the exception is swallowed and the width stays as
     * it was.
     */
    private fun resizeImageView(imageView: View, tagsBean: VoucherModel.TagsBean) {
        try {
            // keep the tag's aspect ratio at the fixed tag height
            val height = java.lang.Double.valueOf(tagsBean.height)
            val ratio = java.lang.Double.valueOf(tagsBean.width) / height
            val lp = imageView.layoutParams as LinearLayout.LayoutParams
            val heightPixelValue =
                imageView.context.resources.getDimensionPixelOffset(R.dimen.laz_msg_collect_voucher_tag_size)
            val widthPixelValue = (ratio * heightPixelValue).toInt()
            lp.width = widthPixelValue
            imageView.layoutParams = lp
        } catch (ignored: Exception) {
        }

    }

    /**
     * Visibility and enabled state are reset first because an earlier non-normal voucher on this
     * recycled holder may have hidden and disabled the button.
     */
    private fun showButtonStyle(style: Int, text: String) {
        mTvCollect.visibility = View.VISIBLE
        mTvCollect.setEnabled(true)
        mTvCollect.text = text
        if (style == BUTTON_STYLE_COLLECT) {
            mTvCollect.setBackgroundResource(R.drawable.shape_voucher_collect)
            setTextViewColor(mTvCollect, R.color.laz_msg_voucher_collect_text)

        } else if (style == BUTTON_STYLE_VIEWDETAIL) {
            mTvCollect.setBackgroundResource(R.drawable.shape_voucher_view_detail)
            setTextViewColor(mTvCollect, R.color.laz_msg_voucher_detail_text)

        } else if (style == BUTTON_STYLE_RANOUT) {
            mTvCollect.setBackgroundResource(R.drawable.shape_voucher_ranout)
            setTextViewColor(mTvCollect, R.color.laz_msg_voucher_ranout_text)

        }
    }

    /**
     * Local fallback stamps; they are set as the background, while a server icon is set as the
     * image.
     */
    private fun showDefaultStampImage(status: Int) {
        if (status == STATUS_USED) {
            mIvStamp.setBackgroundResource(R.drawable.item_voucher_stamp_used)

        } else if (status == STATUS_EXPIRED) {
            mIvStamp.setBackgroundResource(R.drawable.item_voucher_stamp_expired)

        } else {
            mIvStamp.setBackgroundResource(R.drawable.item_voucher_stamp_deactivated)
        }

    }

    /**
     * A non-empty server icon URL takes precedence over the local stamp for the status.
     */
    private fun showStampImage(iconUrl: String?, status: Int) {
        if (TextUtils.isEmpty(iconUrl)) {
            showDefaultStampImage(status)
        } else {
            mIvStamp.setImageUrl(iconUrl)
        }

    }

    // loads the image and sets it as the view's background once it arrives
    private fun showVoucherBg(bgUrl: String, view: View) {
        // The background changes only when a final drawable arrives; intermediate results are
        // skipped, and a failed load leaves the previous background.
        val loader = ImageLoader.instance().load(bgUrl)
        loader.setSuccessListener { event ->
            val drawable = event.drawable
            if (drawable != null && !event.isIntermediate) {
                view.setBackgroundDrawable(drawable)
            }
            false
        }

        loader.setFailListener { false }

        loader.fetch()
    }

    /**
     * A non-numeric type or status, or too few discountText entries, throws here; onShowVoucher
     * catches it and hides the whole card.
     */
    private fun showVoucherStatus(voucher: VoucherModel) {
        val discountType = Integer.valueOf(voucher.discountType)
        val texts = voucher.discountText
        if (discountType == VOUCHER_TYPE_CASH) {
            mTvMoneyUnit.text = texts[0]
            mTvCount.text = texts[1]
            mTvOff.text = texts[2]
        } else {
            mTvMoneyUnit.text = ""
            mTvCount.text = texts[0]
            mTvOff.text = texts[1]
        }

        val status = Integer.valueOf(voucher.status)
        if (status == STATUS_NORMAL) {
            mIvStamp.visibility = View.INVISIBLE
            val buttonStyle = Integer.valueOf(voucher.buttonStyle)
            showButtonStyle(buttonStyle, voucher.buttonText)
        } else {
            mIvStamp.visibility = View.VISIBLE
            mTvCollect.visibility = View.INVISIBLE
            mTvCollect.setEnabled(false)
            showStampImage(voucher.statusIconUrl, status)
        }

    }

    /**
     * Resolves colours through the card's context, so it works from any callback once the view
     * exists.
     */
    fun getColor(id: Int): Int {
        return mLlVoucher.context.resources.getColor(id)
    }

    fun setTextViewColor(tv: TextView, id: Int) {
        tv.setTextColor(getColor(id))
    }

    /**
     * A holder that already shows a voucher keeps its id in the button tag, so the cached model is
     * shown again when the same notice is bound without a new query. Otherwise the voucher is
     * queried with this holder as callback.
     */
    fun bindData(noticeVo: NoticeVO) {
        // A redraw without a query needs three things: the tag from an earlier show, the same
        // notice by equals, and the model still cached under that id.
        if (mTvCollect.tag != null && noticeVo == curNoticeVo) {
            val voucherId = mTvCollect.tag as String
            if (!TextUtils.isEmpty(voucherId)) {
                val voucherModel = voucherMap[voucherId]
                if (voucherModel != null) {
                    onShowVoucher(noticeVo, voucherModel)
                    return
                }
            }
        }

        // The result comes back asynchronously through onShowVoucher or onError on this holder.
        collectVoucherDataSource.queryVoucher(noticeVo, this)
    }

    override fun onClick(v: View?) {
        if (v == null)
            return

        val id = v.id
        if (id == R.id.tv_collect) { //点击回调
            // The tag holds the voucherId written in onShowVoucher; a null tag finds no model, so
            // the click does nothing.
            val voucherId = mTvCollect.tag
            val voucherModel = voucherMap[voucherId]
            if (voucherModel != null) {
                val style = Integer.valueOf(voucherModel.buttonStyle)
                when (style) {
                    BUTTON_STYLE_COLLECT -> {
                        // onCollectVoucher or onError receives the outcome.
                        collectVoucherDataSource.collectVoucher(voucherModel, this)
                    }
                    BUTTON_STYLE_VIEWDETAIL -> {
                        if (!TextUtils.isEmpty(voucherModel.detailUrl)) {

                        }
                    }
                }
            }
        }

    }

    /**
     * Writing the next style and text back into the cached model lets a later bindData redraw show
     * the collected state without a query.
     */
    override fun onCollectVoucher(voucherModel: VoucherModel, model: CollectVoucherModel) {
        if (java.lang.Boolean.valueOf(model.success)) { //领取成功, 更新优惠券领取状态
            val nextButtonStyle = voucherModel.nextButtonStyle
            val nextButtonText = voucherModel.nextButtonText
            voucherModel.buttonStyle = nextButtonStyle
            voucherModel.buttonText = nextButtonText
            showButtonStyle(Integer.valueOf(nextButtonStyle), nextButtonText)

        }

        // The server message is shown whether or not the collect succeeded.
        val tip = model.displayMessage
        if (!TextUtils.isEmpty(tip)) {
            Toast.makeText(
                mLlVoucher.context,
                tip,
                Toast.LENGTH_SHORT
            ).show()
        }

        // The notice is queried again after every collect result, so onShowVoucher redraws the
        // card from fresh data.
        collectVoucherDataSource.queryVoucher(curNoticeVo, this)
    }

    override fun onError(type: Int, retMsg: String) {
        if (!TextUtils.isEmpty(retMsg)) {
            Toast.makeText(
                mLlVoucher.context,
                retMsg,
                Toast.LENGTH_SHORT
            ).show()
        }

        // Only query errors hide the card; collect errors just show the toast.
        if (type == CollectVoucherDataSource.ERROR_TYPE_QUERY) {
            mLlVoucher.visibility = View.GONE
        }
    }

    override fun onShowVoucher(noticeVo: NoticeVO, voucherModel: VoucherModel) {
        try {
            //模板跳转url 需要根据detail url重新设置
            if (noticeVo.templateData != null) {
                // The notice's template action URL is replaced by the voucher's detail URL.
                noticeVo.templateData.actionUrl = voucherModel.detailUrl
            }
            curNoticeVo = noticeVo

            mLlVoucher.visibility = View.VISIBLE
            //渲染各个UI数据
            mTvStoreName.text = voucherModel.channelDesc
            mTvVoucherInfo.text = voucherModel.useText
            mTvVoucherDate.text = voucherModel.timeline
            // The tag and the map entry are written together, which keeps the lookups in onClick
            // and bindData consistent.
            mTvCollect.tag = voucherModel.voucherId
            voucherMap[voucherModel.voucherId] = voucherModel

            showVoucherBg(voucherModel.leftBg, mLlVoucherleft)
            showVoucherBg(voucherModel.rightBg, mRlVoucherRight)

            downloadTagImage(voucherModel.tags)

            showVoucherStatus(voucherModel)
            val buttonStyle = Integer.valueOf(voucherModel.buttonStyle)
            // Only the collect style keeps the button clickable; every other style removes the
            // listener so taps do nothing.
            if (buttonStyle != BUTTON_STYLE_COLLECT) {
                mTvCollect.setOnClickListener(null)
                mTvCollect.setClickable(false)
            } else {
                mTvCollect.setOnClickListener(this)
                mTvCollect.setClickable(true)
            }

        } catch (e: Exception) {
            // Any failure while rendering, such as a bad number or a missing discount text, hides
            // the card instead of showing partial data.
            e.printStackTrace()
            mLlVoucher.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Inflates the card layout with the container for layout params; attachToContainer is
         * passed straight to inflate.
         */
        fun newInstance(
            context: Context,
            container: ViewGroup?,
            attachToContainer: Boolean
        ): VoucherCollectCardHolder {
            val itemView =
                LayoutInflater.from(context).inflate(
                    R.layout.ui_card_collect_voucher,
                    container,
                    attachToContainer
                )
            return VoucherCollectCardHolder(context, itemView)
        }
    }
}
