package app.traffic.referrer;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.android.installreferrer.api.ReferrerDetails;
import com.taobao.global.traffic.active.ReferrerSdk;
import com.taobao.global.traffic.active.network.TrafficActiveParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import traffic.util.TrafficParamFactory;

/** Device activation: the activation request carries the install referrer that Play answered. */
@RunWith(RobolectricTestRunner.class)
public class ActivationTest {

    @Test
    public void theActivationRequestCarriesTheReferrerClickAndInstallTimes() {
        // What Play's referrer service answers: the ad was clicked, then the install began 90 s later.
        Bundle answer = new Bundle();
        answer.putString("install_referrer", "utm_source=ad");
        answer.putLong("referrer_click_timestamp_seconds", 1700000000L);
        answer.putLong("install_begin_timestamp_seconds", 1700000090L);
        ReferrerSdk.getDefaultInstance().client.mReferrerDetails = new ReferrerDetails(answer);

        TrafficActiveParam param = TrafficParamFactory.createActiveParam();
        assertEquals(1700000000L, param.refferClickTime);
        assertEquals(1700000090L, param.refferInstallTime);
    }
}
