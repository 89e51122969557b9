/*
 * Text widget whose clipboard and selection actions can be switched off. setAllowCopyPaste toggles
 * long-click and installs or clears action-mode callbacks, and onTextContextMenuItem swallows menu
 * actions while allowCopyPaste is false, so both paths must agree on the flag.
 */
package com.taobao.global.hybrid.weex.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import ui.widget.IconButton;

public class GlobalEditText extends IconButton {
    public boolean allowCopyPaste = true;

    public GlobalEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // When copy-paste is off, every context-menu item id is reported as handled without
        // running it, so cut, copy and paste do nothing; otherwise the superclass performs the
        // action.
        return !allowCopyPaste || super.onTextContextMenuItem(id);
    }

    public void setAllowCopyPaste(boolean allowCopyPaste) {
        this.allowCopyPaste = allowCopyPaste;
        if (this.allowCopyPaste) {
            setLongClickable(true);
            // Null callbacks restore the default selection and insertion menus.
            setCustomSelectionActionModeCallback(null);
            // The insertion action-mode callback setter exists only from Android M, so older
            // versions skip it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setCustomInsertionActionModeCallback(null);
            }
        }else {
            setLongClickable(false);
            setTextIsSelectable(false);
            // Returning false from onCreateActionMode stops the action mode from starting, so
            // neither the selection toolbar nor the insertion toolbar appears.
            ActionMode.Callback callback = new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {

                }
            };
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setCustomInsertionActionModeCallback(callback);
            }
            setCustomSelectionActionModeCallback(callback);
        }
    }
}
