/*
 * Shows the abt layout and routes all three buttons through one onClick, which switches on the
 * tapped view's id.
 */
package com.galsaren.json.pcbuilder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * About: one button per about page, abt2, abt3 and abt4.
 */
public class abt extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.abt);
		findViewById(R.id.about1).setOnClickListener(this);
		findViewById(R.id.about2).setOnClickListener(this);
		findViewById(R.id.about3).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// An id without a case here falls through the switch and starts nothing.
		switch (v.getId()) {
		case R.id.about1:
			startActivity(new Intent(this, abt2.class));
			break;
		case R.id.about2:
			startActivity(new Intent(this, abt3.class));
			break;
		case R.id.about3:
			startActivity(new Intent(this, abt4.class));
			break;
		}
	}
}
