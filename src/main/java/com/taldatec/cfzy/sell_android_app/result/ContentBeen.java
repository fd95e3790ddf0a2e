/*
 * One name and number pair for each phone row that UtilsTool.getContent reads.
 */
package com.taldatec.cfzy.sell_android_app.result;

/**
 * 通讯录联系人，以 JSON 交给页面
 */
public class ContentBeen {
    public String name;
    public String phone;

    public ContentBeen(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }
}
