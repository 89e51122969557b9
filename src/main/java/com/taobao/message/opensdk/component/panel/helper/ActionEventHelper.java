/*
 * Routes an ActionEvent to the handler registered under its action string. When no handler
 * matches, it falls back to a default handler that does nothing and returns false. Handlers live
 * in one shared map, so registering an action again replaces its earlier handler.
 */
package com.taobao.message.opensdk.component.panel.helper;

import com.taobao.message.uicommon.model.Event;

import java.util.HashMap;
import java.util.Map;

public class ActionEventHelper {
    public static final String ACTION_SCAN = "scancode";
    public static final String ACTION_ALBUM = "album";
    public static final String ACTION_PHOTO = "photo";
    public static final String ACTION_0 = "default";
    public Map<String,ActionHandler> mExtendToolHandlerMap = new HashMap<>();
    public void registerActionHandler(String action,ActionHandler actionHandler) {
        mExtendToolHandlerMap.put(action,actionHandler);
    }

    public void unregisterActionHandler(String action) {
        mExtendToolHandlerMap.remove(action);
    }
    
    public void unregisterAllActionHandler(){
    	mExtendToolHandlerMap.clear();
    }
    
    public ActionHandler defaultHandler = new ActionHandler() {
		@Override
		public boolean execute(ActionEvent event) {
			return false;
		}
    };
    
    /**
     * Null is ignored, so this setter never clears the fallback that dispatchAction uses.
     */
    public void setDefaultHandler(ActionHandler actionHandler){
    	if(actionHandler == null){
    		return;
    	}
    	defaultHandler = actionHandler;
    }

    /**
     * A key mapped to a null handler also falls through to the default handler, and the boolean
     * that a handler returns is ignored here.
     */
    public void dispatchAction(ActionEvent actionEvent) {
        if(mExtendToolHandlerMap.containsKey(actionEvent.action())){
            ActionHandler actionHandler = mExtendToolHandlerMap.get(actionEvent.action());
            if(actionHandler != null){
                actionHandler.execute(actionEvent);
                return;
            }
        }
        defaultHandler.execute(actionEvent);
    }
    
    /**
     * The action is kept as the Event name and the url in arg0, and url() casts arg0 back to
     * String.
     */
    public static class ActionEvent extends Event{
        public ActionEvent(String action){
            super(action);
        }
        public String action() {return name;}
        public void url(String url) {
            arg0 = url;
        }
        public String url() {
            return (String) arg0;
        }
    }
}
