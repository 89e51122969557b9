/*
 * Adapts a FragmentProvider to a FragmentStatePagerAdapter. The page count, titles and page
 * fragments come from the provider, and each destroyed page is reported back to it. The adapter
 * also remembers the fragment the pager last made primary.
 */
package app.mall.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
public class MallPagerAdapter extends FragmentStatePagerAdapter {

    public FragmentProvider provider;
    public Fragment primaryItem;

    public MallPagerAdapter(FragmentManager fm, FragmentProvider fp) {
        // Behavior 1 lets only the current page reach RESUMED; the other pages are held at
        // STARTED.
        super(fm, 1);
        provider = fp;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
        // Runs after the base class has handled the page, so the provider is told last.
        provider.onItemDestroyed(position);
    }

    @Override
    public int getCount() {
        return provider.getCount();
    }

    @Override
    public Fragment getItem(int position) {
        if (provider != null) {
            Bundle bundle = new Bundle();
            // The page index goes in first; the provider then adds its own keys to the same
            // bundle.
            bundle.putInt("currentPageItem", position);
            return provider.createFragment(position, bundle);
        } else {
            throw new IllegalArgumentException("fragmentBaseAdapter should not be null");
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return provider.getPageTitle(position);
    }

    @Nullable
    public Fragment getPrimaryFragment() {
        return primaryItem;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return (Fragment) super.instantiateItem(container, position);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Keeps the fragment the pager treats as current and returns it from getPrimaryFragment;
        // it stays null until the pager first sets one.
        if (primaryItem != object) {
            primaryItem = (Fragment) object;
        }
        super.setPrimaryItem(container, position, object);
    }

}
