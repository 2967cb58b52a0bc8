package com.galsaren.json.pcbuilder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import listingserver.ListingServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** What the screen tests share: the listing server, stored listings and the app's state. */
final class Screens {

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(app());
	}

	/** Starts the listing server and runs the screens' AsyncTasks on the calling thread. */
	static Path server() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		return ListingServer.start();
	}

	/** Stores the server's listing under the name the app stores it. */
	static void store(String name) throws Exception {
		Files.copy(server().resolve(name + ".txt"), new File(app().getFilesDir(), name).toPath());
	}

	static void offline() {
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	static <T extends Activity> T start(Class<T> screen) {
		// Crouton's queue outlives a test's looper: drop what an earlier test left in it.
		Crouton.cancelAllCroutons();
		T activity = Robolectric.buildActivity(screen).setup().get();
		idle();
		return activity;
	}

	/** Whether a view of the activity's window shows this text, as a Crouton does. */
	static boolean shows(Activity activity, String text) {
		return shows(activity.getWindow().getDecorView(), text);
	}

	private static boolean shows(View view, String text) {
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view.isShown();
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (shows(((ViewGroup) view).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	static String next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}
}
