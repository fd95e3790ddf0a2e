/*
 * Groups one order's data into three parts: customer, order (with its goods lines) and company.
 * Each part is a public inner class whose fields are plain Strings, reachable both directly and
 * through getters and setters. OrderDoc extends BaseResult and holds one reference to each part.
 * OrderBeen in turn holds an ArrayList of GoodsBeen, so reaching a goods line means going through
 * order_info, then goods, then an index. No method computes or validates anything: amounts, times
 * and counts stay text, and any field never set is null.
 */
package com.taldatec.cfzy.sell_android_app.result;

import java.util.ArrayList;

/**
 * Each getter returns the stored reference itself and each setter replaces it, so changing a
 * returned part changes this document too.
 */
public class OrderDoc extends BaseResult{
    /**
     * All three parts are null until set, so code reading customer, order or company data should
     * null-check each one before use.
     */
    public CustomerBeen customer_info;
    public OrderBeen order_info;
    public CompanyBeen company_info;

    public CustomerBeen getCustomer_info() {
        return customer_info;
    }

    public void setCustomer_info(CustomerBeen customer_info) {
        this.customer_info = customer_info;
    }

    public OrderBeen getOrder_info() {
        return order_info;
    }

    public void setOrder_info(OrderBeen order_info) {
        this.order_info = order_info;
    }

    public OrderDoc.CompanyBeen getCompany_info() {
        return company_info;
    }

    public void setCompany_info(CompanyBeen company_info) {
        this.company_info = company_info;
    }

    /**
     * This is a non-static inner class, so constructing it directly in Java needs an enclosing
     * instance, as in doc.new CustomerBeen(). The same holds for the other three nested classes.
     */
    public class CustomerBeen{
        public String nickname;
        public String phone;
        /**
         * Both arrears values are kept as text, and no relation between them is enforced here.
         * Callers needing numbers must parse them and handle null or non-numeric text.
         */
        public String totalArrears;
        public String frontArrears;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getTotalArrears() {
            return totalArrears;
        }

        public void setTotalArrears(String totalArrears) {
            this.totalArrears = totalArrears;
        }

        public String getFrontArrears() {
            return frontArrears;
        }

        public void setFrontArrears(String frontArrears) {
            this.frontArrears = frontArrears;
        }
    }
    public class OrderBeen{
        public  String orderNo;
        public  String trainsNum;
        /**
         * Both times are plain text in whatever format was stored; no parsing happens here, and
         * nothing checks their order against each other.
         */
        public  String placeOrderTime;
        public  String settleTime;
        public  String goodCost;
        /**
         * The cost and amount fields are independent Strings. Nothing here adds, compares or
         * derives them, so any total must be parsed and computed by the caller.
         */
        public  String salesAmount;
        public  String actualAmount;
        public  String selName;
        public  String origin;
        public String weighCost;
        public String deliveryCost;
        public String packCost;
        /**
         * This list is null unless set and may also be empty. The getter hands back this same
         * list, so adding or removing items through it alters the order held here.
         */
        public ArrayList<GoodsBeen> goods;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getTrainsNum() {
            return trainsNum;
        }

        public void setTrainsNum(String trainsNum) {
            this.trainsNum = trainsNum;
        }

        public String getSettleTime() {
            return settleTime;
        }

        public void setSettleTime(String settleTime) {
            this.settleTime = settleTime;
        }

        public String getPlaceOrderTime() {
            return placeOrderTime;
        }

        public void setPlaceOrderTime(String placeOrderTime) {
            this.placeOrderTime = placeOrderTime;
        }

        public String getWeighCost() {
            return weighCost;
        }

        public void setWeighCost(String weighCost) {
            this.weighCost = weighCost;
        }

        public String getDeliveryCost() {
            return deliveryCost;
        }

        public void setDeliveryCost(String deliveryCost) {
            this.deliveryCost = deliveryCost;
        }

        public String getPackCost() {
            return packCost;
        }

        public void setPackCost(String packCost) {
            this.packCost = packCost;
        }

        public String getGoodCost() {
            return goodCost;
        }

        public void setGoodCost(String goodCost) {
            this.goodCost = goodCost;
        }

        public String getSalesAmount() {
            return salesAmount;
        }

        public void setSalesAmount(String salesAmount) {
            this.salesAmount = salesAmount;
        }

        public String getActualAmount() {
            return actualAmount;
        }

        public void setActualAmount(String actualAmount) {
            this.actualAmount = actualAmount;
        }

        public String getSelName() {
            return selName;
        }

        public void setSelName(String selName) {
            this.selName = selName;
        }

        public String getOrigin() {
            return origin;
        }

        public void setOrigin(String origin) {
            this.origin = origin;
        }

        public ArrayList<GoodsBeen> getGoods() {
            return goods;
        }

        public void setGoods(ArrayList<GoodsBeen> goods) {
            this.goods = goods;
        }
    }

    public class GoodsBeen {
        public String goodNum;
        public String goodName;
        public String price;
        /**
         * Price, quantity and goodAmount are stored as given. goodAmount is not recomputed from
         * the other two.
         */
        public String good_quantity;
        public String goodAmount;
        /**
         * This field is separate from OrderBeen.packCost; no code here sums line values into the
         * order's value.
         */
        public String packCost;

        public String getGoodNum() {
            return goodNum;
        }

        public void setGoodNum(String goodNum) {
            this.goodNum = goodNum;
        }

        public String getGoodName() {
            return goodName;
        }

        public void setGoodName(String goodName) {
            this.goodName = goodName;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getGood_quantity() {
            return good_quantity;
        }

        public void setGood_quantity(String good_quantity) {
            this.good_quantity = good_quantity;
        }

        public String getPackCost() {
            return packCost;
        }

        public void setPackCost(String packCost) {
            this.packCost = packCost;
        }

        public String getGoodAmount() {
            return goodAmount;
        }

        public void setGoodAmount(String goodAmount) {
            this.goodAmount = goodAmount;
        }
    }

    public class CompanyBeen{
        public  String compayName;
        public  String markName;
        /**
         * This phone belongs to the company part and is distinct from CustomerBeen.phone, even
         * though both fields share a name.
         */
        public  String phone;
        public  String address;
        public  String gearName;

        public String getCompayName() {
            return compayName;
        }

        public void setCompayName(String compayName) {
            this.compayName = compayName;
        }

        public String getMarkName() {
            return markName;
        }

        public void setMarkName(String markName) {
            this.markName = markName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getGearName() {
            return gearName;
        }

        public void setGearName(String gearName) {
            this.gearName = gearName;
        }
    }
}
