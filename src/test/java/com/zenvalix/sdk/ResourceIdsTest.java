/*
 * Compares each hand-written resource id with the id the build actually gave that resource. For
 * every nested class of an R class (such as layout or string), each field name is looked up as a
 * resource of that type in the app's package. Where such a resource exists, the field's value must
 * equal its id. The count of matched fields must be at least 70 for the SDK's R and exactly 2 for
 * merge_guard's R, and two lookups by id confirm the mapping works in both directions.
 */
package com.zenvalix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Each id of the two hand-written R classes whose resource the project writes names that resource. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    private static int check(Class<?> r, Resources resources, String pkg) throws Exception {
        int checked = 0;
        for (Class<?> type : r.getDeclaredClasses()) {
            for (Field field : type.getDeclaredFields()) {
                // getIdentifier returns 0 when no resource has that type and name. Those fields
                // are skipped rather than failed, so only resources the project writes are
                // counted.
                int written = resources.getIdentifier(field.getName(), type.getSimpleName(), pkg);
                if (written != 0) {
                    // The failure message names the resource as type/name, for example
                    // layout/sms_login.
                    assertEquals(type.getSimpleName() + "/" + field.getName(), written, field.getInt(null));
                    checked++;
                }
            }
        }
        return checked;
    }

    @Test
    public void handWrittenIdsNameTheResourcesTheProjectWrites() throws Exception {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        assertTrue(check(R.class, resources, pkg) >= 70);
        assertEquals(2, check(com.melvaro.merge_guard.R.class, resources, pkg));
        assertEquals("合成守卫", resources.getString(com.melvaro.merge_guard.R.string.app_name));
        assertEquals("sms_login", resources.getResourceEntryName(R.layout.sms_login));
    }
}
