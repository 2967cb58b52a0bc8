package com.galsaren.json.pcbuilder;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Coming updates: the three update fragments, one under the other.
 */
public class cmngup extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cmngup);
	}
}
