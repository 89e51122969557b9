package app.maintab.navigation;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import d.n.a.r_2;
import d.u.n_2;
import d.u.q_2;

import java.util.Map;

/**
 * Reuses a hidden fragment carrying the destination's tag instead of creating a new one.
 */
@q_2.b_2("tabFragment")
public class TabNavigator extends d.u.s.a_2 {

    public final d.n.a.k_2 fragmentManager;
    public final Context context;
    public final int containerId;

    public OnNavigateListener listener;

    public TabNavigator(@NonNull Context context, @NonNull d.n.a.k_2 fragmentManager,
            int containerId) {
        super(context, fragmentManager, containerId);
        this.fragmentManager = fragmentManager;
        this.context = context;
        this.containerId = containerId;
    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
    }

    /**
     * The listener fires before the saved-state check, so it also hears of navigations that are
     * then dropped; null means nothing was committed.
     */
    @Nullable
    @Override
    public d.u.i_2 b(@NonNull d.u.s.a_2.a_3 destination, @Nullable Bundle args,
            @Nullable n_2 navOptions, @Nullable q_2.a_2 navigatorExtras) {

        if (listener != null) {
            listener.onNavigate(destination);
        }

        if (this.fragmentManager.w0()) {
            Log.i("tabNavigator",
                    "Ignoring navigate() call: FragmentManager has already"
                            + " saved its state");
            return null;
        }

        // Lookup and add both use getFragmentTag, so a fragment added here is found here next
        // time.
        Fragment newFragment = fragmentManager.Z(getFragmentTag(destination));
        // 如果是primary, 忽略后续逻辑
        if (fragmentManager.m0() != null && newFragment != null
                && newFragment.equals(fragmentManager.m0())) {
            return null;
        }

        d.n.a.r_2 ft = fragmentManager.j();
        boolean hidden = false;
        // Only a hidden fragment is reused; a visible one with the same tag, or none at all, leads
        // to a new instance.
        if (newFragment != null && newFragment.isHidden()) {
            hidden = true;
        } else {
            newFragment = instantiateFragment(destination, args);
        }

        // -1 marks an animation as unset.
        int enterAnim = navOptions != null ? navOptions.a() : -1;
        int exitAnim = navOptions != null ? navOptions.b() : -1;
        int popEnterAnim = navOptions != null ? navOptions.c() : -1;
        int popExitAnim = navOptions != null ? navOptions.d() : -1;
        // If any animation is set, unset ones become 0 so all four are passed together; for
        // example, (5, -1, -1, -1) becomes (5, 0, 0, 0).
        if (enterAnim != -1 || exitAnim != -1 || popEnterAnim != -1 || popExitAnim != -1) {
            enterAnim = enterAnim != -1 ? enterAnim : 0;
            exitAnim = exitAnim != -1 ? exitAnim : 0;
            popEnterAnim = popEnterAnim != -1 ? popEnterAnim : 0;
            popExitAnim = popExitAnim != -1 ? popExitAnim : 0;
            ft.u(enterAnim, exitAnim, popEnterAnim, popExitAnim);
        }

        // A new fragment is added under the destination tag; a reused one goes through ft.y
        // instead.
        if (!hidden) {
            ft.c(containerId, newFragment, getFragmentTag(destination));
        } else {
            ft.y(newFragment);
        }
        setPrimary(ft, fragmentManager);
        ft.v(newFragment, Lifecycle.State.RESUMED);

        ft.w(newFragment);

        if (navigatorExtras instanceof d.u.s.a_2.b_2) {
            for (Map.Entry<View, String> sharedElement : ((d.u.s.a_2.b_2) navigatorExtras).a()
                    .entrySet()) {
                ft.g(sharedElement.getKey(), sharedElement.getValue());
            }
        }
        ft.m();
        return destination;
    }

    @NonNull
    public final Fragment instantiateFragment(@NonNull d.u.s.a_2.a_3 destination,
            @Nullable Bundle args) {
        // A name starting with '.' is taken as relative to the app package; for example,
        // ".ui.Home" in package "com.example" becomes "com.example.ui.Home".
        String className = destination.w();
        if (className.charAt(0) == '.') {
            className = context.getPackageName() + className;
        }
        Fragment frag = fragmentManager.h0().a(context.getClassLoader(), className);

        frag.setArguments(args);
        return frag;
    }

    @NonNull
    public final String getFragmentTag(@NonNull d.u.s.a_2.a_3 destination) {
        return destination.w();
    }

    /**
     * Does nothing when m0() is null or already hidden.
     */
    public final void setPrimary(r_2 ft, d.n.a.k_2 fragmentManager) {
        Fragment primaryNavigationFragment = fragmentManager.m0();

        if (primaryNavigationFragment != null && !primaryNavigationFragment.isHidden()) {
            ft.q(primaryNavigationFragment);
            ft.v(primaryNavigationFragment, Lifecycle.State.STARTED);
        }
    }

    public interface OnNavigateListener {

        void onNavigate(d.u.s.a_2.a_3 destination);
    }

    public void setListener(@Nullable OnNavigateListener listener) {
        this.listener = listener;
    }
}
