/*
 * Robolectric tests of com.calvera.sdk helpers, run with SdkApplication as the application so its
 * static instance exists. Each test builds its own input: user state, an empty UiManager, a Bundle
 * parcel round trip, a missing config asset and a small zip in a temp folder.
 */
package com.calvera.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.os.Parcel;
import android.widget.FrameLayout;

import com.calvera.sdk.bean.Toolbar;
import com.calvera.sdk.model.UserModel;
import com.calvera.sdk.utils.Icons;
import com.calvera.sdk.utils.ui.UiManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The core helpers of com.calvera.sdk that no screen test reaches on its own. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SdkApplication.class)
public class CalveraCoreTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void sdkApplicationIsTheRunningApplication() {
        // SdkApplication.getInstance must return the very object Robolectric created.
        assertSame(app, SdkApplication.getInstance());
        assertEquals(app.getPackageName(), SdkApplication.getInstance().getPackageName());
    }

    @Test
    public void noUserAfterClearUserOrABadReplyIsNotLoggedIn() {
        UserModel user = UserModel.getInstance();
        // The user is cleared first so the test starts with no one logged in; after that, a string
        // that isn't JSON must not log anyone in.
        user.clearUser();
        assertFalse(user.isLogin());
        user.setUserModel("{not json", "0");
        assertFalse(user.isLogin());
    }

    @Test
    public void goBackWithNoHistoryReportsTheTop() {
        UiManager manager = new UiManager();
        manager.setShowContiner(new FrameLayout(app));
        // With an empty history goBack returns false, and a second call still returns false rather
        // than failing.
        assertFalse(manager.goBack());
        assertFalse(manager.goBack());
    }

    @Test
    public void aToolbarComesBackFromABundle() {
        Bundle bundle = new Bundle();
        // Only url and src are checked after the round trip.
        bundle.putParcelable("toolbar", new Toolbar("11", "0", "msg", "msg", "msg.png", "0", "0", "http://x/msg.html", "1", "1", "0"));
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        // Rewinds the parcel so reading starts where writing began.
        parcel.setDataPosition(0);
        // Toolbar's class loader lets the bundle rebuild the Toolbar object.
        Bundle read = parcel.readBundle(Toolbar.class.getClassLoader());
        Toolbar toolbar = read.getParcelable("toolbar");
        assertEquals("http://x/msg.html", toolbar.url);
        assertEquals("msg.png", toolbar.src);
    }

    @Test
    public void aMissingConfigAssetGivesNull() {
        // The test application ships no config asset, so null is expected.
        assertNull(PluginFactory.getInstance().getConfigFile(app));
    }

    @Test
    public void unzipMakesTheFoldersOfFilesWithoutFolderEntries() throws Exception {
        File dir = Files.createTempDirectory("icons").toFile();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(dir, "icon.zip")))) {
            // Only a file entry is written, with no "icons/" folder entry, so unzip must create
            // the folder itself.
            zip.putNextEntry(new ZipEntry("icons/msg.png"));
            zip.write(new byte[] {1, 2, 3});
            zip.closeEntry();
        }
        File out = new File(dir, "out");
        // Both folders are passed ending in a separator, and the 3 written bytes must appear at
        // out/icons/msg.png.
        assertTrue(Icons.unzip(dir + "/", out + "/", "icon.zip"));
        assertEquals(3, new File(out, "icons/msg.png").length());
    }
}
