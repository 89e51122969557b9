/*
 * Declares a fragment host contract: a parent Fragment, its list of child fragments, and attach
 * and clear operations.
 */
package fragment.host;

import androidx.fragment.app.Fragment;

import java.util.List;

public interface FragmentHost {
    Fragment getParent();
    List<Fragment> getChildFragments();
    void attachFragment(Fragment fragment);

    void clearFragments();
}
