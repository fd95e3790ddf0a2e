/*
 * Drives MainActivity's page jobs through Robolectric shadows of the activity, the WebView and its
 * clients. It covers login storage, the album and camera picture chooser, link routing, the error
 * and refresh views, the back key and the status bar. setUp builds a fresh activity and takes its
 * XDYApp bridge. It then discards activities started during launch, so each test sees only the
 * ones it starts itself. Finally it clears the FileProvider roots, so camera URIs resolve against
 * this test's storage folder.
 */
package com.taldatec.cfzy.sell_android_app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class PageJobsTest {

    private MainActivity activity;
    private WebView webView;
    private MainActivity.JsInteraction page;
    /**
     * Starts as a non-null value, so a later assertNull proves the callback really received null.
     */
    private Uri[] chosen = {Uri.EMPTY};

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = activity.findViewById(R.id.main_loadweb_wv);
        page = Jobs.page(activity);
        shadowOf(activity).clearNextStartedActivities();
        Jobs.forgetFileProviderRoots();
    }

    @Test
    public void loginIsKeptAcrossRestartsAndClearedOnExit() {
        // The value is saved through one activity and read through a second one built afterwards,
        // so it must come from storage. appExit then clears it, so even the first activity's
        // bridge reads "".
        page.saveLoginMessage("{\"user\":\"a\"}");
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.JsInteraction again = Jobs.page(restarted);
        assertEquals("{\"user\":\"a\"}", again.getLoginMessage());
        again.appExit();
        assertEquals("", page.getLoginMessage());
    }

    /** The page's file input, answered with 相机 (positive) or 相册 (negative). */
    private void choose(int button) {
        // Opens the file chooser with a callback that records what the page would receive. It then
        // answers the choice dialog and drains the looper so any queued work runs.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, value -> chosen = value, null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请选择图片上传方式", shadowOf(dialog).getTitle());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void albumPictureReachesThePage() {
        choose(DialogInterface.BUTTON_NEGATIVE);
        // The album path starts a system chooser that wraps an ACTION_GET_CONTENT request for
        // images.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        Uri picture = Uri.parse("content://media/external/images/1");
        // receiveResult delivers the result for the started chooser as the system would. RESULT_OK
        // with data hands exactly that one URI to the page.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture));
        assertArrayEquals(new Uri[]{picture}, chosen);

        choose(DialogInterface.BUTTON_NEGATIVE);
        // A cancelled pick must still answer the callback, with null. Otherwise the page's file
        // input stays waiting and cannot open again.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(chosen);
    }

    @Test
    public void cameraPhotoReachesThePageOnceAllowed() {
        choose(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Camera permissions are requested with code 1. Denying the first one, with the rest
        // granted, shows the no-camera dialog and answers the page with null.
        assertEquals(1, asked.requestCode);
        activity.onRequestPermissionsResult(1, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, 0, 0});
        assertEquals("无法拍照", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertNull(chosen);

        // Once all three permissions are granted, choosing the camera starts ACTION_IMAGE_CAPTURE
        // straight away with an output URI from the app's FileProvider.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        choose(DialogInterface.BUTTON_POSITIVE);
        Intent capture = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.taldatec.cfzy.sell_android_app.fileProvider", photo.getAuthority());
        // RESULT_OK without data still returns the output URI, because the photo is written to
        // that location rather than returned in the intent.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[]{photo}, chosen);
    }

    @Test
    public void telLinksDialOwnPagesLoadInPlaceAndOthersOpenInTheBrowser() {
        // Links take three routes. A tel: link opens the dialer, and a link under baceUrl loads in
        // the WebView. Any other link starts ACTION_VIEW while the WebView keeps its last page.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:10000000000");
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10000000000", dial.getDataString());
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, CustomApp.app.baceUrl + "order");
        assertEquals(CustomApp.app.baceUrl + "order", shadowOf(webView).getLastLoadedUrl());
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://example.org/");
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(CustomApp.app.baceUrl + "order", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void failedPagesShowTheRefreshAndGoodOnesHideIt() {
        View error = activity.findViewById(R.id.main_error_ll);
        boolean[] mainFrame = {false};
        // The WebResourceRequest is a dynamic proxy. getUrl returns a URI and every other method
        // returns mainFrame[0], so isForMainFrame follows the flag.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse("x") : mainFrame[0]);
        WebResourceError failed = new WebResourceError() {
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        };
        // An error on a sub-resource leaves the error view hidden after the page finishes. Only a
        // main-frame error shows it.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, request, failed);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "x");
        assertEquals(View.GONE, error.getVisibility());
        mainFrame[0] = true;
        shadowOf(webView).getWebViewClient().onReceivedError(webView, request, failed);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "x");
        assertEquals(View.VISIBLE, error.getVisibility());

        // Refresh reloads exactly once, and the next finish without an error hides the error view
        // again.
        activity.findViewById(R.id.main_refresh_tv).performClick();
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "x");
        assertEquals(View.GONE, error.getVisibility());

        // A page title that is itself an http URL also makes the next finish show the error view.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "http://203.0.113.10/wechat");
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "x");
        assertEquals(View.VISIBLE, error.getVisibility());
    }

    @Test
    public void backGoesBackInThePageThenAsksForASecondPress() {
        // Keys other than back are not consumed, so the system still handles them.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        shadowOf(webView).setCanGoBack(true);
        // While the WebView can go back, back steps back in the page and shows no toast.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertNull(ShadowToast.getLatestToast());
        shadowOf(webView).setCanGoBack(false);
        // At the first page, back shows the press-again toast instead of leaving.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", Jobs.customToastText());
    }

    @Test
    public void statusBarIsTransparentUnderTheContent() {
        Window window = activity.getWindow();
        // On launch the layout extends under a transparent status bar drawn with dark icons.
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR,
                window.getDecorView().getSystemUiVisibility());
        assertEquals(Color.TRANSPARENT, window.getStatusBarColor());

        // fullScreen replaces the light-bar flag with LAYOUT_STABLE and makes the window draw the
        // system bar backgrounds.
        CustomApp.app.fullScreen(activity);
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE,
                window.getDecorView().getSystemUiVisibility());
        assertEquals(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                window.getAttributes().flags & WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }
}
