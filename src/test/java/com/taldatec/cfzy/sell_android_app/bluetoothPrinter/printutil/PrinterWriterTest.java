package com.taldatec.cfzy.sell_android_app.bluetoothPrinter.printutil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.nio.charset.Charset;

public class PrinterWriterTest {

    private static final Charset GBK = Charset.forName("GBK");

    private static String[] lines(PrinterWriter printer) {
        return new String(printer.getDataAndReset(), GBK).split("\n");
    }

    @Test
    public void linesFillThePaperWidth() {
        for (PrinterWriter printer : new PrinterWriter[]{new PrinterWriter58mm(255, 384), new PrinterWriter80mm(255, 576)}) {
            int width = printer instanceof PrinterWriter58mm ? 32 : 48;
            printer.getDataAndReset();
            printer.printLine();
            printer.printLineFeed();
            printer.printInOneLine("总计：", "1870.0", 0);
            String[] lines = lines(printer);
            assertEquals(width, lines[0].length());
            assertEquals(width, lines[1].getBytes(GBK).length);
            assertTrue(lines[1].startsWith("总计：") && lines[1].endsWith(" 1870.0"));
        }
    }

    @Test
    public void threeColumnsLineUpForChineseAndLatinNames() {
        PrinterWriter printer = new PrinterWriter58mm(255, 384);
        printer.getDataAndReset();
        printer.printInOneLine("品类     ", "数量", "单价", 0);
        printer.printLineFeed();
        printer.printInOneLineN("萝卜会更好计划...", "10.0", "10.0", 0);
        printer.printLineFeed();
        printer.printInOneLineN("Apple", "100.0", "5.0", 0);
        // the second column starts at place 20 and the third at 26 on every line
        for (String line : lines(printer)) {
            byte[] bytes = line.getBytes(GBK);
            assertEquals(' ', bytes[19]);
            assertNotEquals(' ', bytes[20]);
            assertEquals(' ', bytes[25]);
            assertNotEquals(' ', bytes[26]);
        }
    }

    @Test
    public void commandsAreEscPos() {
        PrinterWriter printer = new PrinterWriter58mm(255, 384);
        printer.setAlignCenter();
        assertArrayEquals(new byte[]{0x1B, '@', 0x1B, 'a', 1}, printer.getDataAndReset());
        printer.setAlignRight();
        printer.setEmphasizedOn();
        printer.setFontSize(3);
        printer.setFontSize(1);
        printer.setFontSize(2);
        printer.setFontSize(0);
        printer.feedPaperCutPartial();
        assertArrayEquals(new byte[]{0x1B, 'a', 2, 0x1B, 'E', 1, 0x1D, '!', 0x11, 0x1D, '!', 0x01,
                0x1D, '!', 0x10, 0x1D, '!', 0, '\n', 0x1D, 'V', 1}, printer.getDataAndReset());
    }
}
