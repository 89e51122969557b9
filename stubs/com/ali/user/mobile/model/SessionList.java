// Stand-in for the login SDK's stored sessions (com.ali.user.mobile.model).
package com.ali.user.mobile.model;

import java.util.List;

public class SessionList {
    public List<SessionModel> sessionModels;
}
