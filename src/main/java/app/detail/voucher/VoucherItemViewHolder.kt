/*
 * Fills a data-bound voucher card from a VoucherItem. The background uses the item's image URL, or
 * a bundled drawable when that is empty. The action button's text color and background come from
 * hex strings. A string that fails to parse is logged and skipped, leaving that property as it
 * was. A missing background color selects the default drawable. unbind resets every view, so
 * recycled cards keep no colors, text or listener from an earlier voucher.
 */
package app.detail.voucher

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import com.alibaba.global.detail.components.voucher.VoucherItem
import com.taobao.tmoversea.android.R
import detail.binding.VoucherItemBinding
import app.detail.voucher.VoucherAdapter.VoucherItemClickListener
import app.log.Logger
import app.platform.PlatformInfo
import app.ui.helper.UiUtils2
import app.global.image.resource.ResourceUrls
import androidx.core.content.ContextCompat

class VoucherItemViewHolder(private val binding: VoucherItemBinding): VoucherViewHolder(binding.root) {

    override fun bind(data: Any,position: Int,clickListener: VoucherItemClickListener?) {
        // Items of any other type leave the card untouched.
        if (data is VoucherItem){
            binding.voucher=data as VoucherItem?
            binding.executePendingBindings()

            if (!TextUtils.isEmpty((data as VoucherItem?)!!.bgImgUrl)) {
                binding.background.setImageUrl((data as VoucherItem?)!!.bgImgUrl)
            } else {
                binding.background.setImageUrl(ResourceUrls.fromResource(R.drawable.detail_voucher_bg))
            }

            // The position is captured at bind time, so it stays the one from the last bind if the
            // list shifts later.
            binding.actionButton.setOnClickListener {clickListener?.onClick(data, position) }

            if (!TextUtils.isEmpty((data as VoucherItem?)!!.actionTextColor)) {
                try {
                    // Color.parseColor throws on formats it does not accept, such as "red1"; the
                    // catch keeps the color set by unbind.
                    binding.actionButton.setTextColor(Color.parseColor((data as VoucherItem?)!!.actionTextColor))
                } catch (throwable: Throwable) {
                    Logger.error("PDP",
                        "VoucherItemViewHolder", "Throwable: ", throwable)
                }
            }

            if (!TextUtils.isEmpty((data as VoucherItem?)!!.actionBgColor)) {
                try {
                    val drawable = GradientDrawable()
                    // Builds a rounded fill with a 12dp corner radius, converted to pixels for the
                    // current screen.
                    drawable.cornerRadius = UiUtils2.dpToPx(PlatformInfo.getContext(), 12)
                        .toFloat()
                    drawable.setColor(Color.parseColor((data as VoucherItem?)!!.actionBgColor))
                    binding.actionButton.background = drawable
                } catch (throwable: Throwable) {
                    Logger.error("PDP",
                        "VoucherItemViewHolder", "Throwable: ", throwable)
                }
            } else {
                binding.actionButton.setBackground(ContextCompat.getDrawable(
                    PlatformInfo.getContext(), R.drawable.detail_voucher_btn_normal_bg))
            }

            // Example: "$ 10" sets the sign to "$" and the amount to "10". "10" alone splits into
            // one part, so both views keep the empty text from unbind. "US $ 5" shows only "US"
            // and "$".
            val spl = (data as VoucherItem?)!!.benefitAmount?.split(' ')
            if (spl != null && spl.size >=2) {
                binding.tvCurrencySign.text = spl.get(0)
                binding.tvBenefitAmount.text = spl.get(1)
            }
        }
    }

    override fun unbind() {

        // Resets match what bind relies on: white text, no background and empty amount fields.
        binding.voucher=null
        binding.background.setImageUrl(null)
        binding.actionButton.setOnClickListener(null)
        binding.actionButton.setTextColor(Color.WHITE)
        binding.actionButton.background=null
        binding.tvCurrencySign.text=""
        binding.tvBenefitAmount.text=""
    }
}
