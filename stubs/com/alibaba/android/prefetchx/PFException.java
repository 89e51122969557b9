// Stand-in for the prefetch library's checked exception (a prefetch store could not read or write a
// value); the app's prefetch stores declare it.
package com.alibaba.android.prefetchx;

public class PFException extends Exception {
}
