/*
 * Callback that builds a payment SDK ViewHolder inside a given parent ViewGroup.
 */
package app.floor.model2;

import android.view.ViewGroup;

import com.alibaba.global.payment.sdk.viewmodel.ViewHolder;

public interface ViewHolderFactory2 {
    ViewHolder createViewHolder(ViewGroup parent);
}
