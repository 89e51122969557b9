// Stand-in for the login SDK's client info sent with registration requests (com.ali.user.mobile.register.model).
package com.ali.user.mobile.register.model;

import com.ali.user.mobile.model.request.MemberRequestBase;

public class RegisterRequestBase extends MemberRequestBase {
}
