/*
 * A NavHostFragment that adds a TabNavigator to its controller and brings back the current
 * destination after recreation. onSaveInstanceState stores the current destination id under
 * CURRENT_DEST_ID. When saved state is present, onViewCreated navigates back to that id.
 */
package com.taobao.global.maintab.navigator;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import app.maintab.navigation.TabNavigator;

/**
 * 保存并恢复当前destination的NavHostFragment
 */
public class TabNavHostFragment extends NavHostFragment {

    public static final String CURRENT_DEST_ID = "currentId";

    @Override
    public void onCreateNavController(@NonNull NavController navController) {
        super.onCreateNavController(navController);
        // Added once the controller exists, so destinations handled by TabNavigator can be
        // resolved by this host's graph.
        getNavController().getNavigatorProvider().addNavigator(
                new TabNavigator(requireContext(), getChildFragmentManager(), getId()));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 保存当前destination的id
        NavDestination destination = NavHostFragment.findNavController(this).getCurrentDestination();
        if (destination != null) {
            // Nothing is saved when the controller has no current destination.
            outState.putInt(CURRENT_DEST_ID, destination.getId());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            // 恢复上次保存的destination
            int currentId = savedInstanceState.getInt(CURRENT_DEST_ID, -1);
            // -1 is the fallback when the key is absent, so only an id that was actually saved
            // triggers navigation.
            if (currentId != -1) {
                NavHostFragment.findNavController(this).navigate(currentId);
            }
        }
    }
}
