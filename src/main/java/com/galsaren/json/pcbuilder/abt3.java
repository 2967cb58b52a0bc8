/*
 * Shows the about2 layout and hides the action bar when the activity has one.
 */
package com.galsaren.json.pcbuilder;

import android.app.Activity;
import android.os.Bundle;

public class abt3 extends Activity
{
	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		
		setContentView(R.layout.about2);
		if(getActionBar()!=null){
		    getActionBar().hide();
		}
	}
}
