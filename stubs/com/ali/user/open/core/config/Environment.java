// Stand-in for the member SDK's environment (com.ali.user.open.core.config).
package com.ali.user.open.core.config;

public enum Environment {
    ONLINE,
    PRE,
    TEST
}
