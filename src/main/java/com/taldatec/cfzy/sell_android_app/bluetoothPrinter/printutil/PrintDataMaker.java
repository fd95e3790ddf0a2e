/*
 * Contract for turning content into ordered printer byte chunks for a given printer width value.
 */
package com.taldatec.cfzy.sell_android_app.bluetoothPrinter.printutil;

import java.util.List;

public interface PrintDataMaker {

    List<byte[]> getPrintData(int printerDots);
}
