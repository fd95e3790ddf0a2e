package com.taldatec.cfzy.sell_android_app.bluetoothPrinter.printutil;

/**
 * 58mm 纸：一行 32 位
 */
public class PrinterWriter58mm extends PrinterWriter {

    /**
     * parting and width size pictures, which these receipts don't print.
     */
    public PrinterWriter58mm(int parting, int width) {
    }

    @Override
    protected int getLineWidth() {
        return 32;
    }
}
