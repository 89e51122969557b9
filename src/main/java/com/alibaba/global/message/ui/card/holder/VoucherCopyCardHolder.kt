/*
 * Shows a voucher notice as a banner with a code line, and copies the code when the copy view is
 * tapped. bindData formats a label:code string for display and also saves the bare code in
 * mVoucherCode. The init block registers this holder as the copy view's click listener, and
 * onClick sends that tap to copyVoucherCode, which reads mVoucherCode. A copy therefore yields the
 * current notice's code only after bindData has run for it; before that it copies an empty string.
 */
package com.alibaba.global.message.ui.card.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.global.message.kit.utils.CopyUtils
import com.alibaba.global.message.platform.data.vo.NoticeVO
import com.alibaba.global.message.ui.noticelist.CardManager
import com.zalnotra.msg.ui.view.viewwraper.MessageUrlImageView
import com.taobao.tmoversea.android.R

class VoucherCopyCardHolder(val mContext: Context, itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
    val mIvVoucherBanner: MessageUrlImageView
    val mTvVoucherCode: TextView
    /**
     * Replaced on every bindData, so a recycled holder always copies the code of the notice it
     * last bound.
     */
    private var mVoucherCode: String = ""

    /**
     * Copies the bare voucher code saved by bindData, not the label-prefixed text as shown.
     * Any failure is printed and dropped, so a tap may have no visible
     * effect.
     */
    private fun copyVoucherCode() {
        try {
            val successTip = mContext.resources.getString(R.string.message_notice_voucher_copy_success)
            CopyUtils.copyVoucherCodeToClipboard(mContext, "VoucherModel", mVoucherCode, successTip)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun bindData(data: NoticeVO) {
        // Example: label text L and voucherCode ABC123 give "L:ABC123"; a null voucherCode is
        // formatted as the text "null".
        val fullCode = String.format("%s:%s", mContext.resources.getString(R.string.message_notice_voucher_code),
                data.templateData.voucherCode)
        // Unlike the displayed text, a null code becomes an empty string here.
        mVoucherCode = data.templateData.voucherCode?.toString() ?: ""
        CardManager.voucherCopyCardPresenter.setImage(mIvVoucherBanner, data.templateData.imageUrl)
        CardManager.voucherCopyCardPresenter.Code(mTvVoucherCode, fullCode)
    }

    override fun onClick(v: View) {
        // Taps on any view other than tv_voucher_copy are ignored.
        if (v.id == R.id.tv_voucher_copy) {
            copyVoucherCode()
        }
    }

    companion object {

        /**
         * The context is kept as mContext for the string lookups in bindData and for the clipboard
         * call when copying.
         */
        fun newInstance(context: Context, container: ViewGroup?, attachToContainer: Boolean): VoucherCopyCardHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.ui_card_copy_voucher, container, attachToContainer)
            return VoucherCopyCardHolder(context, view)
        }
    }

    init {
        mIvVoucherBanner = itemView.findViewById(R.id.iv_voucher_banner)!!
        mTvVoucherCode = itemView.findViewById(R.id.tv_voucher_code)!!
        itemView.findViewById<View>(R.id.tv_voucher_copy)!!.setOnClickListener(this)
    }
}
