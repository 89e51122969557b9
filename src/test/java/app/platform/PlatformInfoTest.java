/*
 * Initialising in the prepare environment with an online and a prepare key makes
 * getEnvironmentAppKey return the prepare key, while getAppKey keeps the online one. A flag put
 * through getStorage reads back through the storage field.
 */
package app.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlatformInfoTest {

    @Test
    public void theEnvironmentPicksItsAppKeyAndStorageKeepsValues() {
        PlatformInfo.init(RuntimeEnvironment.getApplication(), PlatformInfo.ENV_PREPARE, "google", "onlineKey", "prepareKey");

        assertEquals("prepareKey", PlatformInfo.getEnvironmentAppKey());
        assertEquals("onlineKey", PlatformInfo.getAppKey());
        assertEquals("", PlatformInfo.getAppKeyTable().getKey(PlatformInfo.ENV_TEST));

        PlatformInfo.getStorage().putBoolean("introFinished", true);
        assertTrue(PlatformInfo.storage.getBoolean("introFinished", false));
    }
}
