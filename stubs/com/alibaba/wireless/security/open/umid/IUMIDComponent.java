// Stand-in for the open security SDK's device-token (umid) component interface.
package com.alibaba.wireless.security.open.umid;

public interface IUMIDComponent {
    int initUMIDSync(int env);

    String getSecurityToken(int env);
}
