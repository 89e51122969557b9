package com.taobao.android.searchbaseframe.net;

/**
 * Options of one search request that a request adapter turns into NetRequest options.
 */
public class RequestOptions extends NetRequest.Options {
}
