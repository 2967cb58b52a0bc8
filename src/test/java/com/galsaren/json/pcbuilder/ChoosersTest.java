/*
 * Checks each chooser screen's buttons, given as pairs of a button id and the listing class that
 * button must start.
 */
package com.galsaren.json.pcbuilder;

import static com.galsaren.json.pcbuilder.Screens.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.galsaren.json.pcbuilder.cabinet.*;
import com.galsaren.json.pcbuilder.gfx.*;
import com.galsaren.json.pcbuilder.mobo.*;
import com.galsaren.json.pcbuilder.processor.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each chooser's buttons open their listings. */
@RunWith(RobolectricTestRunner.class)
public class ChoosersTest {

	private static void opens(Class<? extends Activity> chooser, Object... buttonsAndScreens) {
		// The arguments alternate id and class, so an odd count throws on i + 1. A fresh chooser
		// for each pair means next() sees only that pair's click.
		for (int i = 0; i < buttonsAndScreens.length; i += 2) {
			Activity activity = start(chooser);
			activity.findViewById((Integer) buttonsAndScreens[i]).performClick();
			assertEquals(((Class<?>) buttonsAndScreens[i + 1]).getName(), next(activity));
		}
	}

	@Test
	public void everyChooserOpensItsListings() {
		opens(cabinets.class, R.id.buttonFULL, fulltower.class, R.id.buttonMID, midtower.class, R.id.buttonMINI, minitower.class);
		opens(motherboards.class, R.id.intelmobo, cor4.class, R.id.amdmobo, am2.class);
		opens(processor.class, R.id.intel, intel.class, R.id.amd, amd.class);
		// intel and amd are choosers themselves, each leading to two processor listings.
		opens(intel.class, R.id.i1, Activity4thgen.class, R.id.i2, Activity3rdGen.class);
		opens(amd.class, R.id.amd1, ActivityFX.class, R.id.amd2, ActivityAPU.class);
		opens(gfx.class, R.id.gtx7xx, MainActivity.class, R.id.gtx6xx, Gfx6xx.class, R.id.gtx5xx, Gfx5xx.class,
				R.id.hd7xxx, amd7xxx.class, R.id.r7, amdr7.class, R.id.r9, amdr9.class, R.id.firepro, firepro.class,
				R.id.quadro, quaddro.class);
	}
}
