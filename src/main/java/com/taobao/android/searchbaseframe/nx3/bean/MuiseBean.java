package com.taobao.android.searchbaseframe.nx3.bean;

/**
 * The data of an item drawn by the second template engine.
 */
public class MuiseBean extends WeexBean {
}
