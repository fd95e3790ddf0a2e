/*
 * Helpers for the update and contacts flows. openFile hands an APK to the system installer,
 * delFile removes a file and formatFileSize renders byte counts. isNull tests for blank strings,
 * and getContent reads every phone row. Only openFile uses the stored context; the other methods
 * are static and take what they need as arguments.
 */
package com.taldatec.cfzy.sell_android_app.tool;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.support.v4.content.FileProvider;

import com.taldatec.cfzy.sell_android_app.result.ContentBeen;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 工具类：安装包、文件、通讯录
 */
public class UtilsTool {

    /**
     * Units step by 1024. GB is the last unit, so larger sizes stay in GB.
     */
    private static final String[] SIZE_UNITS = {"B", "KB", "MB", "GB"};

    private Context context;

    public UtilsTool(Context context) {
        this.context = context;
    }

    /**
     * 交给系统安装；强制升级时结束本进程，不留旧版本运行
     */
    public void openFile(File file, boolean isForce) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
        if (isForce) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    public static void delFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            // The result of delete is ignored, and a path that does not exist is skipped silently.
            file.delete();
        }
    }

    /**
     * 文件大小，如 1.50MB
     */
    public static String formatFileSize(long size) {
        double value = size;
        int unit = 0;
        // Example: 1572864 becomes 1536 and then 1.5 with unit MB, giving 1.50MB. Values under
        // 1024 stay in B, so 500 gives 500.00B.
        while (value >= 1024 && unit < SIZE_UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps the decimal separator a dot whatever the device locale is.
        return String.format(Locale.US, "%.2f%s", value, SIZE_UNITS[unit]);
    }

    /**
     * null 或空白
     */
    public static boolean isNull(String str) {
        return str == null || str.trim().isEmpty();
    }

    /**
     * 通讯录中的所有电话号码
     */
    public static List<ContentBeen> getContent(Context context) {
        List<ContentBeen> contents = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    // Indexes 0 and 1 follow the projection order, name then number. A contact
                    // with several numbers yields several entries.
                    contents.add(new ContentBeen(cursor.getString(0), cursor.getString(1)));
                }
            } finally {
                // The finally block closes the cursor even if reading a row throws.
                cursor.close();
            }
        }
        return contents;
    }
}
