package com.taldatec.cfzy.sell_android_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.widget.ListView;

import com.taldatec.cfzy.sell_android_app.bluetoothPrinter.BtService;
import com.taldatec.cfzy.sell_android_app.bluetoothPrinter.SearchBluetoothActivity;
import com.taldatec.cfzy.sell_android_app.bluetoothPrinter.base.AppInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class PrintTest {

    private static final String PRINTER = "00:11:22:33:44:55";
    private final Application app = RuntimeEnvironment.getApplication();
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    private MainActivity.JsInteraction page;
    private String order;

    @Before
    public void setUp() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(adapter).setEnabled(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        page = Jobs.page(activity);
        // the sample order's results, with the customer's phone blank
        String sample = CustomApp.app.str;
        order = sample.substring(sample.indexOf("{\"company_info"), sample.lastIndexOf(",\"status"))
                .replace("10000000001", " ");
        shadowOf(app).clearNextStartedActivities();
    }

    /** Robolectric hands every RFCOMM socket request the same socket. */
    private BluetoothSocket printerSocket() throws IOException {
        return adapter.getRemoteDevice(PRINTER).createRfcommSocketToServiceRecord(
                UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
    }

    @Test
    public void withoutPrinterTheSettingsOpen() {
        page.printer(order);
        assertEquals("请连接蓝牙...", ShadowToast.getTextOfLatestToast());
        assertEquals(SearchBluetoothActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bluetoothOffIsSwitchedOn() {
        AppInfo.saveBtAddress(app, PRINTER);
        shadowOf(adapter).setEnabled(false);
        shadowOf(adapter).setState(BluetoothAdapter.STATE_OFF);
        page.printer(order);
        assertTrue(adapter.isEnabled());
    }

    @Test
    public void receiptIsSentToThePrinter() throws Exception {
        AppInfo.saveBtAddress(app, PRINTER);
        page.printer(order);
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals("action_print_test", intent.getAction());

        Robolectric.buildService(BtService.class, intent).create().startCommand(0, 1);
        InputStream sink = shadowOf(printerSocket()).getOutputStreamSink();
        ByteArrayOutputStream receipt = new ByteArrayOutputStream();
        String cut = new String(new byte[]{0x1D, 'V', 1}, "GBK");
        for (int b; !receipt.toString("GBK").endsWith(cut) && (b = sink.read()) != -1; ) {
            receipt.write(b);
        }
        String text = receipt.toString("GBK");
        assertTrue(text.endsWith(cut));
        for (String part : new String[]{"客户: 临时客户", "萝卜会更好计划...", "核桃", "过磅费：", "包装费：",
                "470.0", "总计：", "1870.0", "示例公司", "示例市示例区示例大厦 , 10000000000"}) {
            assertTrue(part, text.contains(part));
        }
        Jobs.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("打印成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedConnectionIsReported() throws Exception {
        AppInfo.saveBtAddress(app, PRINTER);
        // the printer can't be reached: its socket is already closed
        printerSocket().close();
        page.printer(order);
        Robolectric.buildService(BtService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        Jobs.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("打印失败"));
    }

    @Test
    public void settingsSaveABondedPrinter() {
        BluetoothDevice printer = adapter.getRemoteDevice(PRINTER);
        shadowOf(printer).setName("Printer");
        shadowOf(printer).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        SearchBluetoothActivity settings = Robolectric.buildActivity(SearchBluetoothActivity.class).setup().get();
        ListView list = settings.findViewById(R.id.search_bt_lv);
        assertEquals("Printer\n" + PRINTER, list.getAdapter().getItem(0));

        list.performItemClick(null, 0, 0);
        assertTrue(settings.isFinishing());
        AppInfo.init(app);
        assertEquals(PRINTER, AppInfo.btAddress);
    }

    @Test
    public void settingsSwitchBluetoothOnAndSaveAFoundPrinterOnceBonded() {
        shadowOf(adapter).setEnabled(false);
        SearchBluetoothActivity settings = Robolectric.buildActivity(SearchBluetoothActivity.class).setup().get();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(app).getNextStartedActivity().getAction());
        shadowOf(adapter).setEnabled(true);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        shadowOf(settings.getMainLooper()).idle();
        assertTrue(adapter.isDiscovering());

        BluetoothDevice printer = adapter.getRemoteDevice(PRINTER);
        shadowOf(printer).setName("Printer");
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, printer));
        shadowOf(settings.getMainLooper()).idle();
        ListView list = settings.findViewById(R.id.search_bt_lv);
        list.performItemClick(null, 0, 0);
        assertTrue(!settings.isFinishing());

        shadowOf(printer).setBondState(BluetoothDevice.BOND_BONDED);
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, printer));
        shadowOf(settings.getMainLooper()).idle();
        assertTrue(settings.isFinishing());
        assertEquals(PRINTER, AppInfo.btAddress);
    }
}
