/*
 * Feeds a view pager from a list of fragments and a parallel array of tab titles, pairing them by
 * index. The page count is the shorter of the two, and every page is reported as changed, so a
 * data-set change rebuilds all pages.
 */
package com.alibaba.global.message.ui.widget.tablayout.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import java.util.ArrayList;

public class MessagePagerAdapter extends MessageFragmentStatePagerAdapter {
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public String[] titles;

    public MessagePagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;

    }

    @Override
    public int getCount() {
        // Takes the smaller length so that getItem and getPageTitle stay in range; for example, 3
        // titles and 2 fragments give 2 pages.
        return titles.length > fragments.size() ? fragments.size() : titles.length;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE: always recreate pages on notifyDataSetChanged
        return -2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
