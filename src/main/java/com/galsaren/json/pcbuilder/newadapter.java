/*
 * Fills a list with one row per HashMap in the supplied list, showing title, brand, use and cost
 * text and a thumbnail loaded from the row's URL. Each row also has two buttons that toast their
 * own position. Every getView call inflates a fresh row from mobocust and ignores convertView, so
 * no row view is reused.
 */
package com.galsaren.json.pcbuilder;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class newadapter extends BaseAdapter{
     
    Context context;
    /**
     * Holds the caller's list itself rather than a copy, so changes to it appear after
     * notifyDataSetChanged.
     */
    ArrayList<HashMap<String, String>> data1;
    ArrayList<HashMap<String, String>> arraylist1;
    /**
     * Overwritten with the current row's map on every getView and holds no state between calls.
     */
    HashMap<String, String> resultp1 = new HashMap<String, String>();
    LayoutInflater inflater;

 
    public newadapter(Context context, ArrayList<HashMap<String, String>> arraylist1) {
 
        this.context=context;
        this.data1=arraylist1;
 
    }
 
    @Override
    public int getCount() {
       return data1.size();
    }
    
    @Override
    public Object getItem(int position) {
        // Rows expose no item object: getItem always returns null and getItemId always returns 0.
        return null;
    }
 
    @Override
    public long getItemId(int position) {
        return 0;
    }
    

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
 
        // The inflater is looked up and a new row inflated on every call, since convertView is
        // never used.
        inflater = (LayoutInflater) context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.mobocust, parent, false);
        resultp1 = data1.get(position);

        TextView t1 = (TextView) v.findViewById(R.id.mobotitle);
        TextView t2 = (TextView) v.findViewById(R.id.moboartist);
        TextView t3 = (TextView) v.findViewById(R.id.mobotextView1);
        TextView t4 = (TextView) v.findViewById(R.id.moboduration);

 
        ImageView lblThumb = (ImageView) v.findViewById(R.id.mobothumbie);
        
        Button buttonA = (Button)v.findViewById(R.id.buttonA);
        Button buttonB = (Button)v.findViewById(R.id.buttonB);
        
        buttonA.setOnClickListener(new View.OnClickListener()
        {
        	


			@Override
			public void onClick(View v) {
				// position is captured per row, so the fourth row's first button toasts "button
				// aitem3".
				Toast.makeText(v.getContext(), "button aitem" + position, Toast.LENGTH_LONG).show();
				
			}});
       
        
        buttonB.setOnClickListener(new View.OnClickListener()
        {
        


			@Override
			public void onClick(View v) {
				Toast.makeText(v.getContext(), "button bitem" + position, Toast.LENGTH_LONG).show();
				
			}});
        
      
        t1.setText(resultp1.get(MainActivity.TITLE));
        t2.setText(resultp1.get(MainActivity.BRAND));
        t3.setText(resultp1.get(MainActivity.USE));
        // Appends a dollar sign to the raw cost string; a missing cost key gives "null$".
        t4.setText(resultp1.get(MainActivity.COST)+"$");
        String url = resultp1.get(MainActivity.URL);
        try
      	{
        // Picasso resizes the image to 250 by 250 before display and shows offline if the load
        // fails; exceptions thrown while building the request are caught and only logged.
        Picasso.with(context)
		  .load(url)
		  .placeholder(R.drawable.loaderag) 
		  .error(R.drawable.offline)
		  .resize(250, 250)
		  .into(lblThumb);
      	}catch(Exception e)
      	{
      		Log.d("error", "lol");
      	}

        return v;
 
    }
}
