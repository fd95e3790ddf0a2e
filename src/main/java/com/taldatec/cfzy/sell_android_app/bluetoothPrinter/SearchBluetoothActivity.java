/*
 * Lists Bluetooth devices so the user can choose a printer. Bonded devices come first, then
 * discovery adds each device reported to the btFoundDevice hook. Tapping a bonded device saves its
 * address through AppInfo and closes the screen. Tapping any other device starts bonding, and
 * btBondStatusChange saves the device once bonding completes. If Bluetooth is off, the system
 * prompt to enable it is shown, and the list is built when the adapter reports STATE_ON.
 */
package com.taldatec.cfzy.sell_android_app.bluetoothPrinter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taldatec.cfzy.sell_android_app.R;
import com.taldatec.cfzy.sell_android_app.bluetoothPrinter.base.AppInfo;
import com.taldatec.cfzy.sell_android_app.bluetoothPrinter.bt.BluetoothActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择蓝牙打印机：已配对的设备点击即保存，其他设备先配对
 */
public class SearchBluetoothActivity extends BluetoothActivity implements AdapterView.OnItemClickListener {

    private BluetoothAdapter bluetoothAdapter;
    /**
     * devices and deviceAdapter are kept in step, so row i of the list is devices.get(i), which
     * onItemClick relies on.
     */
    private final List<BluetoothDevice> devices = new ArrayList<>();
    private ArrayAdapter<String> deviceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_bluetooth_layout);
        ListView deviceLv = findViewById(R.id.search_bt_lv);
        deviceAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        deviceLv.setAdapter(deviceAdapter);
        deviceLv.setOnItemClickListener(this);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter.isEnabled()) {
            searchDevices();
        } else {
            startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
        }
    }

    private void searchDevices() {
        // Both lists are cleared together, so a rerun after Bluetooth turns on starts from two
        // empty, aligned lists.
        devices.clear();
        deviceAdapter.clear();
        for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
            addDevice(device);
        }
        bluetoothAdapter.startDiscovery();
    }

    private void addDevice(BluetoothDevice device) {
        // BluetoothDevice equality is by address, so a bonded device found again during discovery
        // is not listed twice.
        if (!devices.contains(device)) {
            devices.add(device);
            deviceAdapter.add(device.getName() + "\n" + device.getAddress());
        }
    }

    private void saveDevice(BluetoothDevice device) {
        // Discovery is cancelled so scanning stops once a printer has been chosen.
        bluetoothAdapter.cancelDiscovery();
        AppInfo.saveBtAddress(this, device.getAddress());
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BluetoothDevice device = devices.get(position);
        if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
            saveDevice(device);
        } else {
            // Bonding runs asynchronously. Its result arrives later through btBondStatusChange.
            device.createBond();
        }
    }

    @Override
    public void btStatusChanged(Intent data) {
        // The default of -1 matches no state, so an intent without the extra is ignored.
        if (data.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_ON) {
            searchDevices();
        }
    }

    @Override
    public void btFoundDevice(Intent data) {
        addDevice(data.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE));
    }

    @Override
    public void btBondStatusChange(Intent data) {
        BluetoothDevice device = data.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        // Intermediate states such as BOND_BONDING are ignored. Only a completed bond saves and
        // closes the screen.
        if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
            saveDevice(device);
        }
    }
}
