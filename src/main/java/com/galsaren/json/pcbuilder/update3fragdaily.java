/*
 * Builds a fragment view from the cmgupfrag3 layout and sets the dupdates drawable as the
 * background of its loadercmngup2 image; if that step throws, the error is only logged and the
 * view is returned without the image.
 */
package com.galsaren.json.pcbuilder;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class update3fragdaily extends Fragment {
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		
		View v = inflater.inflate(R.layout.cmgupfrag3,null);
		
		try {
	
			ImageView x = (ImageView)v.findViewById(R.id.loadercmngup2);
			x.setBackgroundResource(R.drawable.dupdates);
			
		} catch (Exception e) {
			Log.e("err", "pic");
	}
		return v;
		

	}
}
