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
 * Choice screen with two buttons: amd1 opens ActivityFX and amd2 opens ActivityAPU.
 */
public class amd extends Activity implements View.OnClickListener{
    Button c1,c2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.amdpro);

        //doing this to hide the image bar on the top of the actionbar
        //hiding the appIcon on top of the actionbar icon
        ActionBar ab = getActionBar();
        ab.setIcon(R.drawable.blank);
        //Now getting and setting the title color, ratio., text size and fondt style
        ab.setTitle("");
        //id extraction
        int titleId = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");
        // getIdentifier returns 0 when the framework has no such id. findViewById may still return
        // null if this layout has no title view, so both checks are needed.
        if (titleId > 0) {
            TextView titleTextView = (TextView) findViewById(titleId);
            if (titleTextView != null) {
                titleTextView.setTextSize(17);
                titleTextView.setTextColor(Color.BLACK);
                titleTextView.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
            }
        }

        c1 = (Button)findViewById(R.id.amd1);
        c2 = (Button)findViewById(R.id.amd2);
        c1.setOnClickListener(this);
        c2.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // Ids other than these two do nothing.
        switch (v.getId()){
            case R.id.amd1:
                startActivity(new Intent(amd.this,ActivityFX.class));
                break;
            case R.id.amd2:
                startActivity(new Intent(amd.this,ActivityAPU.class));
                break;
        }
    }
}
