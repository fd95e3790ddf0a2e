package com.taldatec.cfzy.sell_android_app;

import static com.taldatec.cfzy.sell_android_app.Jobs.customToastText;
import static com.taldatec.cfzy.sell_android_app.Jobs.text;
import static com.taldatec.cfzy.sell_android_app.Jobs.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Process;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    private final MockWebServer server = new MockWebServer();
    private final byte[] apk = new byte[300 * 1024];
    private String version = "2.0.0";
    private String upgrade = "N";
    private boolean downloadFails;
    private boolean slowDownload;
    private MainActivity activity;
    private MainActivity.JsInteraction page;

    @Before
    public void setUp() throws Exception {
        new java.util.Random(7).nextBytes(apk);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                String link = server.url("/download/app.apk").toString();
                if (path.startsWith("/rest/CHENGFENG_GET_VERSION")) {
                    return envelope("{\"versionName\":\"" + version + "\",\"tfUpgrade\":\"" + upgrade
                            + "\",\"versionDesc\":\"修复问题\",\"appLink\":\"" + link + "\"}");
                } else if (path.startsWith("/rest/CHENGFENG_GET_XDT_LINK")) {
                    return envelope("{\"content\":{\"androidDownloadUrl\":\"" + link + "\"}}");
                } else if (downloadFails) {
                    return new MockResponse().setResponseCode(404);
                }
                MockResponse download = new MockResponse().setBody(new Buffer().write(apk));
                return slowDownload ? download.throttleBody(1024, 20, TimeUnit.MILLISECONDS) : download;
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), HttpUrl.get(System.getProperty("baceUrl")).port());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        new File("sdcard").mkdirs();
        Jobs.forgetFileProviderRoots();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        page = Jobs.page(activity);
        // the first start's own check offers 2.0.0
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static MockResponse envelope(String results) {
        String quoted = results.replace("\\", "\\\\").replace("\"", "\\\"");
        return new MockResponse().setBody("{\"status\":\"Y\",\"error_code\":200,\"error_msg\":\"ok\",\"results\":\"" + quoted + "\"}");
    }

    private Dialog askAgain(Runnable ask) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        if (before != null) {
            before.dismiss();
        }
        ask.run();
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void forcedUpdateIsDownloadedInstalledAndTheOldAppEnds() throws Exception {
        upgrade = "Y";
        Dialog dialog = askAgain(page::versionDetection);
        assertEquals("升级版本  2.0.0", text(dialog, R.id.default_dialog_title_tv));
        assertEquals("修复问题", text(dialog, R.id.default_dialog_message_tv));

        dialog.findViewById(R.id.default_dialog_right_btn).performClick();
        Intent install = waitForInstall();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        File file = new File(CustomApp.app.saveFilePath, "2.0.0Apk.apk");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("300.00KB", text(ShadowDialog.getLatestDialog(), R.id.default_dialog_size_tv));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    private Intent waitForInstall() throws Exception {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        return started[0];
    }

    @Test
    public void sameVersionSaysUpToDate() throws Exception {
        version = "1.0.0";
        ShadowToast.reset();
        page.versionDetection();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("当前已为最新版本", customToastText());
    }

    @Test
    public void failedDownloadSaysSoAndLeavesNoFile() throws Exception {
        downloadFails = true;
        File stale = new File(CustomApp.app.saveFilePath, "2.0.0Apk.apk");
        stale.getParentFile().mkdirs();
        stale.createNewFile();
        ShadowDialog.getLatestDialog().findViewById(R.id.default_dialog_right_btn).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> "下载失败".equals(text(progress, R.id.default_dialog_message_tv)));
        assertFalse(stale.exists());
    }

    @Test
    public void cancelledDownloadCanBeTriedAgain() throws Exception {
        slowDownload = true;
        ShadowDialog.getLatestDialog().findViewById(R.id.default_dialog_right_btn).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        progress.findViewById(R.id.default_dialog_right_btn).performClick();
        waitFor(() -> "下载失败".equals(text(progress, R.id.default_dialog_message_tv)));

        slowDownload = false;
        askAgain(page::versionDetection).findViewById(R.id.default_dialog_right_btn).performClick();
        waitForInstall();
        assertArrayEquals(apk, Files.readAllBytes(new File(CustomApp.app.saveFilePath, "2.0.0Apk.apk").toPath()));
    }

    @Test
    public void startXdtOffersTheServersLinkWhenNotInstalled() throws Exception {
        Dialog dialog = askAgain(page::startXDT);
        assertEquals("安装鲜道通", text(dialog, R.id.default_dialog_title_tv));
        dialog.findViewById(R.id.default_dialog_right_btn).performClick();
        assertEquals(Intent.ACTION_VIEW, waitForInstall().getAction());
        assertTrue(new File(CustomApp.app.saveFilePath, "1.0Apk.apk").exists());
    }

    @Test
    public void startXdtOpensItWhenInstalled() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.zx.cfwlpt";
        shadowOf(activity.getPackageManager()).installPackage(info);
        page.startXDT();
        assertEquals(new ComponentName("com.zx.cfwlpt", "com.zx.cfwlpt.ui.MainActivity"),
                shadowOf(activity).getNextStartedActivity().getComponent());
    }
}
