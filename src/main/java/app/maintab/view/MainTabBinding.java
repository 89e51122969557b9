/*
 * Inflates the main tab layout and holds typed references to its root and bottom navigation view.
 * inflate always inflates detached and then adds the root to the parent itself when asked. bind
 * checks that the navigation view exists and, if it does not, throws a NullPointerException naming
 * the missing id.
 */
package app.maintab.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.taobao.tmoversea.android.R;

public final class MainTabBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final BottomNavigationView navView;

    public MainTabBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout contentLayout, @NonNull BottomNavigationView navView) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.navView = navView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainTabBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed to the inflater, so the parent only supplies layout params. The root is
        // added below only when attachToParent is true, and in that case parent must be non-null.
        View root = inflater.inflate(R.layout.activity_bottomview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainTabBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets a failed lookup break out to one error path that reports which id
        // was missing.
        missingId: {
            // The root doubles as contentLayout, so rootView and contentLayout refer to the same
            // view. A root that is not a ConstraintLayout fails here with a ClassCastException.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.nav_view;
            BottomNavigationView navView = rootView.findViewById(id);
            if (navView == null) {
                break missingId;
            }

            return new MainTabBinding((ConstraintLayout) rootView, contentLayout, navView);
        }
        // getResourceName gives the full name, in the form package:id/nav_view, for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
