/*
 * Switches tabs by hiding and showing fragments instead of replacing them, so a tab's fragment
 * stays in the FragmentManager while another tab is shown. navigate finds a destination's fragment
 * by its class-name tag and reuses it if hidden, or else creates one. It then hides the current
 * primary and caps it at STARTED, and makes the new fragment primary and RESUMED. All of this goes
 * in one transaction committed at once. The optional listener hears every navigate call first.
 */
package app.maintab.navigation;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigator;
import java.util.Map;

@Navigator.Name("tabFragment")
public class TabNavigator extends androidx.navigation.fragment.FragmentNavigator {

    public final androidx.fragment.app.FragmentManager fragmentManager;
    public final Context context;
    public final int containerId;

    /**
     * Set through setListener; while null, no one is told about navigations.
     */
    public OnNavigateListener listener;

    public TabNavigator(@NonNull Context context, @NonNull androidx.fragment.app.FragmentManager fragmentManager,
            int containerId) {
        super(context, fragmentManager, containerId);
        this.fragmentManager = fragmentManager;
        this.context = context;
        this.containerId = containerId;
    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
    }

    @Nullable
    @Override
    public androidx.navigation.NavDestination navigate(@NonNull androidx.navigation.fragment.FragmentNavigator.Destination destination, @Nullable Bundle args,
            @Nullable NavOptions navOptions, @Nullable Navigator.Extras navigatorExtras) {

        // The listener is called before the saved-state check, so it fires even for navigations
        // that are then dropped.
        if (listener != null) {
            listener.onNavigate(destination);
        }

        // Once the FragmentManager has saved its state, the call is dropped and null returned, so
        // no destination is recorded.
        if (this.fragmentManager.isStateSaved()) {
            Log.i("tabNavigator",
                    "Ignoring navigate() call: FragmentManager has already"
                            + " saved its state");
            return null;
        }

        // The tag is the destination class name (see getFragmentTag), so returning to a tab finds
        // its earlier fragment.
        Fragment newFragment = fragmentManager.findFragmentByTag(getFragmentTag(destination));
        // 如果是primary, 忽略后续逻辑
        if (fragmentManager.getPrimaryNavigationFragment() != null && newFragment != null
                && newFragment.equals(fragmentManager.getPrimaryNavigationFragment())) {
            return null;
        }

        androidx.fragment.app.FragmentTransaction ft = fragmentManager.beginTransaction();
        boolean hidden = false;
        // A found fragment is reused only when it is hidden. A found fragment that is visible but
        // not primary, or no fragment at all, leads to a fresh instance added under the same tag.
        if (newFragment != null && newFragment.isHidden()) {
            hidden = true;
        } else {
            newFragment = instantiateFragment(destination, args);
        }

        // -1 marks an animation that navOptions leaves unset.
        int enterAnim = navOptions != null ? navOptions.getEnterAnim() : -1;
        int exitAnim = navOptions != null ? navOptions.getExitAnim() : -1;
        int popEnterAnim = navOptions != null ? navOptions.getPopEnterAnim() : -1;
        int popExitAnim = navOptions != null ? navOptions.getPopExitAnim() : -1;
        // setCustomAnimations takes all four values at once, so once any one is set, the unset
        // ones become 0, meaning no animation. For example, setting only enter=A gives (A, 0, 0,
        // 0).
        if (enterAnim != -1 || exitAnim != -1 || popEnterAnim != -1 || popExitAnim != -1) {
            enterAnim = enterAnim != -1 ? enterAnim : 0;
            exitAnim = exitAnim != -1 ? exitAnim : 0;
            popEnterAnim = popEnterAnim != -1 ? popEnterAnim : 0;
            popExitAnim = popExitAnim != -1 ? popExitAnim : 0;
            ft.setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim);
        }

        if (!hidden) {
            ft.add(containerId, newFragment, getFragmentTag(destination));
        } else {
            ft.show(newFragment);
        }
        // The old primary is hidden and capped at STARTED in this same transaction, so only the
        // tab being shown reaches RESUMED.
        setPrimary(ft, fragmentManager);
        ft.setMaxLifecycle(newFragment, Lifecycle.State.RESUMED);

        // The next navigate call and TabNavigationHelper.findFragment both read the primary
        // navigation fragment to find the current tab.
        ft.setPrimaryNavigationFragment(newFragment);

        if (navigatorExtras instanceof androidx.navigation.fragment.FragmentNavigator.Extras) {
            for (Map.Entry<View, String> sharedElement : ((androidx.navigation.fragment.FragmentNavigator.Extras) navigatorExtras).getSharedElements()
                    .entrySet()) {
                ft.addSharedElement(sharedElement.getKey(), sharedElement.getValue());
            }
        }
        // Committing now rather than scheduling means getPrimaryNavigationFragment already
        // reflects this tab if navigate runs again straight away.
        ft.commitNowAllowingStateLoss();
        return destination;
    }

    @NonNull
    public final Fragment instantiateFragment(@NonNull androidx.navigation.fragment.FragmentNavigator.Destination destination,
            @Nullable Bundle args) {
        String className = destination.getClassName();
        // Class names starting with a dot are relative to the app package. With package
        // com.example, .home.HomeFragment becomes com.example.home.HomeFragment.
        if (className.charAt(0) == '.') {
            className = context.getPackageName() + className;
        }
        // Uses the manager's FragmentFactory, so any factory set on that manager decides how the
        // class is built. args are attached as given, null included.
        Fragment frag = fragmentManager.getFragmentFactory().instantiate(context.getClassLoader(), className);

        frag.setArguments(args);
        return frag;
    }

    @NonNull
    public final String getFragmentTag(@NonNull androidx.navigation.fragment.FragmentNavigator.Destination destination) {
        return destination.getClassName();
    }

    public final void setPrimary(FragmentTransaction ft, androidx.fragment.app.FragmentManager fragmentManager) {
        Fragment primaryNavigationFragment = fragmentManager.getPrimaryNavigationFragment();

        // An already hidden primary is left alone, so no repeated hide or lifecycle cap is queued
        // for it.
        if (primaryNavigationFragment != null && !primaryNavigationFragment.isHidden()) {
            ft.hide(primaryNavigationFragment);
            ft.setMaxLifecycle(primaryNavigationFragment, Lifecycle.State.STARTED);
        }
    }

    public interface OnNavigateListener {

        void onNavigate(androidx.navigation.fragment.FragmentNavigator.Destination destination);
    }

    public void setListener(@Nullable OnNavigateListener listener) {
        this.listener = listener;
    }
}
