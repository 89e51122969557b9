package com.cyrarex.feimagesearch.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The image-search pages' message dialog: a title, a message and up to two buttons, each with
 * its callback.
 */
public class TBMaterialDialog {

    /** Told when a button is tapped; the dialog is then dismissed. */
    public interface ButtonCallback {
        void onClick(TBMaterialDialog dialog, DialogAction which);
    }

    private final AlertDialog dialog;
    /** The list rows' settings (a message dialog has none). */
    public final Builder builder = new Builder();
    public ListType listType = ListType.REGULAR;
    public final List<Integer> selectedIndices = new ArrayList<>();

    /** How a list dialog's rows are chosen. */
    public enum ListType {
        REGULAR,
        SINGLE,
        MULTI
    }

    /** A list dialog's rows: their texts and gravity, the chosen row, the controls' colour. */
    public static class Builder {
        public CharSequence[] items;
        public GravityEnum itemsGravity = GravityEnum.START;
        public int selectedIndex = -1;
        public int widgetColor;
    }

    public TBMaterialDialog(Context context, String title, String message, String positiveText, final ButtonCallback positive,
                            String negativeText, final ButtonCallback negative) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        if (!TextUtils.isEmpty(positiveText)) {
            builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (positive != null) {
                        positive.onClick(TBMaterialDialog.this, DialogAction.POSITIVE);
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (negative != null) {
                        negative.onClick(TBMaterialDialog.this, DialogAction.NEGATIVE);
                    }
                }
            });
        }
        dialog = builder.create();
    }

    TBMaterialDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public Context getContext() {
        return dialog.getContext();
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }
}
