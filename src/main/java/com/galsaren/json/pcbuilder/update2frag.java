/*
 * Shows the cmgupfrag2 layout with the uppdd2 drawable as the background of its image view; any
 * failure while setting the image is logged, and the view is still returned.
 */
package com.galsaren.json.pcbuilder;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class update2frag extends Fragment
{

	 @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	 {
		 
        // Inflate the layout for this fragment
        View v =  inflater.inflate(R.layout.cmgupfrag2 , null);
        try
        {
         ImageView iv2 = (ImageView) v.findViewById(R.id.loadercmngup1);
         iv2.setBackgroundResource(R.drawable.uppdd2);
        }
        catch (Exception e)
        {
       	 Log.e("err", "pic");
        }
        return v;
    }
	
}
