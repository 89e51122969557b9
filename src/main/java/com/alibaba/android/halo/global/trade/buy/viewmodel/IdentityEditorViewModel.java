/*
 * Model for an identity editor: a list of select options with a button and a panel title, plus a
 * list of text editors. The constructor calls loadData, which fills each cache through the lazy
 * getters. The selected index and the edited text fields go back to the component through
 * writeFields.
 */
package com.alibaba.android.halo.global.trade.buy.viewmodel;

import android.text.TextUtils;

import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.android.halo.global.trade.buy.entity.ActionButton;
import com.alibaba.android.halo.global.trade.buy.entity.SelectOption;
import com.alibaba.android.halo.global.trade.buy.entity.TextEdit;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;

import app.config.online.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class IdentityEditorViewModel extends DMViewModel {

    public ActionButton selectButton;
    public List<SelectOption> selectOptions;
    public String selectPanelTitle;
    public List<TextEdit> editors;
    public int selectedIndex;

    public IdentityEditorViewModel(IDMComponent component) {
        super(component);

        // Fills the cached fields at construction, so the getters return them without parsing
        // again.
        loadData(component.getData());
    }

    /**
     * A missing "editors" array yields an empty list, not null. Each element is cast to
     * JSONObject, so an element that is not an object throws ClassCastException. The list is built
     * once and cached.
     */
    public List<TextEdit> getEditors() {
        if (editors == null) {
            editors = new ArrayList<>();
            if (getFields().getJSONArray("editors") != null)
            for (Object object : getFields().getJSONArray("editors")) {
                editors.add(new TextEdit((JSONObject) object));
            }
        }
        return editors;
    }

    public ActionButton getSelectButton() {
        if (selectButton == null) {
            selectButton = new ActionButton(getFields().getJSONObject("selectButton"));
        }

        return selectButton;
    }

    public List<SelectOption> getSelectOptions() {
        if (selectOptions == null) {
            selectOptions = getList("selectOptions", SelectOption.class);
        }
        return selectOptions;
    }

    public String getSelectPanelTitle() {
        return getFields().getString("selectPanelTitle");
    }

    public int getSelectedIndex() {
        // fastjson's getIntValue returns 0 when the key is missing, so an unset index reads as 0.
        int index = getFields().getIntValue("selectedIndex");
        if (TextUtils.isEmpty("" + index)) {
            return 0;
        }
        return index;
    }

    /**
     * Ignores its argument and reads from getFields(). Calling the caching getters again returns
     * the same objects, while selectPanelTitle is a plain copy that is not refreshed later.
     */
    public void loadData(JSONObject data) {
        selectOptions = getSelectOptions();
        selectButton = getSelectButton();
        selectPanelTitle = getSelectPanelTitle();
        editors = getEditors();
    }

    /**
     * Serialises the list with JsonUtils.toJSON before writing it. The cached editors field is not
     * replaced, so getEditors keeps returning the list it built earlier.
     */
    public void setEditors(List<TextEdit> editors) {
        writeFields("editors", JsonUtils.toJSON(editors));
    }

    public void setSelectedIndex(int index) {
        writeFields("selectedIndex", index);
    }
}
