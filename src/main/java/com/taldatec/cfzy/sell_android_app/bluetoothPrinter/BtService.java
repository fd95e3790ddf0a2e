/*
 * Runs on the IntentService worker thread and handles a single action. It builds the 58 mm receipt
 * bytes and opens an RFCOMM socket to AppInfo.btAddress. It then writes every chunk in list order,
 * flushes and closes the socket. Whatever the outcome (no data, an I/O failure or success), it
 * posts exactly one toast-type PrintMsgEvent carrying the message.
 */
package com.taldatec.cfzy.sell_android_app.bluetoothPrinter;

import android.app.IntentService;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;

import com.taldatec.cfzy.sell_android_app.bluetoothPrinter.base.AppInfo;
import com.taldatec.cfzy.sell_android_app.bluetoothPrinter.print.PrintMsgEvent;
import com.taldatec.cfzy.sell_android_app.bluetoothPrinter.print.PrinterMsgType;
import com.taldatec.cfzy.sell_android_app.bluetoothPrinter.printutil.PrintOrderDataMaker;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.UUID;

import de.greenrobot.event.EventBus;

/**
 * 在后台线程把订单小票发送到 AppInfo.btAddress 的打印机，结果经 EventBus 发出
 */
public class BtService extends IntentService {

    /**
     * Service record UUID that createRfcommSocketToServiceRecord asks the printer for.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public BtService() {
        super("BtService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or any other action ends here without posting an event.
        if (intent == null || !"action_print_test".equals(intent.getAction())) {
            return;
        }
        String msg;
        // 58 mm paper: 384 dots wide, pictures cut in 255-dot slices (the receipt has none)
        List<byte[]> data = new PrintOrderDataMaker(this, "", 384, 255).getPrintData(58);
        // An empty list skips the connection entirely, so no socket is opened for nothing.
        if (data.isEmpty()) {
            msg = "打印数据错误";
        } else {
            BluetoothSocket socket = null;
            try {
                socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(AppInfo.btAddress)
                        .createRfcommSocketToServiceRecord(SPP_UUID);
                socket.connect();
                OutputStream out = socket.getOutputStream();
                for (byte[] chunk : data) {
                    out.write(chunk);
                }
                out.flush();
                msg = "打印成功";
            } catch (IOException e) {
                // The exception text is appended so the toast shows why connect or write failed.
                msg = "打印失败：" + e.getMessage();
            } finally {
                // The socket stays null if creating it threw. A close error is swallowed because
                // msg already holds the outcome.
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        EventBus.getDefault().post(new PrintMsgEvent(PrinterMsgType.MESSAGE_TOAST, msg));
    }
}
