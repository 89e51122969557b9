/*
 * Checks that every route group class compiled into this package is registered by the generated
 * root table. The root's groups are loaded into a map, and each group class file found beside the
 * root class is matched against it.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;

import org.junit.Test;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertTrue;

public class RootTableTest {

    /** A group table that leaves pending/ needs its line in ARouter$$Root$$app, or its routes are lost. */
    @Test
    public void everyGroupTableInTheBuildIsReachableFromTheRoot() throws Exception {
        Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
        new ARouter$$Root$$app().loadInto(groups);
        // The directory comes from the root class's resource URL, which turns into a File only
        // when classes are loaded from a directory and not from a jar.
        File dir = new File(ARouter$$Root$$app.class.getResource("ARouter$$Root$$app.class").toURI()).getParentFile();
        for (String file : dir.list()) {
            // The pattern allows no further $ in the group name, so nested classes of a group are
            // not checked.
            if (file.matches("ARouter\\$\\$Group\\$\\$[^$]+\\.class")) {
                String name = getClass().getPackage().getName() + "." + file.replace(".class", "");
                assertTrue(name + " is not in ARouter$$Root$$app", groups.containsValue(Class.forName(name)));
            }
        }
    }
}
