/*
 * Shows the processor choice layout under the same blank action bar as the graphics chooser, and
 * onClick starts intel or amd depending on the tapped button's id. ChoosersTest checks that intel
 * and amd each go on to open two listings of their own.
 */
package com.galsaren.json.pcbuilder.processor;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galsaren.json.pcbuilder.R;

/**
 * Choice screen with two buttons: Intel opens intel and AMD opens amd.
 */
public class processor extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.processorchoose);
		ActionBar ab = getActionBar();
		ab.setIcon(R.drawable.blank);
		ab.setTitle("");
		findViewById(R.id.intel).setOnClickListener(this);
		findViewById(R.id.amd).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.intel:
			startActivity(new Intent(this, intel.class));
			break;
		case R.id.amd:
			startActivity(new Intent(this, amd.class));
			break;
		}
	}
}
