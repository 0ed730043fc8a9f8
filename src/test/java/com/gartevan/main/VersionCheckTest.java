/*
 * Drives the app's update check end to end against the test backend: it publishes a pair of
 * versions, launches the app, and checks the update dialog, the toasts, the download and the
 * install request that follow. The first test goes through the launcher and the home screen's
 * SelectVideoDialog. With both versions published as 1.0.2 that dialog cannot be cancelled; with
 * the second left at 1.0.0 it can, and only an archive signed like the installed app reaches an
 * install intent. The second test goes through MainActivity's AlertDialog and VersionService,
 * checking the queued DownloadManager request and that only the matching completion broadcast
 * starts the install. The helpers share Robolectric's started-activity queue, which install()
 * drains.
 */
package com.gartevan.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.widget.TextView;

import com.gartevan.AppTestBase;
import com.gartevan.R;
import com.gartevan.login.Activity.AdvertisingActivity;
import com.gartevan.service.VersionService;
import com.gartevan.view.SelectVideoDialog;
import com.gartevan.xiba.home.HomePageActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class VersionCheckTest extends AppTestBase {
    /**
     * Package whose installed signatures the first test sets and whose name the fake archives
     * carry.
     */
    private static final String APP = "com.gartevan.showbar";

    @After
    public void publishTheSeedVersionAgain() {
        // Republishes 1.0.1 and 1.0.0; with these, a launch shows no update dialog, as both tests
        // check before changing them.
        backend().setLatestVersion("1.0.1", "1.0.0");
    }

    @Test
    public void aNewerVersionIsOfferedAtStartAndInstalledOnlyWhenSignedLikeTheApp() {
        loggedInUser();
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // Gives the installed app one signature; an archive whose signature has the same bytes
        // counts as signed like the app.
        pm.getInternalMutablePackageInfo(APP).signatures = new Signature[]{new Signature("0a0b0c")};
        // External-storage path for which the fake archive infos below are registered, named after
        // the 1.0.2 version published later.
        String apk = new File(Environment.getExternalStorageDirectory(), "app-1.0.2.apk").getAbsolutePath();

        startHome();
        // The backend answers off the main thread, so the check needs time before the dialog can
        // be said to be absent.
        runForASecond();
        assertNull(shown());

        // forced: cancel keeps the dialog; the download is the backend's stand-in file, no package: not installed
        backend().setLatestVersion("1.0.2", "1.0.2");
        SelectVideoDialog forced = updateDialog(startHome(), "发现新版本,请升级");
        forced.findViewById(R.id.dialog_cancel).performClick();
        assertEquals("为了您的用户体验,还请您点击升级按钮~", ShadowToast.getTextOfLatestToast());
        assertTrue(forced.isShowing());
        // Tapping upgrade closes even the forced dialog, then ends in the download-failure toast.
        downloaded(forced);

        // optional: cancel closes it; a package signed by another key is not installed, one signed like the app is
        backend().setLatestVersion("1.0.2", "1.0.0");
        SelectVideoDialog optional = updateDialog(startHome(), "是否需要版本升级");
        optional.findViewById(R.id.dialog_cancel).performClick();
        assertFalse(optional.isShowing());
        // Right package name but another key's signature, so this download must also end in the
        // failure toast.
        pm.setPackageArchiveInfo(apk, archive(new Signature("0d0e0f")));
        downloaded(updateDialog(startHome(), "是否需要版本升级"));

        pm.setPackageArchiveInfo(apk, archive(new Signature("0a0b0c")));
        // Makes canRequestPackageInstalls report true, so the app can go on to start the install.
        pm.setCanRequestPackageInstalls(true);
        SelectVideoDialog update = updateDialog(startHome(), "是否需要版本升级");
        update.findViewById(R.id.dialog_download).performClick();
        // install() drains the queue, so the lambda keeps what it found; calling it again after
        // the wait would return null.
        Intent[] started = new Intent[1];
        waitFor("install", () -> (started[0] = install()) != null);
        Intent install = started[0];
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed over as a content URI from the app's FileProvider, with read access
        // granted to the installer.
        assertEquals("com.gartevan.fileProvider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void theLoggedInScreenChecksTheVersionAndItsServiceInstallsTheDownload() {
        loggedInUser();
        // MainActivity runs its own version check; with the published 1.0.1 and 1.0.0 it shows no
        // dialog.
        Robolectric.buildActivity(MainActivity.class).setup();
        runForASecond();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        backend().setLatestVersion("1.0.2", "1.0.0");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor("update notice", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本，是否更新？", shadowOf(notice).getMessage().toString());
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Application app = RuntimeEnvironment.getApplication();
        // Accepting the notice starts VersionService rather than downloading in the activity.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(VersionService.class.getName(), start.getComponent().getClassName());

        // Robolectric only records started services, so the service is created and given one start
        // command here.
        ServiceController<VersionService> service = Robolectric.buildService(VersionService.class, start).create().startCommand(0, 1);
        DownloadManager dm = (DownloadManager) app.getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadowDm = shadowOf(dm);
        assertEquals(1, shadowDm.getRequestCount());
        android.database.Cursor queued = dm.query(new DownloadManager.Query());
        assertTrue(queued.moveToFirst());
        long id = queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID));
        // The request fetches the 1.0.2 APK from the backend's files path.
        assertEquals(backend().baseUrl() + "files/app/app-1.0.2.apk", shadowOf(shadowDm.getRequest(id)).getUri().toString());

        // the device's download manager finishes it; another download's completion is not this one
        install();
        shadowOf(shadowDm.getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // Completion for id + 1, a download the service did not queue; it must start no install.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id + 1));
        idle();
        assertNull(install());
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        idle();
        assertEquals("application/vnd.android.package-archive", install().getType());
    }

    /**
     * Asserts no install request is pending, which also drains the started-activity queue, then
     * launches the app through AdvertisingActivity and returns the home screen it opens.
     */
    private static HomePageActivity startHome() {
        assertNull(install());
        Robolectric.buildActivity(AdvertisingActivity.class).setup();
        return startedActivity(HomePageActivity.class);
    }

    /**
     * Waits for the update dialog, checks its message and the upgrade button's label, and returns
     * it.
     */
    private static SelectVideoDialog updateDialog(HomePageActivity home, String message) {
        waitFor("update dialog", () -> shown() != null);
        SelectVideoDialog dialog = shown();
        assertEquals(message, ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        assertEquals("升级", ((TextView) dialog.findViewById(R.id.dialog_download)).getText().toString());
        return dialog;
    }

    /**
     * The first SelectVideoDialog Robolectric has recorded as shown that is still showing, or
     * null; dismissed ones from earlier launches are skipped.
     */
    private static SelectVideoDialog shown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof SelectVideoDialog && dialog.isShowing()) return (SelectVideoDialog) dialog;
        }
        return null;
    }

    /** Downloads through the dialog and waits for the refusal to install. */
    private static void downloaded(Dialog dialog) {
        // Clears earlier toasts so the wait below can only match a toast from this download.
        ShadowToast.reset();
        dialog.findViewById(R.id.dialog_download).performClick();
        assertFalse(dialog.isShowing());
        waitFor("download", () -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The install request among the activities the app started since the last call, or null. */
    private static Intent install() {
        Intent install = null;
        // Pops started activities until the queue is empty, keeping the last ACTION_VIEW intent,
        // so two calls never return the same intent.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_VIEW.equals(next.getAction())) install = next;
        }
        return install;
    }

    /**
     * PackageInfo the shadow package manager returns for the downloaded archive: the app's package
     * name and one given signature.
     */
    private static PackageInfo archive(Signature signature) {
        PackageInfo info = new PackageInfo();
        info.packageName = APP;
        info.signatures = new Signature[]{signature};
        return info;
    }

    /** Runs the main looper for a second: time for the backend's answers to arrive. */
    static void runForASecond() {
        // Idles repeatedly for a second of wall-clock time, since answers arriving on other
        // threads are posted between idles.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            idle();
        }
    }
}
