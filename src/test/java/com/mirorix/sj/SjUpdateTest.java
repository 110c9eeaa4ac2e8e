/*
 * Tests the update check run by SJSDK init. The server offers version 2 with updateSwitch 2
 * (optional, cancel shown) or 3 (forced, cancel hidden), and the dialog answer decides whether
 * init finishes or a DownloadManager download starts. The download id is kept in download_sp.
 * Tests set the shadow request's status and bytes, notify its URI and idle the main looper so the
 * dialogs update. Success leads to an install intent through the SjUpdateProvider URI, and failure
 * shows the reason and kills the process.
 */
package com.mirorix.sj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.elsavo.jzyx.TestUtil;
import com.elsavo.jzyx.server.StubServer;
import com.mirorix.sj.download.ApkUpdateUtils;
import com.mirorix.sj.platform.SJSDK;
import com.mirorix.sj.utils.ResourceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.Properties;

/** App update: SJSDK init checks the SJ server for a newer version, downloads it with DownloadManager and installs it through UpdateProvider. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SjUpdateTest {
    /**
     * Granted in setUp, so init never stops to ask for them.
     */
    private static final String[] LOCAL = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private StubServer server;
    private Application app;
    private Activity activity;
    private final SjTestSupport.Recorder rec = new SjTestSupport.Recorder();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        SjTestSupport.signInstalledApp(app);
        // the device's system download provider
        PackageInfo downloads = new PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        shadowOf(app.getPackageManager()).installPackage(downloads);
        shadowOf(app).grantPermissions(LOCAL);
        // The SDK's application attach step runs before init, as at app start.
        SJSDK.getInstance().onAppAttachBaseContext(app, app);
        SjTestSupport.withoutUserAndPayPlugins();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        // Puts back no new version and switch 2, so later tests see no update offer.
        server.sj.newVersion = 0;
        server.sj.updateSwitch = "2";
        SjTestSupport.resetSingletons();
        // The download helpers keep their own singletons under differing field names, so each
        // class and field pair is cleared by reflection; unlike resetSingletons, an absent class
        // here throws.
        String[][] statics = {{"com.mirorix.sj.download.ApkUpdateUtils", "mInstance"},
                {"com.mirorix.sj.download.FileDownloadManager", "instance"}, {"com.mirorix.sj.download.SpUtils", "instance"},
                {"com.mirorix.sj.download.provider.UpdateProvider", "mSjPathStrategy"}};
        for (String[] s : statics) {
            Field f = Class.forName(s[0]).getDeclaredField(s[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /**
     * Offers version 2 with the given switch and runs init; the update dialog must appear and hold
     * back init's result.
     */
    private AlertDialog initWithUpdate(String updateSwitch) throws Exception {
        server.sj.newVersion = 2;
        server.sj.updateSwitch = updateSwitch;
        SJSDK.getInstance().init(activity, 0, "YOUR_APP_KEY", "YOUR_RSA_PRIVATE_KEY", rec);
        TestUtil.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(string("sj_update_msg"), shadowOf(dialog).getMessage());
        assertFalse(rec.has("init:1"));
        return dialog;
    }

    private String string(String name) {
        return app.getString(ResourceHelper.getStringId(app, name));
    }

    private ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /**
     * The id the update code stored for its download, or -1 when none was stored.
     */
    private long downloadId() {
        return app.getSharedPreferences("download_sp", Context.MODE_PRIVATE).getLong("sj_download_id", -1);
    }

    /** What the system download provider does: progress on the request's row, then a change notice. */
    private void downloadProgress(long id, int status, long soFar, long total) {
        ShadowDownloadManager.ShadowRequest req = shadowOf(downloads().getRequest(id));
        req.setStatus(status);
        req.setBytesSoFar(soFar);
        req.setTotalSize(total);
        // The change notice on the download's URI makes the update code read the row again, and
        // idling one second runs the resulting UI work, including work delayed up to that time.
        app.getContentResolver().notifyChange(Uri.parse("content://downloads/my_downloads/" + id), null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The downloaded APK: the app's own package as aapt built it. */
    private File downloadApk(long id) throws Exception {
        Properties config = new Properties();
        try (InputStream in = getClass().getResourceAsStream("/com/android/tools/test_config.properties")) {
            // Robolectric's Gradle config file names the resource APK built for this app; that APK
            // is copied to the request's destination.
            config.load(in);
        }
        // The destination comes from the request the update code made, so the file lands where
        // that code looks for it.
        File apk = new File(shadowOf(downloads().getRequest(id)).getDestination().getPath());
        apk.getParentFile().mkdirs();
        Files.copy(new File(config.getProperty("android_resource_apk")).toPath(), apk.toPath());
        return apk;
    }

    @Test
    public void noUpdateInitsPluginsAndLogsTheUpdatedVersion() throws Exception {
        // installed: version 10, after version 9 had run
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 10;
        // sj_old_appver 9 with installed versionCode 10 marks an update, which init reports once
        // in an update log with both versions.
        app.getSharedPreferences("download_sp", Context.MODE_PRIVATE).edit().putString("sj_old_appver", "9").commit();
        // Cleared so exactly one log from this init is counted.
        server.sj.updateLogs.clear();
        SJSDK.getInstance().init(activity, 0, "YOUR_APP_KEY", "YOUR_RSA_PRIVATE_KEY", rec);
        TestUtil.waitFor(() -> rec.has("init:1") && server.sj.updateLogs.size() == 1);
        Map<String, String> log = server.sj.updateLogs.get(0);
        assertEquals("10", log.get("app_version"));
        assertEquals("9", log.get("last_version"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void optionalUpdateAsksAndCancelGoesOnWithTheApp() throws Exception {
        AlertDialog dialog = initWithUpdate("2");
        // Switch 2 is optional, so the cancel button is visible.
        assertEquals(View.VISIBLE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestUtil.waitFor(() -> rec.has("init:1"));
        assertFalse(dialog.isShowing());
        // Cancelling neither kills the process nor starts a download.
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertEquals(0, downloads().getRequestCount());
    }

    @Test
    public void forcedUpdateDownloadsAndInstallsThroughProvider() throws Exception {
        AlertDialog dialog = initWithUpdate("3");
        // Switch 3 is forced, so there is no cancel button.
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, downloads().getRequestCount());
        long id = downloadId();
        // The download fetches the updateUrl the server offered.
        assertEquals(Uri.parse(server.sj.updateUrl), shadowOf(downloads().getRequest(id)).getUri());
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        downloadProgress(id, DownloadManager.STATUS_RUNNING, 30_000_000, 60_000_000);
        // 30,000,000 of 60,000,000 bytes shows as 50: 30e6 * 100 / 60e6.
        assertEquals(50, progress.getProgress());

        // A real APK is written before success is reported; the sizes passed are the file's own
        // length.
        File apk = downloadApk(id);
        downloadProgress(id, DownloadManager.STATUS_SUCCESSFUL, apk.length(), apk.length());
        // Success closes the progress dialog and asks to install.
        assertFalse(progress.isShowing());
        AlertDialog downloaded = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(string("sj_update_downloaded"), shadowOf(downloaded).getMessage());
        downloaded.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The install intent views the file through the app's SjUpdateProvider URI with the APK
        // MIME type and a read grant, so the installer can open it without file access.
        assertEquals("content://com.elsavo.jzyx.SjUpdateProvider/updatesdkapk/Download/sj_game_update.apk", install.getData().toString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void updateAfterADownloadThatIsNoNewerApkDownloadsAgain() throws Exception {
        initWithUpdate("3").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        long first = downloadId();
        // Reported as 1 of 1 bytes done, but no file was written at the destination.
        downloadProgress(first, DownloadManager.STATUS_SUCCESSFUL, 1, 1);
        // the check runs again (the app was started again); the downloaded file is no newer APK
        AlertDialog downloaded = ShadowAlertDialog.getLatestAlertDialog();
        // Runs the update check again, as a restart would; the finished download's file is no
        // newer APK, so it must not be reused.
        ApkUpdateUtils.getInstance().checkUpdate(null);
        TestUtil.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != downloaded);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A new download id proves a fresh download was started.
        assertTrue(downloadId() != first);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        downloadProgress(downloadId(), DownloadManager.STATUS_RUNNING, 30_000_000, 60_000_000);
        assertEquals(50, progress.getProgress());
    }

    /** Robolectric's download rows carry no reason: this one gives them the reason the provider would set. */
    @Implements(DownloadManager.class)
    public static class ReasonDownloadManager extends ShadowDownloadManager {
        static int reason;

        @Implementation
        @Override
        protected Cursor query(DownloadManager.Query query) {
            // Wraps the shadow's cursor and replaces only the COLUMN_REASON value; other columns
            // come from the shadow row.
            return new CursorWrapper(super.query(query)) {
                @Override
                public int getInt(int column) {
                    return column == getColumnIndex(DownloadManager.COLUMN_REASON) ? reason : super.getInt(column);
                }
            };
        }
    }

    @Test
    @Config(shadows = ReasonDownloadManager.class)
    public void failedDownloadShowsTheReasonAndClosesTheApp() throws Exception {
        initWithUpdate("3").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // ERROR_INSUFFICIENT_SPACE must become the sj_update_error_insufficient_space text
        // followed by the close-app notice.
        ReasonDownloadManager.reason = DownloadManager.ERROR_INSUFFICIENT_SPACE;
        downloadProgress(downloadId(), DownloadManager.STATUS_FAILED, 0, 60_000_000);
        assertFalse(progress.isShowing());
        AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(string("sj_update_error_insufficient_space") + string("sj_update_notice_close_app"),
                shadowOf(failed).getMessage().toString());
        failed.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the failure dialog kills the app's own process.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void updateWhileTheDownloadRunsContinuesIt() throws Exception {
        initWithUpdate("3").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        long id = downloadId();
        ShadowDownloadManager.ShadowRequest req = shadowOf(downloads().getRequest(id));
        // Marks the download running at half without a change notice, as if it had progressed
        // while the app was away.
        req.setStatus(DownloadManager.STATUS_RUNNING);
        req.setBytesSoFar(30_000_000);
        req.setTotalSize(60_000_000);
        // the check runs again (the app was started again) while the download goes on
        ApkUpdateUtils.getInstance().checkUpdate(null);
        // The dialog shown before the new check, so the wait below sees the check's own dialog.
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        TestUtil.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != first);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Still one request: accepting again goes on with the running download instead of queuing
        // another.
        assertEquals(1, downloads().getRequestCount());
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        downloadProgress(id, DownloadManager.STATUS_RUNNING, 45_000_000, 60_000_000);
        // 45,000,000 of 60,000,000 bytes is 75 percent, shown in the new progress dialog.
        assertEquals(75, progress.getProgress());
    }

    @Test
    public void providerServesTheDownloadedApkOnly() throws Exception {
        // The external Downloads directory is where the provider URI's Download/sj_game_update.apk
        // path points; the file written there has 5 bytes.
        File dir = app.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        File apk = new File(dir, "sj_game_update.apk");
        Files.write(apk.toPath(), "apk-2".getBytes("UTF-8"));
        Uri uri = Uri.parse("content://com.elsavo.jzyx.SjUpdateProvider/updatesdkapk/Download/sj_game_update.apk");
        // The query gives one row with the file's display name and its size of 5 bytes.
        try (Cursor c = app.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("sj_game_update.apk", c.getString(c.getColumnIndexOrThrow("_display_name")));
            assertEquals(5, c.getLong(c.getColumnIndexOrThrow("_size")));
        }
        // read through the descriptor's own stream: closing the ParcelFileDescriptor needs java.io opened to Robolectric
        try (InputStream in = new FileInputStream(app.getContentResolver().openFileDescriptor(uri, "r").getFileDescriptor())) {
            // A 16-byte buffer takes the whole 5-byte content in one read.
            byte[] b = new byte[16];
            assertEquals("apk-2", new String(b, 0, in.read(b), "UTF-8"));
        }
        try {
            // The ..%2F segments decode to ../ and would leave the provider's root for
            // shared_prefs, so the provider must refuse with a SecurityException.
            app.getContentResolver().openFileDescriptor(Uri.parse(
                    "content://com.elsavo.jzyx.SjUpdateProvider/updatesdkapk/..%2F..%2Fshared_prefs%2Fdownload_sp.xml"), "r");
            throw new AssertionError("a file outside the root was served");
        } catch (SecurityException expected) {
        }
    }
}
