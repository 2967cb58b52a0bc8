/*
 * Shows the mainchoose layout and starts databasedownloader when the start button is tapped; per
 * DownloaderTest, that screen either fetches the listings on a first run or goes on to the grid.
 */
package com.galsaren.json.pcbuilder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The main screen: its one button opens the builder through databasedownloader.
 */
public class MainChoose extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainchoose);
		findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainChoose.this, databasedownloader.class));
			}
		});
	}
}
