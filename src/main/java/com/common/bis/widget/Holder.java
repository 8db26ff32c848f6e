/*
 * Contract for list row helpers: createView builds the row for a position, and UpdateUI later
 * fills it with that position's data.
 */
package com.common.bis.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface Holder<T> {

	public View createView(Context mContext,int position, ViewGroup parent);
	
	public void UpdateUI(Context mContext, int position, T data);
}
