/*
 * Carries one read from a Bluetooth link: the raw buffer, the count of valid bytes, and their
 * decoded text.
 */
package com.taldatec.cfzy.sell_android_app.bluetoothPrinter.bt;

public class BtMsgReadEvent {

    public byte[] buffer;
    public int bytes;
    public String message;

    public BtMsgReadEvent(int bytes, byte[] buffer) {
        this.buffer = buffer;
        this.bytes = bytes;
        // Decodes only the first bytes entries, using the platform default charset.
        this.message = new String(buffer, 0, bytes);

    }
}
