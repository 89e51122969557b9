/*
 * Runs the accs start-up path under Robolectric with PlatformInfo set to a given environment, and
 * checks what AccsUserStarter.start leaves behind. It looks at the ACCSClient registered for the
 * config's tag and at the shared AccsRuntime singleton. Each test calls PlatformInfo.init before
 * building the config and starting, because the asserted key and environment come from the values
 * given there.
 */
package push.accs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.global.message.SyncServiceRegister;
import com.taobao.accs.ACCSClient;
import com.tmall.falsework.push.TaobaoPushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.platform.PlatformInfo;
import push.accs.callback.ServiceProvider2;

/** The "accs" start-up task: the long connection is set up for the app's tag and binds the app. */
@RunWith(RobolectricTestRunner.class)
public class AccsStartTaskTest {

    @Test
    public void accsTaskInitialisesTheTagAndBindsTheAppWithTheImSyncService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // In the prepare environment the last key given is the one the client is expected to
        // carry, as asserted below.
        PlatformInfo.init(app, PlatformInfo.ENV_PREPARE, "google", "onlineKey", "prepareKey");
        // Built as AppStartupTasks.createAccsTask builds it.
        AccsStartConfig config = new AccsStartConfig();
        config.tag = "tmoversea";
        // The sync register is the only provider; its SERVICE_ID is the key looked up in
        // serviceClasses at the end, expected to map to TaobaoPushService.
        config.serviceProviders = new ServiceProvider2[]{new SyncServiceRegister()};

        AccsUserStarter.start(app, config);

        ACCSClient client = ACCSClient.getAccsClient("tmoversea");
        assertEquals("prepareKey", client.config.appKey);
        assertEquals(1, client.config.configEnv);
        // The client is expected to be bound to the same id PlatformInfo reports after init.
        assertEquals(PlatformInfo.getFullId(), client.boundApp);
        assertTrue(AccsRuntime.getInstance().appBound);
        assertEquals(TaobaoPushService.class.getName(),
                AccsRuntime.getInstance().serviceClasses.get(SyncServiceRegister.SERVICE_ID));
    }

    /**
     * Passes if any line throws AccsException; the throw this test aims at is the final
     * getAccsClient, which is expected to find no client for the tag because the test environment
     * starts none.
     */
    @Test(expected = com.taobao.accs.AccsException.class)
    public void testEnvironmentStartsNoConnection() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The test environment takes a third key, yet no client is expected to come of it.
        PlatformInfo.init(app, PlatformInfo.ENV_TEST, "google", "onlineKey", "prepareKey", "testKey");
        AccsStartConfig config = new AccsStartConfig();
        config.tag = "tmoversea-test";

        AccsUserStarter.start(app, config);

        ACCSClient.getAccsClient("tmoversea-test");
    }
}
