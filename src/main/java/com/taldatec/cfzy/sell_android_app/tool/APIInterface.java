/*
 * A Retrofit service with two GET calls, each taking its full address as the argument, such as the
 * matching constant below.
 */
package com.taldatec.cfzy.sell_android_app.tool;

import com.taldatec.cfzy.sell_android_app.CustomApp;
import com.taldatec.cfzy.sell_android_app.result.VersionUpdateResult;
import com.taldatec.cfzy.sell_android_app.result.XdtApkResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface APIInterface {


    /**
     * Built from CustomApp.app.baceUrl once, when the interface is initialized. That value must be
     * set before first access, and later changes to it are not picked up.
     */
    String VERSION_ACCESS_URL= CustomApp.app.baceUrl + "rest/CHENGFENG_GET_VERSION?termType=sell_android";
    String CHENGFENG_GET_XDT_LINK = CustomApp.app.baceUrl + "rest/CHENGFENG_GET_XDT_LINK";


    /**
     * 版本更新
     */
    @GET
    Call<VersionUpdateResult> getVersion(@Url String apiUrl);


    /**
     * 获取信动通地址
     */
    @GET
    Call<XdtApkResult> getXdtApk(@Url String apiUrl);

}
