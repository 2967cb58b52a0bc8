package com.neopixl.pixlui.components.button;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the pixlui font Button, which no registry serves: a plain Android Button that
 * layouts can name.
 */
public class Button extends android.widget.Button {

	public Button(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
