/*
 * Puts the default Bluetooth adapter on the activity. mBtEnable means only that the device has an
 * adapter, not that Bluetooth is switched on.
 */
package com.taldatec.cfzy.sell_android_app.bluetoothPrinter;

import android.bluetooth.BluetoothAdapter;

import com.taldatec.cfzy.sell_android_app.MainActivity;

public class BluetoothController {

    /**
     * 给页面取得蓝牙适配器
     */
    public static void init(MainActivity activity) {
        activity.mAdapter = BluetoothAdapter.getDefaultAdapter();
        activity.mBtEnable = activity.mAdapter != null;
    }
}
