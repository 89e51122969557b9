/*
 * Holds a base string for the registration terms plus a list of policies, each with a title and a
 * link URL.
 */
package com.alibaba.global.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 注册协议参数
 */
public class RegisterPolicyData implements Serializable {
    public String baseStr;

    public List<Policy> policy;

    public static class Policy implements Serializable {
        public String title;
        public String linkUrl;
    }
}
