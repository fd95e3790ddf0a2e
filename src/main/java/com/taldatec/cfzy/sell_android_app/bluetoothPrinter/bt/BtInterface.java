/*
 * Callback contract for Bluetooth events, from discovery and found devices through bonding,
 * pairing and adapter state changes, each receiving that event's Intent.
 */
package com.taldatec.cfzy.sell_android_app.bluetoothPrinter.bt;

import android.content.Intent;

public interface BtInterface {

    void btStartDiscovery(Intent data);

    void btFoundDevice(Intent data);

    void btFinishDiscovery(Intent data);

    void btBondStatusChange(Intent data);

    void btPairingRequest(Intent data);

    void btStatusChanged(Intent data);//蓝牙适配器状态改变
}
