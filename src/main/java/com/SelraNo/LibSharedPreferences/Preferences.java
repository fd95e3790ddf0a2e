/*
 * Stores and reads strings in a private SharedPreferences file named after the app's package. Each
 * save uses commit, so it is written before saveString returns.
 */
package com.SelraNo.LibSharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Strings kept in the app's SharedPreferences.
 */
public class Preferences {
	private final SharedPreferences sp;

	public Preferences(Context context) {
		sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}

	public void saveString(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	/**
	 * An unsaved key gives "".
	 */
	public String getString(String key) {
		return sp.getString(key, "");
	}
}
