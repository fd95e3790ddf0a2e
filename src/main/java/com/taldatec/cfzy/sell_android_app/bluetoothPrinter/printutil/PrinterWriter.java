package com.taldatec.cfzy.sell_android_app.bluetoothPrinter.printutil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Writes ESC/POS commands and GBK text into a byte buffer that starts with ESC @. Widths are
 * counted in GBK bytes, so a Chinese character takes two places.
 */
public abstract class PrinterWriter {

    private static final Charset GBK = Charset.forName("GBK");
    private static final byte ESC = 0x1B;
    private static final byte GS = 0x1D;
    private static final byte LF = 0x0A;

    private ByteArrayOutputStream bos = new ByteArrayOutputStream();

    public PrinterWriter() {
        write(ESC, '@');
    }

    /**
     * 一行可打印的字符位数
     */
    protected abstract int getLineWidth();

    private void write(int... bytes) {
        for (int b : bytes) {
            bos.write(b);
        }
    }

    private void write(byte[] bytes) {
        bos.write(bytes, 0, bytes.length);
    }

    private static int places(String text) {
        return text.getBytes(GBK).length;
    }

    private static String spaces(int count) {
        return repeat(' ', count);
    }

    private static String repeat(char c, int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * Double-width sizes (2, 3) fit half as many places in a line.
     */
    private int lineWidth(int size) {
        return size >= 2 ? getLineWidth() / 2 : getLineWidth();
    }

    public void setAlignLeft() {
        write(ESC, 'a', 0);
    }

    public void setAlignCenter() {
        write(ESC, 'a', 1);
    }

    public void setAlignRight() {
        write(ESC, 'a', 2);
    }

    public void setEmphasizedOn() {
        write(ESC, 'E', 1);
    }

    public void setEmphasizedOff() {
        write(ESC, 'E', 0);
    }

    /**
     * @param size 0 正常，1 倍高，2 倍宽，3 倍高倍宽
     */
    public void setFontSize(int size) {
        write(GS, '!', ((size & 2) << 3) | (size & 1));
    }

    public void print(String text) {
        write(text.getBytes(GBK));
    }

    public void printLineFeed() {
        write(LF);
    }

    /**
     * 一行虚线
     */
    public void printLine() {
        print(repeat('-', getLineWidth()));
    }

    /**
     * 左边文字，右边数值靠行尾
     */
    public void printInOneLine(String label, String value, int size) {
        int gap = Math.max(1, lineWidth(size) - places(label) - places(value));
        print(label + spaces(gap) + value);
    }

    /**
     * Three columns that start at 0, 5/8 and 13/16 of the line; text wider than its column
     * pushes the rest on by one space.
     */
    public void printInOneLine(String first, String second, String third, int size) {
        int width = lineWidth(size);
        int firstWidth = width * 5 / 8;
        int secondWidth = width * 3 / 16;
        print(first + spaces(Math.max(1, firstWidth - places(first)))
                + second + spaces(Math.max(1, secondWidth - places(second))) + third);
    }

    public void printInOneLineN(String name, String quantity, String price, int size) {
        printInOneLine(name, quantity, price, size);
    }

    /**
     * 走纸后半切
     */
    public void feedPaperCutPartial() {
        write(LF, GS, 'V', 1);
    }

    public byte[] getDataAndReset() {
        byte[] data = bos.toByteArray();
        bos.reset();
        return data;
    }

    public byte[] getDataAndClose() throws IOException {
        byte[] data = bos.toByteArray();
        bos.close();
        return data;
    }
}
