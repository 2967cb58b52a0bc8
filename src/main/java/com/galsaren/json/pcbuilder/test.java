/*
 * Reads the stored nvidiagfx7xx listing from app storage and shows it as text, with a toast when
 * the file exists and another after reading. When the file is missing the text stays empty.
 */
package com.galsaren.json.pcbuilder;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class test extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.laila);
	     
	    File listingFile=new File(getFilesDir(), "nvidiagfx7xx");
	 
	    if (listingFile.exists()){
	            Toast.makeText(getApplicationContext(), "YEAH!!", Toast.LENGTH_SHORT).show();
	       }
	     
	    FileInputStream fin;
	    fin = null;
		try {
			// A missing file leaves fin null, so the read loop below is skipped and the text stays
			// "".
			fin = openFileInput("nvidiagfx7xx");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		String temp="";
	    int c;
	    if (fin != null) {
	    try {
			// Reads one byte per call and casts it straight to a char, appending until read
			// returns -1 at end of file.
			while( (c = fin.read()) != -1){
			       temp = temp + Character.toString((char)c);
			    }
			fin.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	    }
	     
	    TextView fileText = (TextView)findViewById(R.id.filetext);
	     
	       fileText.setText(temp);
	     
	    // Shown whether or not anything was read.
	    Toast.makeText(getBaseContext(),"file read",Toast.LENGTH_SHORT).show();
		
	}
	
}
