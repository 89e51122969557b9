/*
 * Rejects data whose owner is not logged in: it builds a login identifier from the object's
 * namespace, account type and user id through the configured login adapter, falling back to an
 * empty identifier, and returns true when Login says that identifier is not logged in.
 */
package com.taobao.message.sync.common.filter;

import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.util.Login;
import com.taobao.message.sync.common.TaskFilter;

/**
 * 
 * check login
 * if is not login , filter
 * */
public class CheckLoginStatusTaskFilter<E extends LoginDataProvider> implements TaskFilter<E>{

    @Override
    public boolean filter(E object) {
        String identifier = "";
        if(ConfigManager.getInstance().getLoginAdapter() != null && object != null){
            identifier = ConfigManager.getInstance().getLoginAdapter().getIdentifier(object.getNamespace(), object.getAccountType(),  object.getUserId());
        }
        return !Login.isLogin(identifier);
    }
    
}
