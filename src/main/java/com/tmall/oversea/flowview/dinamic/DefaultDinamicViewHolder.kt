/*
 * A concrete holder that inherits all rendering from DinamicViewHolder unchanged.
 */
package com.tmall.oversea.flowview.dinamic

import android.view.View
import app.flow.dinamic.DinamicViewModel

class DefaultDinamicViewHolder<T: DinamicViewModel>(itemView: View): DinamicViewHolder<DinamicViewModel>(itemView) {
}
