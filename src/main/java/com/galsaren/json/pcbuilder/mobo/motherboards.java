/*
 * Shows a menu screen with two buttons: intelmobo starts cor4 and amdmobo starts am2, each opened
 * on top of this activity. onCreate also blanks the action bar icon and title and, when the
 * platform title view is found, styles it black in sans-serif-light.
 */
package com.galsaren.json.pcbuilder.mobo;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galsaren.json.pcbuilder.R;

public class motherboards extends Activity{
	
	@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.motherboards);
			  ActionBar ab = getActionBar();
		        ab.setIcon(R.drawable.blank);
		        ab.setTitle("");
		        
		        // getIdentifier returns 0 when the platform has no such id, and findViewById can
		        // return null, so both are checked before styling.
		        int actionBarTitleId = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");
		        if (actionBarTitleId > 0) {
		            TextView title = (TextView) findViewById(actionBarTitleId);
		            if (title != null) {
		                title.setTextColor(Color.parseColor("#000000"));
		                title.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
		            }
		        }
		        
	Button intel = (Button) findViewById(R.id.intelmobo);

			
			
			intel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// This screen is not finished, so back from cor4 returns here.
					startActivity(new Intent(motherboards.this, cor4.class));
				
					
				}
			});
			
			Button amd = (Button) findViewById(R.id.amdmobo);

			
			
			amd.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					startActivity(new Intent(motherboards.this, am2.class));
				
					
				}
			});
	}

	
}
