/*
 * Android Button that applies the application-wide typeface held in MyApplication.TEXT_TYPE from
 * each of its three constructors, so buttons built in code or inflated from layouts share one
 * font.
 */
package com.calvonex.fengmao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.calvonex.fengmao.common.MyApplication;

public class MyFontButton extends Button{

	public MyFontButton(Context context) {
		super(context);
		setTypeface();
	}

	public MyFontButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface();
	}

	public MyFontButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setTypeface();
	}
	/**
	 * The static field is read only at construction, so buttons created before TEXT_TYPE is
	 * assigned keep their own typeface.
	 */
	private void setTypeface() {
		if (MyApplication.TEXT_TYPE != null) {
			this.setTypeface(MyApplication.TEXT_TYPE);
		}else{
			this.setTypeface(this.getTypeface());
		}
	}

}
