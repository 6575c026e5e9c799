package com.quicksdk.apiadapter.heihei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The screens find every resource by name: the packaged res/ must answer those look-ups. */
@RunWith(RobolectricTestRunner.class)
public class ResourceUtilTest {

    @Test
    public void findsPackagedResourcesByNameAndAnswersZeroForUnknownNames() {
        Context context = RuntimeEnvironment.getApplication();
        int id = ResourceUtil.getStringId(context, "app_name");
        assertNotEquals(0, id);
        assertEquals("guopan", context.getString(id));
        assertEquals(0, ResourceUtil.getLayoutId(context, "no_such_layout"));
    }
}
