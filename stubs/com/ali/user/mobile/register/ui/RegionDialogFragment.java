// Stand-in for the login SDK's region picker dialog (com.ali.user.mobile.register.ui): a plain list
// of the regions' names and calling codes; tapping one tells the listener and closes the dialog.
package com.ali.user.mobile.register.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ali.user.mobile.model.RegionInfo;

import java.util.ArrayList;
import java.util.List;

public class RegionDialogFragment extends DialogFragment {
    private final List<RegionInfo> regions = new ArrayList<>();
    private RegionListener listener;
    private RegionInfo current;
    private ArrayAdapter<String> adapter;

    public void setList(List regionList) {
        regions.clear();
        if (regionList != null) {
            for (Object o : regionList) {
                if (o instanceof RegionInfo) regions.add((RegionInfo) o);
            }
        }
    }

    public void setRegionListener(RegionListener listener) {
        this.listener = listener;
    }

    public void setCurrentRegion(RegionInfo region) {
        current = region;
    }

    public void setupAdapter(Activity activity) {
        List<String> rows = new ArrayList<>();
        for (RegionInfo r : regions) {
            rows.add((current != null && r.code != null && r.code.equals(current.code) ? "* " : "") + r.name + " " + r.code);
        }
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (adapter == null) setupAdapter(requireActivity());
        return new AlertDialog.Builder(requireActivity())
                .setAdapter(adapter, (d, which) -> {
                    if (listener != null) listener.onClick(regions.get(which));
                })
                .create();
    }
}
