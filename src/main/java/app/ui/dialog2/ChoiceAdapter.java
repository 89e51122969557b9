/*
 * Feeds a dialog's item list to a list widget, reading items and selection from the
 * TBMaterialDialog on each call. Each row shows its item text and, for SINGLE or MULTI lists, a
 * radio button or check box tinted with the builder's widget color and checked from the dialog's
 * current selection.
 */
package app.ui.dialog2;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import app.ui.dialog2.tint.ControlTint;

import com.cyrarex.feimagesearch.ui.dialog.GravityEnum;
import com.cyrarex.feimagesearch.ui.dialog.TBMaterialDialog;
import com.taobao.tmoversea.android.R;

public class ChoiceAdapter extends BaseAdapter {
    public final int itemLayout;
    public final TBMaterialDialog dialog;
    public final GravityEnum gravity;

    public ChoiceAdapter(TBMaterialDialog dialog, int itemLayout) {
        this.dialog = dialog;
        this.itemLayout = itemLayout;
        this.gravity = dialog.builder.itemsGravity;
    }

    public int getCount() {
        // A null item array counts as an empty list.
        return this.dialog.builder.items != null?this.dialog.builder.items.length:0;
    }

    public Object getItem(int position) {
        return this.dialog.builder.items[position];
    }

    /**
     * Ids are positions, which is why hasStableIds reports true.
     */
    public long getItemId(int position) {
        return (long)position;
    }

    public boolean hasStableIds() {
        return true;
    }

    @SuppressLint({"WrongViewCast"})
    public View getView(int index, View view, ViewGroup viewGroup) {
        // Only a null view is inflated; a recycled row is fully rebound below.
        if(view == null) {
            LayoutInflater inflater = LayoutInflater.from(this.dialog.getContext());
            view = inflater.inflate(this.itemLayout, viewGroup, false);
        }

        TextView titleView = (TextView)view.findViewById(R.id.uik_mdTitle);

        // The same uik_mdControl id is cast to RadioButton or CheckBox by list type, so the item
        // layout must hold the matching widget; any other list type sets only the title.
        switch(this.dialog.listType) {
            case SINGLE: {
                RadioButton radioButton = (RadioButton)view.findViewById(R.id.uik_mdControl);
                boolean selected = this.dialog.builder.selectedIndex == index;
                ControlTint.tintRadio(radioButton, this.dialog.builder.widgetColor);
                // setChecked runs for both states, so a recycled row drops the check left from its
                // previous position.
                radioButton.setChecked(selected);
                break;
            }
            case MULTI: {
                CheckBox checkBox = (CheckBox)view.findViewById(R.id.uik_mdControl);
                boolean checked = this.dialog.selectedIndices.contains(index);
                ControlTint.tintCheck(checkBox, this.dialog.builder.widgetColor);
                checkBox.setChecked(checked);
                break;
            }
        }

        titleView.setText(this.dialog.builder.items[index]);
        return view;
    }
}
