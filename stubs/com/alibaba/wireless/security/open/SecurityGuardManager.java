// Stand-in for the open security SDK's manager: it hands out the device-token (umid) component.
package com.alibaba.wireless.security.open;

import android.content.Context;

import com.alibaba.wireless.security.open.umid.IUMIDComponent;

import java.util.UUID;

public class SecurityGuardManager {
    public static volatile SecurityGuardManager instance;
    public final String token = UUID.randomUUID().toString().replace("-", "");

    public static SecurityGuardManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SecurityGuardManager.class) {
                if (instance == null) {
                    instance = new SecurityGuardManager();
                }
            }
        }
        return instance;
    }

    /** The component starts at once (code 200) and gives this process's random device token. */
    public IUMIDComponent getUMIDComp() {
        return new IUMIDComponent() {
            @Override
            public int initUMIDSync(int env) {
                return 200;
            }

            @Override
            public String getSecurityToken(int env) {
                return token;
            }
        };
    }
}
