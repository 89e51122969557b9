package com.alibaba.global.message.category;

import androidx.fragment.app.Fragment;

/**
 * A fragment that can be the message tab: the fragment itself and the tag it is added under
 * (buyer or seller).
 */
public interface IMessageTab {
    Fragment getFragment();

    String getFragmentTag();
}
