/*
 * Gives each test a fresh MainActivity taken through setup(), with its pager, and gives subclasses
 * onPage and click. Both turn to a page or act on it, then drain the main looper, so fragment and
 * listener work has run before any assertion.
 */
package com.renteto;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts MainActivity as the app starts and goes through its pages as a user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected MainActivity activity;
	protected ViewPager pager;

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		pager = (ViewPager) activity.findViewById(R.id.pager);
	}

	/** Turns the pager to a page, as a swipe does, and returns a view of it. */
	@SuppressWarnings("unchecked")
	protected <T extends View> T onPage(int page, int id) {
		pager.setCurrentItem(page);
		idle();
		// The cast is unchecked, so a wrong T fails with a ClassCastException at the caller's
		// assignment, not here.
		return (T) activity.findViewById(id);
	}

	protected void click(int page, int id) {
		onPage(page, id).performClick();
		idle();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
