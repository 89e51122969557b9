// Stand-in for the web container's offline-package config (android.taobao.windvane.packageapp).
package android.taobao.windvane.packageapp;

public class WVPackageAppConfig {
}
