/*
 * Registers one receiver for six Bluetooth actions in onStart and unregisters it in onStop, so
 * subclasses get callbacks only between those calls. onReceive matches the action to one hook and
 * passes the whole intent. Each hook reads its own extras, such as EXTRA_DEVICE or EXTRA_STATE.
 */
package com.taldatec.cfzy.sell_android_app.bluetoothPrinter.bt;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Hands the Bluetooth broadcasts to the BtInterface hooks while started; the hooks are empty
 * for subclasses to fill.
 */
public class BluetoothActivity extends Activity implements BtInterface {

    /**
     * One receiver kept in a field lets onStop unregister exactly the instance that onStart
     * registered.
     */
    private final BroadcastReceiver btReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Each action maps to exactly one hook. An action that matches none falls through and
            // is dropped.
            if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                btStartDiscovery(intent);
            } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                btFoundDevice(intent);
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                btFinishDiscovery(intent);
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                btBondStatusChange(intent);
            } else if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(action)) {
                btPairingRequest(intent);
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                btStatusChanged(intent);
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // The activity lifecycle alternates onStart and onStop, so each registration is undone
        // exactly once. unregisterReceiver throws for a receiver that is not registered.
        registerReceiver(btReceiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(btReceiver);
    }

    /**
     * The default hooks do nothing, so a subclass overrides only the events it needs.
     */
    @Override
    public void btStartDiscovery(Intent data) {
    }

    @Override
    public void btFoundDevice(Intent data) {
    }

    @Override
    public void btFinishDiscovery(Intent data) {
    }

    @Override
    public void btBondStatusChange(Intent data) {
    }

    @Override
    public void btPairingRequest(Intent data) {
    }

    @Override
    public void btStatusChanged(Intent data) {
    }
}
