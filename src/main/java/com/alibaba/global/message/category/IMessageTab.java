package com.alibaba.global.message.category;

import androidx.fragment.app.Fragment;

/**
 * A fragment that can be the message tab: the fragment itself and the tag it is added under
 * (buyer or seller), told when it is shown to or hidden from the user.
 */
public interface IMessageTab {
    Fragment getFragment();

    String getFragmentTag();

    void onVisibleToUserChanged(boolean isVisibleToUser);
}
