/*
 * Shows the cabinet size menu. onCreate loads the cabinet layout, blanks the action bar icon and
 * title, and registers this activity as the click listener of the three buttons. onClick then
 * opens the minitower, midtower or fulltower screen that matches the pressed button's id.
 */
package com.galsaren.json.pcbuilder.cabinet;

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

public class cabinets extends Activity implements View.OnClickListener {
	Button buttonFULL,buttonMID,buttonMINI;
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
           super.onCreate(savedInstanceState);
           setContentView(R.layout.cabinet);
           
           
           // configure action bar
           ActionBar ab = getActionBar();
           ab.setIcon(R.drawable.blank);
           ab.setTitle("");

           // getIdentifier returns 0 when the platform has no view named action_bar_title, so the
           // styling is skipped then; findViewById can still return null if that view is not in
           // this window.
           int actionBarTitleId = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");
           if (actionBarTitleId > 0) {
               TextView title = (TextView) findViewById(actionBarTitleId);
               if (title != null) {
                   title.setTextSize(17);
                   title.setTextColor(Color.BLACK);
                   title.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
               }
           }
          
           // Buttons
           buttonFULL = (Button) findViewById(R.id.buttonFULL);
           buttonMID = (Button) findViewById(R.id.buttonMID);
           buttonMINI = (Button) findViewById(R.id.buttonMINI);
          
           // All three buttons share this one listener, and onClick tells them apart by view id.
           buttonFULL.setOnClickListener(this);
           buttonMID.setOnClickListener(this);
           buttonMINI.setOnClickListener(this);
          
    }
    @Override
    public void onClick(View v) {
          // An id other than the three buttons' matches no case, so nothing starts.
          switch (v.getId()) {
         
          case R.id.buttonMINI:
           startActivity(new Intent(this, minitower.class));
           break;
 
          case R.id.buttonMID:
           startActivity(new Intent(this, midtower.class));
           break;
          case R.id.buttonFULL:
               startActivity(new Intent(this, fulltower.class));
               break;
      }
     
    }
}
