/*
 * Bare Activity subclass with no members or overridden callbacks.
 */
package com.velvotec.club.wxapi;

import android.app.Activity;

public class WXPayEntryActivity extends Activity {

}
