package com.taobao.android.sns4android.model;

/**
 * Names a social app and holds its installed and H5-auth flags, both as strings.
 */
public class SNSAppModel {

	public String snsAppName;

	public String installed;

	public String canAuthByH5;
}
