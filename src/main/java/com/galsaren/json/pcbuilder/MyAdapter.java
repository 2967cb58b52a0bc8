/*
 * Backs a grid of ten fixed part slots, marking each with a tick or a cross depending on whether a
 * title is stored for it in the default shared preferences. The constructor reads the preferences
 * once and freezes one flag per slot; getView then binds a thumbnail, the flag image and an info
 * button for each cell. The info button rereads the same preference at click time and toasts the
 * stored title or a fallback message. The slot order is titlecab, titlemobo, titleintel, title,
 * titlepsu, titleram, titlessd, titlehdd, titledd, titlemon, and the constructor, the click switch
 * and the thumbnail array must all keep it.
 */
package com.galsaren.json.pcbuilder;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for populating grid view
 */
class MyAdapter extends BaseAdapter
{
	/**
	 * One entry per slot in position order, filled only by the constructor, so the grid always has
	 * exactly ten cells.
	 */
	private List<Item> items = new ArrayList<Item>();
	/**
	 * Created from the constructor's context and reused for every inflation in getView.
	 */
	private LayoutInflater inflater;

	public MyAdapter(Context context)
	{
		
		// Each title is read once here, so the tick or cross reflects the preferences at
		// construction time; a new adapter is needed to show later changes, while the info toast
		// reads live values.
		String TITLE = PreferenceManager.getDefaultSharedPreferences(context).getString("title", "");
		String TITLEPRO = PreferenceManager.getDefaultSharedPreferences(context).getString("titleintel", "");	
		String TITLEMOBO = PreferenceManager.getDefaultSharedPreferences(context).getString("titlemobo", "");
		String TITLECAB = PreferenceManager.getDefaultSharedPreferences(context).getString("titlecab", "");
		String TITLEPSU = PreferenceManager.getDefaultSharedPreferences(context).getString("titlepsu", "");
		String TITLERAM = PreferenceManager.getDefaultSharedPreferences(context).getString("titleram", "");
		String TITLESSD = PreferenceManager.getDefaultSharedPreferences(context).getString("titlessd", "");
		String TITLEHDD = PreferenceManager.getDefaultSharedPreferences(context).getString("titlehdd", "");
		String TITLEDD = PreferenceManager.getDefaultSharedPreferences(context).getString("titledd", "");
		String TITLEMON = PreferenceManager.getDefaultSharedPreferences(context).getString("titlemon", "");
		inflater = LayoutInflater.from(context);
		
		// 1 = part selected, 0 = nothing selected
		if( TITLECAB!= "" )
		{
			items.add(new Item(1));
		}
		else
		{
			items.add(new Item(0));
		}
		if( TITLEMOBO!= "" )
		{
			items.add(new Item(1));
		}
		else
		{
			items.add(new Item(0));
		}
		if( TITLEPRO != "" )
		{
			items.add(new Item(1));
		}
		else
		{
			items.add(new Item(0));
		}
		// The bare "title" key fills position 3, between titleintel and titlepsu.
		if( TITLE!= "" )
		{
			items.add(new Item(1));
		}
		else
		{
			items.add(new Item(0));
		}
		if( TITLEPSU != "" )
		{
			items.add(new Item(1));
		}
		else
		{
			items.add(new Item(0));
		}
		if( TITLERAM != "" )
		{
			items.add(new Item(1));
		}
		else
		{
			items.add(new Item(0));
		}
		if( TITLESSD != "" )
		{
			items.add(new Item(1));
		}
		else
		{
			items.add(new Item(0));
		}
		if( TITLEHDD != "" )
		{
			items.add(new Item(1));
		}
		else
		{
			items.add(new Item(0));
		}
		if( TITLEDD != "" )
		{
			items.add(new Item(1));
		}
		else
		{
			items.add(new Item(0));
		}
		// Tenth and last slot, so getCount returns 10, matching the ten entries of mThumbIds in
		// getView.
		if( TITLEMON != "" )
		{
			items.add(new Item(1));
		}
		else
		{
			items.add(new Item(0));
		}
	}

	public int getCount()
	{
		return items.size();
	}

	public Object getItem(int i)
	{
		return items.get(i);
	}

	/**
	 * Returns the 0 or 1 selection flag rather than a unique id, so many positions share the same
	 * id.
	 */
	public long getItemId(final int position)
	{
		return items.get(position).selection;
	}

	public View getView(final int position, View v, ViewGroup parent)
	{
		View view = v;
		// Only a freshly inflated cell caches its child views as tags keyed by their own ids; a
		// recycled cell reuses those tags and skips the lookups.
		if (view == null)
		{
			view = inflater.inflate(R.layout.grid_item, parent, false);
			view.setTag(R.id.picture, view.findViewById(R.id.picture));
			view.setTag(R.id.text, view.findViewById(R.id.text));

			view.setTag(R.id.Selected, view.findViewById(R.id.Selected));
			view.setTag(R.id.buttonINFO,
					view.findViewById(R.id.buttonINFO));

		}

		ImageView picture = (ImageView) view.getTag(R.id.picture);
		ImageView selected = (ImageView) view.getTag(R.id.Selected);
		TextView name = (TextView) view.getTag(R.id.text);
		ImageView tag = (ImageView) view.getTag(R.id.buttonINFO);
		final ImageView popup = (ImageView) view
				.findViewById(R.id.buttonINFO);
		
		// The listener is replaced on every bind because a recycled cell would otherwise keep the
		// position captured by an earlier bind.
		popup.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v)
			{

				// Each case reads the key for the same position as the constructor, at click time.
				// Example: tapping position 4 reads titlepsu; if it is unset the "" default comes
				// back and the fallback text is toasted instead of a title.
				switch (position)
				{

				case 0:
				{
					String notselected = "There's Nothin";
					String title = PreferenceManager.getDefaultSharedPreferences(v.getContext()).getString("titlecab", "");
					if(title == "")
					{
					Toast.makeText(v.getContext(), notselected, Toast.LENGTH_SHORT).show();
					}
					else {
						Toast.makeText(v.getContext(), title, Toast.LENGTH_SHORT).show();
					}
					break;
				}
				case 1:
				{
					String notselected = "There's Nothin";
					String title = PreferenceManager.getDefaultSharedPreferences(v.getContext()).getString("titlemobo", "");
					if(title == "")
					{
					Toast.makeText(v.getContext(), notselected, Toast.LENGTH_SHORT).show();
					}
					else {
						Toast.makeText(v.getContext(), title, Toast.LENGTH_SHORT).show();
					}
					break;
				}
				case 2:
				{
					String notselected = "There's Nothin";
					String title = PreferenceManager.getDefaultSharedPreferences(v.getContext()).getString("titleintel", "");
					if(title == "")
					{
					Toast.makeText(v.getContext(), notselected, Toast.LENGTH_SHORT).show();
					}
					else {
						Toast.makeText(v.getContext(), title, Toast.LENGTH_SHORT).show();
					}
					break;
				}
				case 3:
				{
					String notselected = "There's Nothin";
					String title = PreferenceManager.getDefaultSharedPreferences(v.getContext()).getString("title", "");
					if(title == "")
					{
					Toast.makeText(v.getContext(), notselected, Toast.LENGTH_SHORT).show();
					}
					else {
						Toast.makeText(v.getContext(), title, Toast.LENGTH_SHORT).show();
					}
					break;
				}
				case 4:
				{
					String notselected = "There's Nothin";
					String title = PreferenceManager.getDefaultSharedPreferences(v.getContext()).getString("titlepsu", "");
					if(title == "")
					{
					Toast.makeText(v.getContext(), notselected, Toast.LENGTH_SHORT).show();
					}
					else {
						Toast.makeText(v.getContext(), title, Toast.LENGTH_SHORT).show();
					}
					break;
				}
				case 5:
				{
					String notselected = "There's Nothin";
					String title = PreferenceManager.getDefaultSharedPreferences(v.getContext()).getString("titleram", "");
					if(title == "")
					{
					Toast.makeText(v.getContext(), notselected, Toast.LENGTH_SHORT).show();
					}
					else {
						Toast.makeText(v.getContext(), title, Toast.LENGTH_SHORT).show();
					}
					break;
				}
				case 6:
				{
					String notselected = "There's Nothin";
					String title = PreferenceManager.getDefaultSharedPreferences(v.getContext()).getString("titlessd", "");
					if(title == "")
					{
					Toast.makeText(v.getContext(), notselected, Toast.LENGTH_SHORT).show();
					}
					else {
						Toast.makeText(v.getContext(), title, Toast.LENGTH_SHORT).show();
					}
					break;
				}
				case 7:
				{
					String notselected = "There's Nothin";
					String title = PreferenceManager.getDefaultSharedPreferences(v.getContext()).getString("titlehdd", "");
					if(title == "")
					{
					Toast.makeText(v.getContext(), notselected, Toast.LENGTH_SHORT).show();
					}
					else {
						Toast.makeText(v.getContext(), title, Toast.LENGTH_SHORT).show();
					}
					break;
				}
				case 8:
				{
					String notselected = "There's Nothin";
					String title = PreferenceManager.getDefaultSharedPreferences(v.getContext()).getString("titledd", "");
					if(title == "")
					{
					Toast.makeText(v.getContext(), notselected, Toast.LENGTH_SHORT).show();
					}
					else {
						Toast.makeText(v.getContext(), title, Toast.LENGTH_SHORT).show();
					}
					break;
				}
				case 9:
				{
					String notselected = "There's Nothin";
					String title = PreferenceManager.getDefaultSharedPreferences(v.getContext()).getString("titlemon", "");
					if(title == "")
					{
					Toast.makeText(v.getContext(), notselected, Toast.LENGTH_SHORT).show();
					}
					else {
						Toast.makeText(v.getContext(), title, Toast.LENGTH_SHORT).show();
					}
					break;
				}

			}

			}});

		

			// The caption is hidden on every bind, so a cell shows only its two images and the
			// button.
			name.setVisibility(View.GONE);
		

		
		
		final Item item = (Item) getItem(position);

		// The constructor only creates flags of 0 or 1, so one of the two images is always set and
		// a recycled cell never keeps an earlier slot's mark.
		if (item.selection == 1)
		{
			selected.setImageResource(R.drawable.tick);
		}
		else if(item.selection == 0)
		{
			selected.setImageResource(R.drawable.wrong);
		}
		
		
		
		 // Indexed by position, so this order must match the constructor's slot order; position 0
		 // takes the first entry, position 9 the last.
		 final int[] mThumbIds = { R.drawable.cabcrap, R.drawable.mocrap,
					R.drawable.proccrap, R.drawable.gfxcrap, R.drawable.psucrap,
					R.drawable.memorycrap, R.drawable.ssdcrap, R.drawable.hddcrap,
					R.drawable.ddcrap, R.drawable.moncrap };
		
		// Picasso shows loaderag while the resource loads and offline if loading fails.
		Picasso.with(view.getContext())
	       .load(mThumbIds[position])
	       .placeholder(R.drawable.loaderag) 
	       .error(R.drawable.offline)
	       .into(picture);
		
		
		

		return view;
	}

	/**
	 * Immutable flag for one slot: 1 when its title preference held a value, 0 otherwise.
	 */
	private class Item
	{
		final int selection;

		Item(int selection)
		{
			this.selection = selection;
		}
	}
}
