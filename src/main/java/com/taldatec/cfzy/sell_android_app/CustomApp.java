/*
 * Application subclass that builds the app's shared objects once and exposes them through the
 * static field app and public fields. The constructor sets the test flag, recommendation count and
 * first-run flag. onCreate initialises AppInfo and then creates the preferences, tool, Gson and
 * utility helpers, the telephony service, the cache path, the Retrofit service at baceUrl and a
 * sample order JSON in str; until then those fields are null. The remaining methods show a Toast
 * with a custom layout and let an activity's content draw under a transparent or translucent
 * status bar.
 */
package com.taldatec.cfzy.sell_android_app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.SelraNo.LibSharedPreferences.Preferences;
import com.SelraNo.Tool;
import com.google.gson.Gson;
import com.taldatec.cfzy.sell_android_app.bluetoothPrinter.base.AppInfo;
import com.taldatec.cfzy.sell_android_app.result.OrderDoc;
import com.taldatec.cfzy.sell_android_app.tool.APIInterface;
import com.taldatec.cfzy.sell_android_app.tool.UtilsTool;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/*
 *  全局 Application，onCreate() 时将自身保存到静态字段 app，供全局调用
 */
public class CustomApp extends Application {

	/**
	 * Null until onCreate runs; customToast inflates its layout through it, so it depends on
	 * onCreate having run first.
	 */
	public static CustomApp app;

	public static final String PR_WEL_IMG_ID = "WEL_IMG_ID";
	
	public Preferences pr;
	public Tool tool;
	public Gson gson;
	public UtilsTool utilsTool;
	public TelephonyManager telephonyManager;//手机系统服务模块
	public OrderDoc orderDoc;

	// 缓存文件
	public String saveFilePath;
	// 网络接口访问类
	public APIInterface serviceAccess;
	public int welImgShowTime = 3;
	// 显示单个Toast的持续时间
	public static final int SHOW_TOAST_TIMES = 1000;

	/**
	 * Taken from the system property "baceUrl", or the default when the property is absent.
	 * Retrofit needs a base URL ending in '/', and homeLoadUrl appends "wechat" with no separator
	 * on that assumption.
	 */
	public String baceUrl=System.getProperty("baceUrl", "https://api.example/");
	/**
	 * Computed once when the field is initialised, so later changes to baceUrl do not update it.
	 */
	public String homeLoadUrl=baceUrl+"wechat";


	/**
	 * Field initialisers run before this body even though IS_TEST, recommendNum and isFirst are
	 * declared further down, so these assignments are final; IS_TEST, being final, can only be set
	 * here.
	 */
	public CustomApp() {
		this.IS_TEST = false;
		this.recommendNum = 0;
		this.isFirst = true;

	}

	@Override
	public void onCreate() {
		super.onCreate();
		// AppInfo gets the application context before any other setup.
		AppInfo.init(this.getApplicationContext());
		app = this;
		this.pr = new Preferences(this);
		this.tool = new Tool(this);
		this.gson = new Gson();
		this.utilsTool = new UtilsTool(this);
		// 获取手机系统服务
		this.telephonyManager = (TelephonyManager) getSystemService(
				Context.TELEPHONY_SERVICE);
	    // Only the path string is built here; the directory itself is not created.
	    this.saveFilePath = Environment.getExternalStorageDirectory().getPath() + "/mobo/file_cache/";
		// ////////////////////// Retrofit build//////////////////////////////
		Retrofit retrofit = new Retrofit.Builder().baseUrl(this.baceUrl)
				.addConverterFactory(GsonConverterFactory.create()).build();
		// Calls on serviceAccess become HTTP requests relative to baceUrl, with bodies converted
		// by Gson.
		this.serviceAccess = retrofit.create(APIInterface.class);
		// 示例订单数据
		this.str="{\"error_code\":200,\"error_msg\":\"请求成功\",\"results\":{\"company_info\":{\"addTime\":\"\",\"address\":\"示例市示例区示例大厦\",\"compayName\":\"示例公司\",\"current_page\":1,\"gearName\":\"示例测试部门\",\"gid\":\"ef43060185024cfeabeaf059d4651ed0\",\"language\":\"\",\"markName\":\"测试\",\"mid\":\"\",\"owner_id\":\"\",\"page_size\":2147483647,\"phone\":\"10000000000\",\"position\":\"\",\"poundCoef\":\"\",\"roleId\":\"\",\"search\":\"\",\"sid\":\"\",\"statisticalTime\":\"\",\"status\":\"\",\"terminal_type\":\"\",\"uid\":\"\",\"userName\":\"\",\"version\":\"\"},\"customer_info\":{\"phone\":\"10000000001\",\"nickname\":\"测试客户\",\"totalArrears\":10500.0,\"frontArrears\":10500.0},\"order_info\":{\"actualAmount\":1870.0,\"amount_max\":\"\",\"amount_min\":\"\",\"bearerId\":\"\",\"cid\":\"\",\"current_page\":1,\"date\":\"2018-06-28\",\"deliveryCost\":0.0,\"end_time\":\"\",\"gid\":\"\",\"goodAmount\":\"\",\"goodCost\":1000.0,\"goodId\":\"\",\"goodName\":\"\",\"goods\":[{\"current_page\":1,\"gid\":\"\",\"goodAmount\":500.0,\"goodId\":\"77887e1ef1d349d3afe559c3fc8727a2\",\"goodName\":\"核桃\",\"goodNum\":10.0,\"good_quantity\":100.0,\"grossWeight\":100.0,\"id\":\"8239f637f974409db0e31b37dd2f8aef\",\"language\":\"\",\"netWeight\":100.0,\"numUnit\":\"\",\"oid\":\"074e24adfd604252b6275d0018619d6d\",\"orderNo\":\"\",\"owner_id\":\"\",\"packCoef\":0.0,\"packCoefUnit\":\"unit_jin\",\"packCost\":0.0,\"page_size\":2147483647,\"poundCoef\":2.0,\"poundCoefUnit\":\"unit_kg\",\"price\":5.0,\"priceUnit\":\"unit_jin\",\"roleId\":\"\",\"search\":\"\",\"sellUnit\":\"unit_jin\",\"sid\":\"\",\"slabWeight\":0.0,\"slushing\":0.0,\"slushingUnit\":\"unit_jin\",\"terminal_type\":\"\",\"trainGoodId\":\"8239f637f974409db0e31b37dd2f8aef\",\"uid\":\"\",\"version\":\"\",\"waterReducingWeight\":0.0,\"weighCost\":100.0,\"weight\":100.0,\"weightUnit\":\"unit_jin\",\"weight_util\":\"unit_jin\"},{\"current_page\":1,\"gid\":\"\",\"goodAmount\":400.0,\"goodId\":\"73303f17a34841b7a90f2dfeb22872ac\",\"goodName\":\"毛桃\",\"goodNum\":10.0,\"good_quantity\":80.0,\"grossWeight\":100.0,\"id\":\"741dcaeb74824493a335b42ba7a5ed54\",\"language\":\"\",\"netWeight\":80.0,\"numUnit\":\"\",\"oid\":\"074e24adfd604252b6275d0018619d6d\",\"orderNo\":\"\",\"owner_id\":\"\",\"packCoef\":4.0,\"packCoefUnit\":\"unit_jin\",\"packCost\":400.0,\"page_size\":2147483647,\"poundCoef\":2.0,\"poundCoefUnit\":\"unit_kg\",\"price\":5.0,\"priceUnit\":\"unit_jin\",\"roleId\":\"\",\"search\":\"\",\"sellUnit\":\"unit_jin\",\"sid\":\"\",\"slabWeight\":0.0,\"slushing\":2.0,\"slushingUnit\":\"unit_jin\",\"terminal_type\":\"\",\"trainGoodId\":\"741dcaeb74824493a335b42ba7a5ed54\",\"uid\":\"\",\"version\":\"\",\"waterReducingWeight\":20.0,\"weighCost\":100.0,\"weight\":100.0,\"weightUnit\":\"unit_jin\",\"weight_util\":\"unit_jin\"},{\"current_page\":1,\"gid\":\"\",\"goodAmount\":100.0,\"goodId\":\"b0b90aa39f8c4d268727435758ed44e0\",\"goodName\":\"萝卜会更好计划解决\",\"goodNum\":10.0,\"good_quantity\":10.0,\"grossWeight\":100.0,\"id\":\"03c8040a743341138aca42e499ef4592\",\"language\":\"\",\"netWeight\":85.0,\"numUnit\":\"\",\"oid\":\"074e24adfd604252b6275d0018619d6d\",\"orderNo\":\"\",\"owner_id\":\"\",\"packCoef\":7.0,\"packCoefUnit\":\"unit_pie\",\"packCost\":70.0,\"page_size\":2147483647,\"poundCoef\":2.0,\"poundCoefUnit\":\"unit_kg\",\"price\":10.0,\"priceUnit\":\"unit_pie\",\"roleId\":\"\",\"search\":\"\",\"sellUnit\":\"unit_pie\",\"sid\":\"\",\"slabWeight\":0.0,\"slushing\":3.0,\"slushingUnit\":\"unit_jin\",\"terminal_type\":\"\",\"trainGoodId\":\"03c8040a743341138aca42e499ef4592\",\"uid\":\"\",\"version\":\"\",\"waterReducingWeight\":15.0,\"weighCost\":200.0,\"weight\":100.0,\"weightUnit\":\"unit_kg\",\"weight_util\":\"unit_kg\"}],\"language\":\"\",\"nickname\":\"\",\"oid\":\"074e24adfd604252b6275d0018619d6d\",\"orderNo\":\"24907776270532608\",\"orderType\":\"order_knot\",\"origin\":\"北京\",\"owner_id\":\"\",\"packCost\":470.0,\"page_size\":2147483647,\"payType\":\"type_card\",\"placeOrderTime\":\"2018-06-21 10:48:29\",\"refundAmount\":0.0,\"remark\":\"\",\"roleId\":\"\",\"salesAmount\":1870.0,\"search\":\"\",\"selName\":\"测试部门\",\"settleTime\":\"2018-06-21 10:52:58\",\"shipName\":\"赊账货主\",\"sid\":\"\",\"signImg\":\"\",\"start_time\":\"\",\"status\":\"status_complete\",\"stayStillAmount\":\"\",\"terminal_type\":\"\",\"tid\":\"545a3acdbd8746ec8169599d9cd3f80e\",\"trainsNum\":\"2018-06-20 赊账货主-车次1\",\"tricycleNo\":\"\",\"uid\":\"\",\"version\":\"\",\"weighCost\":400.0}},\"status\":\"Y\"}";
	}


    /**
     * Always false after construction, since the constructor is its only assignment.
     */
    public final boolean IS_TEST;//是否为测试模式

    /**
     * Starts at 0 and isFirst starts at true, both from the constructor.
     */
    public int recommendNum;
    public boolean isFirst;
    /**
     * Holds a fixed sample order response set in onCreate: an error_code and message, plus results
     * with company, customer and order sections, the order containing a list of three goods.
     */
    String str;

	/**
	 *
	 * @param location	位置
	 * @param time	显示的时间
	 * @param showTxt 显示文本
	 */
	public void customToast(int location, int time, String showTxt) {
		// Built with a custom view and not via makeText. location is a Gravity value, and the y
		// offset is 60 pixels.
		Toast tst = new Toast(this);
		tst.setGravity(location, 0, 60);// 设置位置
		// A null parent means the layout's root is inflated without parent layout parameters.
		View toastView = View.inflate(app, R.layout.custom_toast_layout, null);// 指定布局
		TextView toastTv = toastView.findViewById(R.id.toast_tv);// 读取控件
		toastTv.setText(showTxt);
		tst.setView(toastView);// 设置内容视图
		// time表示显示时间，取值为Toast的两个常量Toast.LENGTH_LONG和Toast.LENGTH_SHORT
		tst.setDuration(time);
		tst.show();
	}

	/**
	 * 设置全屏
	 * @param activity
	 */
	public void fullScreen(Activity activity) {
		// Below KitKat the method does nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Window window = activity.getWindow();
				View decorView = window.getDecorView();
				//两个 flag 要结合使用，表示让应用的主体内容占用系统状态栏的空间
				int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View
						.SYSTEM_UI_FLAG_LAYOUT_STABLE;
				// setSystemUiVisibility replaces any flags set earlier on the decor view.
				decorView.setSystemUiVisibility(option);
				// Lets the window draw the status bar background, which setStatusBarColor needs in
				// order to apply.
				window.addFlags(WindowManager.LayoutParams
						.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				// Android 5.0 及以上，设置状态栏颜色
				window.setStatusBarColor(Color.TRANSPARENT);
				//此处设置为透明，如果是其他颜色（白色，灰色）就不是那么漂亮了；）

			} else {
				//19 or 20
				Window window = activity.getWindow();
				WindowManager.LayoutParams attributes = window.getAttributes();
				// On API 19 and 20 there is no status bar color, so the translucent flag is set
				// and applied through setAttributes.
				attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
				window.setAttributes(attributes);
			}
		}
	}

	/**
	 * Like fullScreen on Lollipop and later, but on Marshmallow and later a second visibility call
	 * follows.
	 */
	public void setStatusBar(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			View decorView = activity.getWindow().getDecorView();
			int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
			decorView.setSystemUiVisibility(option);
			activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
		}else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			WindowManager.LayoutParams localLayoutParams = activity.getWindow()
					.getAttributes();
			// The flag is ORed into the attributes object that getAttributes returns.
			localLayoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// This replaces the earlier visibility flags, so LAYOUT_STABLE is dropped and a light
			// status bar (dark icons) is used with full-screen layout.
			int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
					View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
			activity.getWindow().getDecorView().setSystemUiVisibility(option);
		}
	}
}
