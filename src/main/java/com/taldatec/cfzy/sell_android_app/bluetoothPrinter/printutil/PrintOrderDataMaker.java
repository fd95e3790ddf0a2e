/*
 * Builds the byte chunks of a sales receipt from the current order held in CustomApp.app.orderDoc.
 * getPrintData picks a 58 mm or 80 mm PrinterWriter and flushes a first chunk right after setting
 * center alignment. It then writes the title, customer and order fields, two lines per goods item,
 * fee lines, totals, arrears, origin and the company footer, ending with a partial paper cut as
 * the second chunk. Alignment and font size are writer state, so each section sets them before
 * printing. Any exception yields an empty list rather than partial receipt data.
 */
package com.taldatec.cfzy.sell_android_app.bluetoothPrinter.printutil;

import android.content.Context;

import com.taldatec.cfzy.sell_android_app.CustomApp;
import com.taldatec.cfzy.sell_android_app.result.OrderDoc;
import com.taldatec.cfzy.sell_android_app.tool.UtilsTool;

import java.util.ArrayList;
import java.util.List;

public class PrintOrderDataMaker implements PrintDataMaker {
    Context btService;
    private String qr;
    private int width;
    private int height;

    /**
     * @param qr     二维码内容
     */
    public PrintOrderDataMaker(Context btService, String qr, int width, int height) {
        this.qr = qr;
        this.width = width;
        this.height = height;
        this.btService = btService;
    }

    @Override
    public List<byte[]> getPrintData(int printerDots) {
        ArrayList<byte[]> data = new ArrayList<byte[]>();
        try {
            PrinterWriter printer;
            // Only exactly 58 selects the 58 mm writer; any other value, such as 76 or 0, falls
            // through to the 80 mm writer.
            if (printerDots == 58) {
                printer = new PrinterWriter58mm(height, width);
            } else {
                printer = new PrinterWriter80mm(height, width);
            }
            printer.setAlignCenter();

            // getDataAndReset flushes what has been written so far as its own chunk, so the rest
            // of the receipt lands in a separate second chunk.
            data.add(printer.getDataAndReset());
            printer.setAlignLeft();
            printer.printLine();
            printer.printLineFeed();
            printer.printLineFeed();
            printer.setAlignCenter();
            printer.setEmphasizedOn();
            // The title prints emphasized at font size 3; the size returns to 0 before the
            // separator rule.
            printer.setFontSize(3);
            printer.print("广东省食用农产品批发市场销售凭证");
            printer.printLineFeed();
            printer.setEmphasizedOff();
            printer.printLineFeed();
            printer.setFontSize(0);
            printer.printLine();
            printer.printLineFeed();
            printer.setAlignLeft();
            // nameStr is built before the phone check, so getCustomer_info must be non-null even
            // for a walk-in customer; when UtilsTool.isNull reports the phone, the
            // temporary-customer label replaces it.
            String nameStr = CustomApp.app.orderDoc.getCustomer_info().getNickname() + "-" + CustomApp.app.orderDoc.getCustomer_info().getPhone();
            if (UtilsTool.isNull(CustomApp.app.orderDoc.getCustomer_info().getPhone()))
                nameStr = "临时客户";
            printer.print("客户: " + nameStr);
            printer.printLineFeed();
            printer.print("车次：" + CustomApp.app.orderDoc.getOrder_info().getTrainsNum());
            printer.printLineFeed();
            String time = CustomApp.app.orderDoc.getOrder_info().getSettleTime();
            // The empty-string test comes first and "".equals(null) is false, so a null settle
            // time does not throw and falls back to the place-order time.
            if ("".equals(time) || time == null)
                printer.print("时间: " + CustomApp.app.orderDoc.getOrder_info().getPlaceOrderTime());
            else
                printer.print("时间: " + CustomApp.app.orderDoc.getOrder_info().getSettleTime());
            printer.printLineFeed();
            printer.print("订单号:" + CustomApp.app.orderDoc.getOrder_info().getOrderNo());
            printer.printLineFeed();
            printer.printLine();
            printer.printLineFeed();
            printer.setAlignLeft();


            //商品
            printer.printInOneLine("品类     ", "数量", "单价", 0);
            printer.printLineFeed();
            ArrayList<OrderDoc.GoodsBeen> goodsBeen = CustomApp.app.orderDoc.getOrder_info().getGoods();
            for (int i = 0; i < goodsBeen.size(); i++) {
                // Each item takes two lines: name, quantity and price left-aligned, then its
                // amount right-aligned, so alignment is reset to left on every pass.
                printer.setAlignLeft();
                String gnameStr = goodsBeen.get(i).getGoodName();
                // Names over 8 characters keep 7 characters plus "...", so a 10-character name
                // prints as 7 + 3 = 10 characters, while an 8-character name prints unchanged.
                if (gnameStr.length() > 8) {
                    gnameStr = gnameStr.substring(0, 7) + "...";
                }
                printer.printInOneLineN(gnameStr, goodsBeen.get(i).getGood_quantity(), goodsBeen.get(i).getPrice(), 0);
                printer.printLineFeed();
                printer.setAlignRight();
                printer.print("金额：" + goodsBeen.get(i).getGoodAmount());
                printer.printLineFeed();
            }
            //费用
            printer.printLineFeed();
            printer.setAlignCenter();

            printer.printInOneLine("过磅费：", CustomApp.app.orderDoc.getOrder_info().getWeighCost(), 0);
            printer.printLineFeed();

            printer.printInOneLine("三轮费：", CustomApp.app.orderDoc.getOrder_info().getDeliveryCost(), 0);
            printer.printLineFeed();


            printer.printInOneLine("包装费：", CustomApp.app.orderDoc.getOrder_info().getPackCost(), 0);
            printer.printLineFeed();


            printer.printInOneLine("货款：", CustomApp.app.orderDoc.getOrder_info().getGoodCost(), 0);
            printer.printLineFeed();
            printer.printLine();
            printer.printLineFeed();
            printer.setAlignLeft();
            // Font size 1 enlarges the totals, paid amount, arrears and origin lines until the
            // reset to 0 before the footer rule.
            printer.setFontSize(1);
            printer.printInOneLine("总计：", CustomApp.app.orderDoc.getOrder_info().getSalesAmount(), 0);
            printer.printLineFeed();

            //实付
            String actualAmount = CustomApp.app.orderDoc.getOrder_info().getActualAmount();
            // A missing paid amount prints as 0 instead of its raw value.
            if (UtilsTool.isNull(actualAmount))
                actualAmount = "0";
            printer.printInOneLine("实付：", actualAmount, 0);
            printer.printLineFeed();

            //档位前后欠
            printer.printInOneLine("档位前欠：", CustomApp.app.orderDoc.getCustomer_info().getFrontArrears(), 0);
            printer.printLineFeed();
            printer.printInOneLine("档位累欠：", CustomApp.app.orderDoc.getCustomer_info().getTotalArrears(), 0);
            printer.printLineFeed();
            printer.printInOneLine("产地：", CustomApp.app.orderDoc.getOrder_info().getOrigin(), 0);
            printer.printLineFeed();


            printer.setFontSize(0);
            printer.printLine();
            printer.printLineFeed();
            printer.setAlignCenter();
            printer.print(CustomApp.app.orderDoc.getCompany_info().getCompayName());
            printer.printLineFeed();
            printer.print(CustomApp.app.orderDoc.getCompany_info().getAddress() + " , " + CustomApp.app.orderDoc.getCompany_info().getPhone());
            printer.printLineFeed();
            printer.printLineFeed();
            printer.printLineFeed();
            printer.feedPaperCutPartial();
            // getDataAndClose takes the final chunk, so the writer is not used again after this.
            data.add(printer.getDataAndClose());
        } catch (Exception e) {
            // Any failure, such as a null order section or goods name, discards the chunk already
            // added and returns an empty list.
            data = new ArrayList<>();
        }
        return data;
    }

}
