package com.alibaba.global.message.ui.card.voucher

import com.alibaba.global.message.platform.data.vo.NoticeVO

/**
 * Both operations return nothing and report results only through the Callback; collectVoucher also
 * accepts a null voucher.
 */
interface ICollectVoucherDataSource {
    /**
     * 处理领取优惠券
     * @param voucher
     */
    fun collectVoucher(voucher: VoucherModel, callback: Callback)

    /**
     * 查询优惠券
     * @param notice
     */
    fun queryVoucher(notice: NoticeVO, callback: Callback)

    /**
     * Success callbacks always receive non-null models; failures arrive through onError as a code
     * and message.
     */
    interface Callback {

        /**
         * 领取优惠券成功的回调
         * @param voucher 初始优惠券
         * @param collectModel 领取优惠券产生的信息
         */
        fun onCollectVoucher(voucher: VoucherModel, collectModel: CollectVoucherModel)

        /**
         * 展示优惠券内容
         * @param voucher
         */
        fun onShowVoucher(notice: NoticeVO, voucher: VoucherModel)

        /**
         * 发生错误的回调
         * @param code
         * @param msg
         */
        fun onError(code: Int, msg: String)
    }
}
