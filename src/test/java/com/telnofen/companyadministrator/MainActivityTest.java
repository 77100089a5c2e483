/*
 * Starts MainActivity under Robolectric on its own, without the ScreenTest helpers, and checks
 * that the main menu it lays out is visible and holds eight children.
 */
package com.telnofen.companyadministrator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.telnofen.companyadministrator.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	MainActivity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void startShowsTheMainMenu() {
		ViewGroup menu = (ViewGroup) activity.findViewById(R.id.mainMenu);
		// Builds the title and each child's label, one per line, and prints them so a run shows
		// the menu as text; no assertion reads this output.
		StringBuilder shown = new StringBuilder(activity.getTitle() + "\n");
		for (int i = 0; i < menu.getChildCount(); i++) {
			// Each child is cast to Button, so a child of another type fails the test with a
			// ClassCastException before the assertions run.
			shown.append("[").append(((Button) menu.getChildAt(i)).getText()).append("]\n");
		}
		System.out.print(shown);
		assertEquals(View.VISIBLE, menu.getVisibility());
		assertEquals(8, menu.getChildCount());
	}
}
