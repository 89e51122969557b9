// Stand-in for the media SDK's video proxy-cache exception (a cache source could not be read or
// written); the app's cache sources declare it.
package com.taobao.taobaoavsdk.cache.library;

public class ProxyCacheException extends Exception {
}
