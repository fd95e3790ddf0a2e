/*
 * The fields are public and mutable. BtService, the sender shown, posts it only with
 * MESSAGE_TOAST.
 */
package com.taldatec.cfzy.sell_android_app.bluetoothPrinter.print;

/**
 * 打印结果，经 EventBus 发出；type 见 PrinterMsgType
 */
public class PrintMsgEvent {
    public int type;
    public String msg;

    public PrintMsgEvent(int type, String msg) {
        this.type = type;
        this.msg = msg;
    }
}
