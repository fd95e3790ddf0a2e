/*
 * Tests the page bridge's getContact against a fake contacts provider that answers every query
 * with two fixed rows. With READ_CONTACTS granted, the JSON text comes back at once and the cursor
 * is closed. Without it, the call returns "" and requests the permission. A denied result then
 * shows a failure toast, while a granted result sends the JSON to the page through a showContent
 * JavaScript URL.
 */
package com.taldatec.cfzy.sell_android_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    /**
     * The JSON expected for the two rows, in row order with name before phone.
     */
    private static final String CONTACTS = "[{\"name\":\"张三\",\"phone\":\"13800000000\"},{\"name\":\"Li Si\",\"phone\":\"13900000000\"}]";
    /**
     * Static, so the test can check that the cursor the provider handed out was closed after use.
     */
    private static MatrixCursor lastCursor;
    private MainActivity activity;
    private MainActivity.JsInteraction page;

    /** The phone's contacts provider, answering from the test's rows. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The caller's projection becomes the columns. The rows assume the query asks for name
            // first and number second.
            lastCursor = new MatrixCursor(projection);
            lastCursor.addRow(new Object[]{"张三", "13800000000"});
            lastCursor.addRow(new Object[]{"Li Si", "13900000000"});
            return lastCursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        // Registering under the contacts authority makes ContactsContract URIs resolve to this
        // fake provider.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        page = Jobs.page(activity);
    }

    private WebView webView() {
        return activity.findViewById(R.id.main_loadweb_wv);
    }

    @Test
    public void withPermissionContactsComeAtOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        assertEquals(CONTACTS, page.getContact());
        assertTrue(lastCursor.isClosed());
    }

    @Test
    public void withoutPermissionContactsComeOnceGranted() {
        // Without the permission, the bridge returns "" at once and starts a permission request.
        assertEquals("", page.getContact());
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        String[] asked = {Manifest.permission.READ_CONTACTS};
        // A denied result for request code 2 shows the failure toast and loads nothing into the
        // page.
        activity.onRequestPermissionsResult(2, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("通讯录权限获取失败", Jobs.customToastText());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // After a real grant and a granted result, the contacts reach the page. JSONObject.quote
        // turns the JSON into a single JavaScript string literal.
        activity.onRequestPermissionsResult(2, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("JavaScript:showContent(" + org.json.JSONObject.quote(CONTACTS) + ")",
                shadowOf(webView()).getLastLoadedUrl());
    }
}
