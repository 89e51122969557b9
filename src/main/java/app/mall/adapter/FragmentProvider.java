/*
 * Declares the callbacks a pager adapter uses to count, build, title and release its page
 * fragments.
 */
package app.mall.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public interface FragmentProvider {
    int getCount();

    Fragment createFragment(int pos, Bundle bundle);

    String getPageTitle(int pos);

    void onItemDestroyed(int position);
}
