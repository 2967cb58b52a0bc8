/*
 * Binds a list of GetMenuItems to rows of the row1 layout, each row showing the item's name as
 * text and its image id as an icon. The list passed in goes to ArrayAdapter and is also kept here,
 * so getView reads the same entries that the adapter counts.
 */
package com.galsaren.json.menudrawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsaren.json.R;

import java.util.ArrayList;

public class MenuItemAdapter extends ArrayAdapter<GetMenuItems>{
 	private final Context context;
    private final ArrayList<GetMenuItems> menuitems;

    public MenuItemAdapter(Context context, ArrayList<GetMenuItems> menuitems) {
        super(context, R.layout.row1, menuitems);
        this.context = context;
        this.menuitems = menuitems;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater)
    	context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    		// A recycled row is reused as it is, and only a missing row is inflated; passing false
    		// leaves attaching the row to the ListView.
    		if (convertView == null) {
    			convertView = inflater.inflate(R.layout.row1, parent, false);
    			
    		}

    		TextView menuItem = (TextView) convertView.findViewById(R.id.menuItem);
    		ImageView menuImage = (ImageView) convertView.findViewById(R.id.menuImage);
    		menuItem.setText(menuitems.get(position).getItemName());
    		menuImage.setImageResource(menuitems.get(position).getImageId());
    		
    		return convertView;
    }
}
