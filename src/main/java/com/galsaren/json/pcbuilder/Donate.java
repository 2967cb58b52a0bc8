/*
 * Shows the donate screen with a bare action bar and two buttons that leave it: one opens
 * MainChoose and the other opens gridview. Each click starts the next activity and then finishes
 * this one, so back does not return here.
 */
package com.galsaren.json.pcbuilder;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.neopixl.pixlui.components.button.Button;

@SuppressLint("NewApi")
public class Donate extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.donate);
		ActionBar ab=getActionBar();
		// The empty title and blank icon leave the action bar without visible text or logo.
		ab.setTitle("");
		ab.setIcon(R.drawable.blank);
		Button mm=(Button) findViewById(R.id.mmbutton);
		Button gd=(Button) findViewById(R.id.gdbutton);
		mm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Donate.this.startActivity(new Intent(Donate.this, MainChoose.class));
				finish();
			}
		});
		gd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Donate.this.startActivity(new Intent(Donate.this, gridview.class));
				finish();
			}
		});
	}

}
