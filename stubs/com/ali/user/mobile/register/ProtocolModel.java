// Stand-in for the login SDK's terms text (com.ali.user.mobile.register): the title and the links its keywords open.
package com.ali.user.mobile.register;

import java.util.Map;

public class ProtocolModel {
    public String protocolTitle;
    public Map<String, String> protocolItems;
    public int protocolItemColor;
}
