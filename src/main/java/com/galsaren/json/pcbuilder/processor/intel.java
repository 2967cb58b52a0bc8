package com.galsaren.json.pcbuilder.processor;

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

/**
 * Choice screen with two buttons: i1 opens Activity4thgen and i2 opens Activity3rdGen.
 */
public class intel extends Activity implements View.OnClickListener{
	Button c1,c2;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
 
        setContentView(R.layout.intelpro);

		//doing this to hide the image bar on the top of the actionbar
		//hiding the appIcon on top of the actionbar icon
		ActionBar ab = getActionBar();
		ab.setIcon(R.drawable.blank);
		//Now getting and setting the title color, ratio., text size and fondt style
		ab.setTitle("");
		//id extraction
		int titleId = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");
		// 0 means the framework has no "action_bar_title" id. Even with an id, the view can be
		// absent from this hierarchy, hence the null check.
		if (titleId > 0) {
			TextView titleTextView = (TextView) findViewById(titleId);
			if (titleTextView != null) {
				titleTextView.setTextSize(17);
				titleTextView.setTextColor(Color.BLACK);
				titleTextView.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));

			}
		}

		//End of  getting the action bar and modifying it ends here..

		c1 = (Button)findViewById(R.id.i1);
        c2 = (Button)findViewById(R.id.i2);
        c1.setOnClickListener(this);
        c2.setOnClickListener(this);
    }

	@Override
	public void onClick(View v) {
		// Ids other than i1 and i2 are ignored.
		switch (v.getId()){
			case R.id.i1:
				startActivity(new Intent(intel.this,Activity4thgen.class));
				break;
			case R.id.i2:
				startActivity(new Intent(intel.this,Activity3rdGen.class));
				break;
		}
	}
}
