package com.taldatec.cfzy.sell_android_app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

/** Test helpers: waiting for the app's background work, and reading what it shows. */
final class Jobs {

    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * FileProvider caches its roots in a static map, while Robolectric gives each test a new
     * external storage folder: forget the roots of earlier tests.
     */
    static void forgetFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** The page's XDYApp bridge, as MainActivity adds it to its WebView. */
    static MainActivity.JsInteraction page(MainActivity activity) {
        WebView webView = activity.findViewById(R.id.main_loadweb_wv);
        return (MainActivity.JsInteraction) shadowOf(webView).getJavascriptInterface("XDYApp");
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The text of the latest CustomApp.customToast. */
    static String customToastText() {
        View view = ShadowToast.getLatestToast().getView();
        return ((TextView) view.findViewById(R.id.toast_tv)).getText().toString();
    }
}
