/*
 * Backs a Weex radio-style component with a GlobalButtonView inflated from a layout and keeps its
 * checked state in step with the DOM. Registering the "change" event lazily builds one
 * checked-change listener and attaches it to the host view. A user toggle then fires "change" and
 * writes the new "checked" attribute back. A "checked" property from script sets the state through
 * setChecked, which detaches the listener during the update so that no event fires.
 */
package com.taobao.global.hybrid.weex.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.CompoundButton;

import com.taobao.global.hybrid.weex.view.GlobalButtonView;
import com.taobao.tmoversea.android.R;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.Component;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.utils.WXUtils;


import java.util.HashMap;
import java.util.Map;

@Component(lazyload = false)
public class GlobalRadioButton extends WXComponent<GlobalButtonView> {

    /**
     * Stays null until a "change" event is first registered while the host view exists, so
     * setChecked attaches null before then.
     */
    public CompoundButton.OnCheckedChangeListener mListener;

    public GlobalRadioButton(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    public void addEvent(String event) {
        super.addEvent(event);

        if (event != null && event.equals("change")) {
            if (getHostView() != null) {
                // The listener is built once and reused, so registering "change" again attaches
                // the same instance.
                if (mListener == null) {
                    mListener = (buttonView, isChecked) -> {
                        Map<String, Object> params = new HashMap<>(2);
                        params.put("value", isChecked);

                        // The DOM change mirrors the toggle into the node's attrs: checking the
                        // button fires {value: true} along with attrs {checked: "true"}.
                        Map<String, Object> domChanges = new HashMap<>(1);
                        Map<String, String> attrsChanges = new HashMap<>(1);
                        attrsChanges.put("checked", Boolean.toString(isChecked));
                        domChanges.put("attrs", attrsChanges);
                        fireEvent("change", params, domChanges);
                    };
                }
                getHostView().setOnCheckedChangeListener(mListener);
            }
        }
    }

    @Override
    public void removeEventFromView(String event) {
        super.removeEventFromView(event);
        // Only the view loses the listener; mListener keeps its reference.
        if (getHostView() != null && "change".equals(event)) {
            getHostView().setOnCheckedChangeListener(null);
        }
    }

    @WXComponentProp(name = "checked")
    public void setChecked(boolean checked) {
        // detach the listener so a programmatic change fires no event
        getHostView().setOnCheckedChangeListener(null);
        getHostView().setChecked(checked);
        getHostView().setOnCheckedChangeListener(mListener);
    }

    @Override
    public boolean setProperty(String key, Object param) {
        if ("checked".equals(key)) {
            // A null default lets a value that cannot be read as a boolean leave the current state
            // unchanged.
            Boolean checked = WXUtils.getBoolean(param, null);
            if (checked != null) {
                setChecked(checked);
            }
            // Returns true even when the value was ignored, so the superclass never handles
            // "checked".
            return true;
        }
        return super.setProperty(key, param);
    }

    @Override
    public GlobalButtonView initComponentHostView(Context context) {
        // Inflated without a parent, so the layout's root view must be a GlobalButtonView or this
        // cast fails.
        return (GlobalButtonView) LayoutInflater.from(context).inflate(R.layout.view_weex_radio_button, null, false);
    }
}
