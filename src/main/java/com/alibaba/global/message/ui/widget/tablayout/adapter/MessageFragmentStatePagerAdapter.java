package com.alibaba.global.message.ui.widget.tablayout.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * The message box's fragment pager adapter base: pages are fragments whose state the pager keeps
 * while they are off screen.
 */
public abstract class MessageFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    public MessageFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
