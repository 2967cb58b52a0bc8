/*
 * Turns a list of string maps into listing rows, reading each map through MainActivity's TITLE,
 * BRAND, USE, COST and URL keys. getCount and getItem read the list given to the constructor.
 * getView inflates listview_item for the row, fills its four text fields and asks Picasso to load
 * the thumbnail from the URL entry.
 */
package com.galsaren.json.pcbuilder;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Row adapter of the plain listing screens: title, brand, use, cost and a thumbnail for each
 * entry, like newadapter's motherboard rows.
 */
public class ListViewAdapter extends BaseAdapter {
	Context context;
	ArrayList<HashMap<String, String>> data;

	public ListViewAdapter(Context context, ArrayList<HashMap<String, String>> arraylist) {
		this.context = context;
		this.data = arraylist;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = LayoutInflater.from(context).inflate(R.layout.listview_item, parent, false);
		// Each row's text comes from its own map, and "$" is appended to the cost as it stands, so
		// a map without COST shows "null$".
		HashMap<String, String> resultp = data.get(position);
		((TextView) v.findViewById(R.id.title)).setText(resultp.get(MainActivity.TITLE));
		((TextView) v.findViewById(R.id.brand)).setText(resultp.get(MainActivity.BRAND));
		((TextView) v.findViewById(R.id.use)).setText(resultp.get(MainActivity.USE));
		((TextView) v.findViewById(R.id.cost)).setText(resultp.get(MainActivity.COST) + "$");
		// If Picasso throws, the row is still returned without a thumbnail and a debug line is
		// logged; load failures that Picasso handles itself show the offline drawable instead.
		try {
			Picasso.with(context)
			.load(resultp.get(MainActivity.URL))
			.placeholder(R.drawable.loaderag)
			.error(R.drawable.offline)
			.into((ImageView) v.findViewById(R.id.thumb));
		} catch (Exception e) {
			Log.d("error", "thumbnail");
		}
		return v;
	}
}
