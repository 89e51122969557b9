// Stand-in for the login SDK's remembered accounts (com.ali.user.mobile.security).
package com.ali.user.mobile.security;

import java.util.List;

public class LoginHistory {
    public List<HistoryAccount> accountHistory;
    public int index;
}
