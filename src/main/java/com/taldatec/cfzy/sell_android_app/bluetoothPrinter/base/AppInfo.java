/*
 * Keeps the chosen printer address in a static field mirrored in Preferences. init loads it,
 * giving "" when nothing is saved, and saveBtAddress updates the field and storage together.
 */
package com.taldatec.cfzy.sell_android_app.bluetoothPrinter.base;

import android.content.Context;

import com.SelraNo.LibSharedPreferences.Preferences;

/**
 * 打印机地址，保存在 SharedPreferences 中
 */
public class AppInfo {

    private static final String KEY_BT_ADDRESS = "btAddress";

    public static String btAddress;

    public static void init(Context context) {
        btAddress = new Preferences(context).getString(KEY_BT_ADDRESS);
    }

    public static void saveBtAddress(Context context, String address) {
        btAddress = address;
        new Preferences(context).saveString(KEY_BT_ADDRESS, address);
    }
}
