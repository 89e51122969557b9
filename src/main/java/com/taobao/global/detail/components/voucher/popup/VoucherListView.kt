/*
 * Lists vouchers in a vertical panel that wraps a RecyclerView driven by a VoucherAdapter. setData
 * flattens a VoucherListModel into one mixed list of title rows and voucher rows for the adapter.
 * Click handling goes to the adapter, and refreshItem redraws one row by its index in that
 * flattened list.
 */
package com.taobao.global.detail.components.voucher.popup

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.detail.voucher.VoucherAdapter
import com.alibaba.global.detail.components.voucher.VoucherListModel
import com.taobao.tmoversea.android.R

class VoucherListView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    val recyclerView: RecyclerView

    val adapter = VoucherAdapter()

    init {
        orientation = VERTICAL
        inflate(context, R.layout.detail_promotion_rules_view, this)
        // The !! throws during construction if the inflated layout has no recycler_view.
        recyclerView = findViewById<RecyclerView>(R.id.recycler_view)!!
        recyclerView.adapter = adapter

    }

    fun setActionBtnClickListener(listener: VoucherAdapter.VoucherItemClickListener) {
        adapter.setClickListener(listener)
    }

    fun refreshItem(position: Int) {
        adapter.notifyItemChanged(position)
    }

    fun setData(rule: VoucherListModel?) {
        // A null model or voucher list leaves this empty, so the adapter receives an empty list.
        val listData = mutableListOf<Any>()

        // Each voucher group contributes its title row followed by its voucher rows.
        rule?.voucherList?.let {
            it.forEach {
                it.title?.let {
                    listData.add(it)
                }
                it.items?.let { listData.addAll(it) }
            }
        }

        adapter.setData(listData)
    }
}
