// Stand-in for the long-connection push SDK's (ACCS) exception.
package com.taobao.accs;

public class AccsException extends Exception {
    public AccsException(String message) {
        super(message);
    }
}
