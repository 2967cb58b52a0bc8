package com.neopixl.pixlui.components.edittext;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the pixlui font EditText, which no registry serves: a plain Android EditText that
 * layouts can name.
 */
public class EditText extends android.widget.EditText {

	public EditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
