/*
 * Launches MainActivity under Robolectric and checks the start-up path. CustomApp.app is the
 * running application. The WebView loads homeLoadUrl, built from the baceUrl system property plus
 * "wechat", and carries the XDYApp bridge. Reaching full progress hides the loading bar, while the
 * welcome picture hides later on its own timer.
 */
package com.taldatec.cfzy.sell_android_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class AppLaunchTest {

    @Test
    public void startsFromManifestAndLoadsThePage() throws Exception {
        assertSame(RuntimeEnvironment.getApplication(), CustomApp.app);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.main_loadweb_wv);
        ShadowWebView shadowWebView = shadowOf(webView);
        assertEquals(CustomApp.app.homeLoadUrl, shadowWebView.getLastLoadedUrl());
        assertEquals(System.getProperty("baceUrl") + "wechat", CustomApp.app.homeLoadUrl);
        assertNotNull(shadowWebView.getJavascriptInterface("XDYApp"));

        shadowWebView.getWebChromeClient().onProgressChanged(webView, 100);
        // Draining the main looper makes any UI change posted by the client run before the check.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.main_loadweb_loading_pb).getVisibility());
        // the welcome picture stays for two seconds from the start
        View welcome = activity.findViewById(R.id.main_waiting_loadweb_iv);
        assertEquals(View.VISIBLE, welcome.getVisibility());
        // waitFor keeps draining the looper for up to ten seconds until the welcome picture is
        // gone, and fails otherwise.
        Jobs.waitFor(() -> welcome.getVisibility() == View.GONE);
    }
}
