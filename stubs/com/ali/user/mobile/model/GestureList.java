// Stand-in for the login SDK's stored gesture locks (com.ali.user.mobile.model).
package com.ali.user.mobile.model;

import java.util.List;

public class GestureList {
    public List<GestureModel> gestureList;
}
