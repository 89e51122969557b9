/*
 * Backs an editable text field. The getters read labels, value, error text and the editable flag
 * from the component fields, and setValue writes the new value back under the same "value" key
 * through writeFields. The edit button is built once and cached.
 */
package com.alibaba.android.halo.global.trade.buy.viewmodel;

import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.android.halo.global.trade.buy.entity.ActionButton;
import com.taobao.android.ultron.common.model.IDMComponent;

public class TextEditViewModel extends DMViewModel {

    public ActionButton mEditButton;

    public TextEditViewModel(IDMComponent component) {
        super(component);
    }

    public String getName() {
        return getFields().getString("name");
    }

    public String getIcon() {
        return getFields().getString("icon");
    }

    public String getErrorMsg() {
        return getFields().getString("errorMsg");
    }

    public String getValue() {
        return getFields().getString("value");
    }

    public void setValue(String value) {
        writeFields("value", value);
    }

    /**
     * Reads the "editorTitle" key.
     */
    public String getEditTitle() {
        return getFields().getString("editorTitle");
    }

    public String getPlaceHolder() {
        return getFields().getString("placeHolder");
    }

    /**
     * Boxed result, so callers should check for null before unboxing.
     */
    public Boolean getEditable() {
        return getFields().getBoolean("editable");
    }

    /**
     * Built from the "editButton" object on the first call and kept in mEditButton for later
     * calls.
     */
    public ActionButton getActionButton() {
        if (mEditButton == null) {
            mEditButton = new ActionButton(getFields().getJSONObject("editButton"));
        }
        return mEditButton;
    }
}
