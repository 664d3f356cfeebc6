/*
 * Each constructor only forwards to FloatingButtonView, so the button can be built in code or
 * inflated from layout XML with attributes and a default style.
 */
package com.garlavik.mulligan.myelevation.customwidgets;

import android.content.Context;
import android.util.AttributeSet;

import com.floatingbutton.view.FloatingButtonView;

public class FabButton extends FloatingButtonView {

	public FabButton(Context context) {
		super(context);
		}
	public FabButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		}
	public FabButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		}

	}
