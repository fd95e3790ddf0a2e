package com.taldatec.cfzy.sell_android_app.bluetoothPrinter.printutil;

/**
 * 80mm 纸：一行 48 位
 */
public class PrinterWriter80mm extends PrinterWriter {

    /**
     * parting and width size pictures, which these receipts don't print.
     */
    public PrinterWriter80mm(int parting, int width) {
    }

    @Override
    protected int getLineWidth() {
        return 48;
    }
}
