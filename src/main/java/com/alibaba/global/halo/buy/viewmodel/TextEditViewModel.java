/*
 * View model for an editable text component that reads its label, state and value from the
 * component fields. It caches the edit button, and setValue writes the "value" field through
 * writeFields.
 */
package com.alibaba.global.halo.buy.viewmodel;

import com.alibaba.global.halo.buy.entity.ActionButton;
import com.alibaba.android.halo.base.DMViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

/**
 * TextEditViewModel
 */
public class TextEditViewModel extends DMViewModel {

    public ActionButton mEditButton;

    public TextEditViewModel(IDMComponent component) {
        super(component);
    }

    public ActionButton getActionButton() {
        // The button is built once from the "editButton" JSON and then reused, so later changes to
        // that field are not reflected.
        if (mEditButton == null) {
            mEditButton = new ActionButton(getFields().getJSONObject("editButton"));
        }
        return mEditButton;
    }

    public Boolean getEditable() {
        // Boxed result, so it can be null when the field is absent.
        return getFields().getBoolean("editable");
    }

    public String getErrorMsg() {
        return getFields().getString("errorMsg");
    }

    public String getIcon() {
        return getFields().getString("icon");
    }


    public String getName() {
        return getFields().getString("name");
    }

    public String getPlaceHolder() {
        return getFields().getString("placeHolder");
    }


    public String getValue() {
        return getFields().getString("value");
    }

    public void setValue(String value) {
        // Goes through writeFields, while getValue reads the fields map directly.
        writeFields("value", value);
    }

}
