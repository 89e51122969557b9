/*
 * Stateless singleton that dismisses the dialog whatever button or item was clicked.
 */
package com.alibaba.global.message.ui.noticelist

import android.content.DialogInterface

object DismissDialogListener: DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        di!!.dismiss()
    }
}
