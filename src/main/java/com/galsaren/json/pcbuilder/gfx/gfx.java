/*
 * Shows the graphics choice layout under a blank action bar icon and an empty title, and registers
 * the activity as the listener of all eight buttons. onClick then starts the listing screen for
 * the tapped id. The gtx7xx button opens MainActivity, which ListingScreensTest pairs with the
 * nvidiagfx7xx listing.
 */
package com.galsaren.json.pcbuilder.gfx;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galsaren.json.pcbuilder.MainActivity;
import com.galsaren.json.pcbuilder.R;

/**
 * Choice screen with one button per graphics listing.
 */
public class gfx extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gfxchoose);
		// getActionBar returns null when the theme has no action bar, so this screen needs a theme
		// that has one.
		ActionBar ab = getActionBar();
		ab.setIcon(R.drawable.blank);
		ab.setTitle("");
		// Each id here needs a matching case in onClick; an id without a case registers a click
		// that does nothing.
		int[] buttons = { R.id.gtx7xx, R.id.gtx6xx, R.id.gtx5xx, R.id.hd7xxx, R.id.r7, R.id.r9, R.id.firepro, R.id.quadro };
		for (int id : buttons) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gtx7xx:
			startActivity(new Intent(this, MainActivity.class));
			break;
		case R.id.gtx6xx:
			startActivity(new Intent(this, Gfx6xx.class));
			break;
		case R.id.gtx5xx:
			startActivity(new Intent(this, Gfx5xx.class));
			break;
		case R.id.hd7xxx:
			startActivity(new Intent(this, amd7xxx.class));
			break;
		case R.id.r7:
			startActivity(new Intent(this, amdr7.class));
			break;
		case R.id.r9:
			startActivity(new Intent(this, amdr9.class));
			break;
		case R.id.firepro:
			startActivity(new Intent(this, firepro.class));
			break;
		case R.id.quadro:
			startActivity(new Intent(this, quaddro.class));
			break;
		}
	}
}
