package com.taldatec.cfzy.sell_android_app.result;

/**
 * Base class of the server's results.
 */
public class BaseResult {
}
