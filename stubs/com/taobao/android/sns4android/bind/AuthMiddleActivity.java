// Stand-in for the social sign-in module's hand-over screen to another app of the maker (com.taobao.android.sns4android.bind): only its request code is used here.
package com.taobao.android.sns4android.bind;

public final class AuthMiddleActivity {
    public static final int OPEN_TAOBAO = 1001;

    private AuthMiddleActivity() {
    }
}
