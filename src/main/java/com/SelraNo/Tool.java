package com.SelraNo;

import android.content.Context;

/**
 * The SelraNo tool set; the app only creates it.
 */
public class Tool {
	public Tool(Context context) {
	}
}
