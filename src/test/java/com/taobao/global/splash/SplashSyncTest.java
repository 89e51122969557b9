/*
 * Each test drives the splash sync against the backend's material list and checks what ends up
 * stored. freshApp clears the app singletons and the shared pool's queued syncs, so that each test
 * starts with an empty store and no sync of its own under way. The tests edit the list in
 * `server`, and the next forced sync serves the edited list. sync() forces a sync and then polls
 * the material store until a test's predicate holds. find() looks up a stored material by its id.
 */
package com.taobao.global.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.taobao.global.splash.splash.db.MaterialVO;

import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.splash.config.OrangeConfigCache;
import app.threads.Threads;
import backend.Backend;
import backend.handlers.SplashDataListHandler;
import g.r.j.f0.splash.db.MaterialDb;
import g.r.j.f0.splash.fetch.HotSplashController;
import g.r.j.f0.splash.fetch.SplashMaterialManager;

/** Splash material sync rules: what the server lists is stored, downloaded, replaced and dropped. */
@RunWith(RobolectricTestRunner.class)
public class SplashSyncTest {
    /**
     * The backend's shared material list. It starts with splash-1001 as its first entry, and any
     * edit to it is what the next sync serves.
     */
    private List<JsonObject> server;

    @Before
    public void freshApp() {
        // Cleared so that hasHotSplash reflects only the syncs this test runs.
        HotSplashController.instance = null;
        // The start's own delayed sync would race the syncs below.
        SplashMaterialManager started = SplashMaterialManager.instance;
        if (started != null && started.scheduledTask != null) started.scheduledTask.cancel(true);
        SplashMaterialManager.instance = null;
        // So would a delayed sync that an earlier app in this JVM (another test class) left in the shared pool.
        ((ScheduledThreadPoolExecutor) Threads.computationPool()).getQueue().clear();
        MaterialDb.instance = null;
        OrangeConfigCache.configs = null;
        // Read after the resets, so each test edits the list that this test's syncs will be
        // served.
        server = Backend.get().state().shared(SplashDataListHandler.MATERIALS, SplashDataListHandler::load);
    }

    @Test
    public void materialWhoseImageFailsItsChecksumIsStoredButNotShown() throws Exception {
        JsonObject extend = new JsonObject();
        // An imageMd5 is set on splash-1001, and the test expects that material to be stored with
        // isSynced still false.
        extend.addProperty("imageMd5", "00000000000000000000000000000000");
        server.get(0).add("extendInfo", extend);

        // The wait asks only for some stored entry, because an isSynced that never turns true
        // would exhaust the 15 s limit.
        List<MaterialVO> stored = sync(list -> list != null && !list.isEmpty());
        // Gives the image check time to run, so the isSynced read below is its outcome and not an
        // earlier state.
        Thread.sleep(300);
        stored = MaterialDb.getInstance().getMaterialList();

        assertEquals("splash-1001", stored.get(0).materialId);
        assertFalse(stored.get(0).isSynced);
        assertFalse(HotSplashController.getInstance().hasHotSplash());
    }

    @Test
    public void materialTheServerNoLongerListsIsDroppedForItsReplacement() throws Exception {
        // The first sync waits until splash-1001 is both stored and synced, so the replacement
        // starts from a material that can be shown.
        sync(list -> list != null && list.size() == 1 && list.get(0).isSynced);

        // The copy keeps every other field of splash-1001, so only the id and the signature
        // differ, and the original stays untouched until the list is cleared.
        JsonObject next = server.get(0).deepCopy();
        next.addProperty("materialId", "splash-1002");
        next.addProperty("signature", "s1002-v1");
        server.clear();
        server.add(next);
        List<MaterialVO> stored = sync(list -> list != null && list.size() == 1
                && "splash-1002".equals(list.get(0).materialId) && list.get(0).isSynced);

        assertEquals(1, stored.size());
        assertTrue(HotSplashController.getInstance().hasHotSplash());
        assertNull(find(stored, "splash-1001"));
    }

    @Test
    public void materialNeverDownloadedIsDroppedWhenTheServerNoLongerListsIt() throws Exception {
        JsonObject failing = server.get(0).deepCopy();
        failing.addProperty("materialId", "splash-1002");
        failing.addProperty("signature", "s1002-v1");
        // This material gets both an app drawable as its resource and the imageMd5, so it is
        // stored but never synced.
        failing.addProperty("resourceUrl", "android.resource://com.taobao.tmoversea.android/drawable/ic_toast_info");
        JsonObject extend = new JsonObject();
        extend.addProperty("imageMd5", "00000000000000000000000000000000");
        failing.add("extendInfo", extend);
        server.add(failing);
        sync(list -> list != null && list.size() == 2
                && find(list, "splash-1001") != null && find(list, "splash-1001").isSynced);
        Thread.sleep(300);
        assertFalse(find(MaterialDb.getInstance().getMaterialList(), "splash-1002").isSynced);

        // The never-synced splash-1002 is taken out of the served list, while splash-1001 stays in
        // it.
        server.remove(failing);
        List<MaterialVO> stored = sync(list -> list != null && find(list, "splash-1002") == null);

        assertEquals(1, stored.size());
        assertTrue(stored.get(0).isSynced);
    }

    /** Runs the app's forced sync and waits (15 s at most: the sync runs on worker threads) until the stored list passes. */
    private static List<MaterialVO> sync(Predicate<List<MaterialVO>> done) throws Exception {
        SplashMaterialManager.getInstance().scheduleSyncDelayed(0, true);
        List<MaterialVO> stored = null;
        // 600 rounds of 25 ms make the 15 s limit. The first test runs on a null list, which is
        // why every predicate checks for null.
        for (int i = 0; i < 600 && !done.test(stored); i++) {
            Thread.sleep(25);
            // Runs whatever the sync's worker threads queued on the main looper before the store
            // is read.
            shadowOf(Looper.getMainLooper()).idle();
            stored = MaterialDb.getInstance().getMaterialList();
        }
        // On timeout the message shows the last list that was read.
        assertTrue("sync did not store " + stored, done.test(stored));
        return stored;
    }

    private static MaterialVO find(List<MaterialVO> list, String id) {
        for (MaterialVO m : list) {
            if (id.equals(m.materialId)) {
                return m;
            }
        }
        return null;
    }
}
