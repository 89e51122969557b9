/*
 * Exposes an identity form component: a list of options to pick from, a select button, a panel
 * title and the text editors. The constructor calls loadData, which fills the option, button,
 * title and editor fields from the component fields. The getters then return those cached objects.
 * The setters write edited editors and the chosen index back into the fields.
 */
package com.alibaba.global.halo.buy.viewmodel;

import android.text.TextUtils;

import app.config.online.JsonUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.global.halo.buy.entity.ActionButton;
import com.alibaba.global.halo.buy.entity.SelectOption;
import com.alibaba.global.halo.buy.entity.TextEdit;
import com.alibaba.android.halo.base.DMViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.ArrayList;
import java.util.List;

public class IdentityEditorViewModel extends DMViewModel {

    public List<SelectOption> selectOptions;
    public ActionButton selectButton;
    public String selectPanelTitle;
    public int selectedIndex;
    public List<TextEdit> editors;

    public IdentityEditorViewModel(IDMComponent component) {
        super(component);
        loadData(component.getData());
    }

    public void loadData(JSONObject data) {
        selectOptions = getSelectOptions();
        selectButton = getSelectButton();
        selectPanelTitle = getSelectPanelTitle();
        editors = getEditors();
    }

    /**
     * Builds one TextEdit per entry of the "editors" array, or an empty list when the array is
     * absent. The list is built once and reused after that.
     */
    public List<TextEdit> getEditors() {
        if (this.editors == null) {
            this.editors = new ArrayList<>();
            if (getFields().getJSONArray("editors") != null)
            for (Object object : getFields().getJSONArray("editors")) {
                JSONObject data = (JSONObject)object;
                this.editors.add(new TextEdit(data));
            }
        }
        return this.editors;
    }

    /**
     * Serialises the list into the fields but leaves the cached editors field as it was.
     */
    public void setEditors(List<TextEdit> editors) {
        writeFields("editors", JsonUtils.toJSON(editors));
    }

    public List<SelectOption> getSelectOptions() {
        if (this.selectOptions == null)
            return this.selectOptions = getList("selectOptions", SelectOption.class);
        return this.selectOptions;
    }

    public ActionButton getSelectButton() {
        if (this.selectButton == null)
            this.selectButton = new ActionButton(getFields().getJSONObject("selectButton"));
        return this.selectButton;
    }

    public String getSelectPanelTitle() {
        return getFields().getString("selectPanelTitle");
    }

    /**
     * fastjson's getIntValue gives 0 for a missing key, so an unset index reads as the first
     * option.
     */
    public int getSelectedIndex() {
        int selectedIndex = getFields().getIntValue("selectedIndex");
        if (TextUtils.isEmpty(selectedIndex+"")) {
            return 0;
        }
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        writeFields("selectedIndex", selectedIndex);
    }
}
