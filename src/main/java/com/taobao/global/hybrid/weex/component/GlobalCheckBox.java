/*
 * Backs a Weex checkbox component with an inflated native checkbox view, mirroring its checked
 * state in both directions. The "checked" property sets the view with its listener briefly
 * removed, so script-driven changes raise no event. User toggles run through one shared listener
 * that fires a "change" event and writes the new "checked" attribute back to the DOM.
 */
package com.taobao.global.hybrid.weex.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.CompoundButton;

import com.taobao.global.hybrid.weex.view.GlobalCheckBoxView;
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
/**
 *  只监听value值的变化而俘获的change事件(在不修改checkbox的情况下点击checkbox是不会进行change事件的回调的)
 *  对应的end事件不进行抛出
 *  其它事件暂不进行抛出
 */
public class GlobalCheckBox extends WXComponent<GlobalCheckBoxView> {
    /**
     * Created once, the first time "change" is added while the host view exists; setChecked
     * reattaches this same instance after every programmatic update.
     */
    public CompoundButton.OnCheckedChangeListener mListener;

    public GlobalCheckBox(WXSDKInstance instance, WXVContainer parent
            , BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    public void addEvent(final String type) {
        super.addEvent(type);
        if(type == null){
            return;
        }
        if(type.equals("change")){
            // Without a host view at this point, no listener is attached here.
            if(getHostView() != null){
                if(mListener == null){
                    mListener = new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            // For a tap that checks the box, this sends value true plus attrs
                            // {checked: "true"}, keeping the DOM attribute in step with the view.
                            Map<String, Object> params = new HashMap<>(2);
                            params.put("value", isChecked);
                            Map<String, Object> domChanges = new HashMap<>(1);
                            Map<String, String> attrsChanges = new HashMap<>(1);
                            attrsChanges.put("checked",Boolean.toString(isChecked));
                            domChanges.put("attrs", attrsChanges);
                            fireEvent("change", params, domChanges);
                        }
                    };
                }
                getHostView().setOnCheckedChangeListener(mListener);
            }
        }
    }

    @Override
    public void removeEventFromView(String event) {
        super.removeEventFromView(event);
        if(getHostView() != null && "change".equals(event)){
            getHostView().setOnCheckedChangeListener(null);
        }
    }

    @WXComponentProp(name = "checked")
    public void setChecked(boolean checked){
        // Detaching first keeps a programmatic set from firing "change"; if mListener is still
        // null, the view stays without a listener.
        getHostView().setOnCheckedChangeListener(null);
        getHostView().setChecked(checked);
        getHostView().setOnCheckedChangeListener(mListener);
    }

    @Override
    public boolean setProperty(String key, Object value) {
        if ("checked".equals(key)) {
            // A value that cannot be read as a boolean gives null and is ignored, yet true is
            // still returned, so the superclass never handles "checked".
            Boolean checked = WXUtils.getBoolean(value, null);
            if(checked != null){
                setChecked(checked);
            }
            return true;
        }
        return super.setProperty(key, value);
    }

    @Override
    public GlobalCheckBoxView initComponentHostView(Context context) {
        // Inflated without a parent; the cast requires the layout's root to be a
        // GlobalCheckBoxView.
        return (GlobalCheckBoxView) LayoutInflater.from(context).inflate(R.layout.view_weex_checkbox, null, false);
    }
}
