package com.taobao.global.homepage;

import static org.junit.Assert.assertTrue;

import com.taobao.global.detail.ui.TmgProductDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import host.Host;

/** The home tab a new user lands on after the intro: the backend's feed, whose cards open their targets. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    private static List<String> feed(Host host) {
        List<String> texts = host.settle().texts();
        for (int i = 0; i < 50 && !texts.contains("Trail Running Jacket"); i++) {
            texts = host.settle().texts();
        }
        return texts;
    }

    @Test
    public void homeTabShowsTheFlashSaleAndItsCardOpensTheProduct() {
        Host host = new Host().start("");
        host.tap("Start shopping");

        List<String> texts = feed(host);
        assertTrue(String.valueOf(texts), texts.contains("Trail Running Jacket"));
        assertTrue(String.valueOf(texts), texts.contains("TWD 2490"));

        host.tap("Trail Running Jacket");
        assertTrue(String.valueOf(host.top()), host.top() instanceof TmgProductDetailActivity);
        for (int i = 0; i < 50 && !host.texts().contains("Trail Running Jacket"); i++) host.settle();
        assertTrue(String.valueOf(host.texts()), host.texts().contains("Trail Running Jacket"));
    }
}
