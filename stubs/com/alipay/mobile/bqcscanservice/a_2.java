// Stand-in for the maker's scan SDK (camera scan service): no camera here; gallery pictures are decoded with ZXing.
package com.alipay.mobile.bqcscanservice;

/**
 * Stand-in for the scan SDK's camera callback. b(time) tells the camera opened, i(error) that it
 * failed; the stand-in camera calls no other.
 */
public interface a_2 {
    void a();

    void b(long timestamp);

    void c();

    void d();

    void e();

    void f();

    void g();

    void h();

    void i(BQCScanError error);

    void j();

    void k();

    void l();

    void m();

    void n(boolean success, long time);
}
