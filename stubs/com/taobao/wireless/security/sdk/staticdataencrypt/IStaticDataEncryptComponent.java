// Stand-in for the security SDK's static data encryption.
package com.taobao.wireless.security.sdk.staticdataencrypt;

public interface IStaticDataEncryptComponent {
    String staticSafeEncrypt(int algorithm, String keyName, String data);

    String staticSafeDecrypt(int algorithm, String keyName, String data);
}
