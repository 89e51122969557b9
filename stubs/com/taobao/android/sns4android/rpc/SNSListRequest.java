// Stand-in for the social sign-in module's launch-info request body (com.taobao.android.sns4android.rpc).
package com.taobao.android.sns4android.rpc;

import com.taobao.android.sns4android.model.SNSAppModel;

import java.util.ArrayList;

public class SNSListRequest {
    public ArrayList<SNSAppModel> snsAppList;
    public String clientLastLoginEntrance;
    public int site;
    public String snsSource;
}
