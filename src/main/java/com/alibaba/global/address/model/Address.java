/*
 * Serializable address node record holding its id, parent id and names in several forms.
 */
package com.alibaba.global.address.model;

import java.io.Serializable;

public class Address implements Serializable {
    public String id;
    public String parentId;
    public String name;
    public String nameLocal; //当地语言名称
    public String displayName; // 展示名
}
