package com.tjerkw.slideexpandable.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Stand-in for the slide-expandable list library, which no registry serves: a ListView whose
 * rows report taps on the given buttons to one listener, with the row's position.
 */
public class ActionSlideExpandableListView extends ListView {
	private OnActionClickListener listener;
	private int[] buttonIds = new int[0];

	public ActionSlideExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setItemActionListener(OnActionClickListener listener, int... buttonIds) {
		this.listener = listener;
		this.buttonIds = buttonIds;
	}

	@Override
	public void setAdapter(final ListAdapter adapter) {
		// The wrapper only delegates to the given adapter; its getView hooks each row's buttons.
		super.setAdapter(new SlideExpandableListAdapter(adapter, 0, 0) {
			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				final View row = adapter.getView(position, convertView, parent);
				for (int id : buttonIds) {
					View button = row.findViewById(id);
					if (button != null) {
						button.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (listener != null) {
									listener.onClick(row, v, position);
								}
							}
						});
					}
				}
				return row;
			}
		});
	}

	public interface OnActionClickListener {
		void onClick(View listView, View buttonView, int position);
	}
}
