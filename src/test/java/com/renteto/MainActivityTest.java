/*
 * Checks that the pager has seven titles and that the title strip shows a page's neighbours. It
 * then opens and closes the About dialogs on Home and End and Home's user manual dialog, and
 * checks End's Home button. End's Exit must show a toast at once and finish the activity only
 * after a second of main-looper time. Dialogs and toasts are read back through Robolectric's
 * shadows, which keep the latest one shown.
 */
package com.renteto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.view.PagerTitleStrip;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

/** Opening the app, Home's and End's buttons: jobs 1, 2, 3, 12 and 13. */
public class MainActivityTest extends AppTest {

	@Test
	public void showsSevenTitledPages() {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			titles.add(pager.getAdapter().getPageTitle(i).toString());
		}
		assertEquals(Arrays.asList("Home", "Dataset", "Algorithms", "Connection", "Running", "Results", "End"), titles);

		// Turning to page 2 settles the strip on Algorithms, so Dataset and Connection should
		// appear beside it; the view looked up is only the pager itself.
		onPage(2, R.id.pager);
		List<String> shown = new ArrayList<String>();
		// The cast assumes the title strip is the pager's first child.
		ViewGroup strip = (PagerTitleStrip) pager.getChildAt(0);
		for (int i = 0; i < strip.getChildCount(); i++) {
			shown.add(((TextView) strip.getChildAt(i)).getText().toString());
		}
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Dataset", "Algorithms", "Connection")));
	}

	@Test
	public void aboutDialogsShowAndClose() {
		// Each pair is a page index and that page's About button: page 0 is Home and page 6 is
		// End.
		for (int[] about : new int[][] { { 0, R.id.fragment_01_about }, { 6, R.id.fragment_07_about } }) {
			click(about[0], about[1]);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(dialog.isShowing());
			assertEquals("Data Mining.Remote", shadowOf(dialog).getTitle().toString());
			assertTrue(shadowOf(dialog).getMessage().toString().contains("Project Manager"));
			// Only the neutral button is pressed to dismiss the dialog; idle lets the dismissal
			// run before the check.
			dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
			idle();
			assertFalse(dialog.isShowing());
		}
	}

	@Test
	public void userManualLoadsBundledPageAndCloses() throws Exception {
		click(0, R.id.fragment_01_help);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		WebView web = (WebView) dialog.findViewById(R.id.fragment_01_popup_web);
		assertEquals("file:///android_asset/UserManual/UserManual.html", shadowOf(web).getLastLoadedUrl());
		// The WebView only records the URL it was given, so the asset is read directly to check
		// that the page has the expected sections.
		String page = new Scanner(activity.getAssets().open("UserManual/UserManual.html")).useDelimiter("\\A").next();
		assertTrue(page.contains("Algorithms") && page.contains("Running"));

		// No idle here, so the close click must dismiss the dialog synchronously.
		dialog.findViewById(R.id.fragment_01_close).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void endHomeReturnsToFirstPage() {
		click(6, R.id.fragment_07_home);
		assertEquals(0, pager.getCurrentItem());
	}

	@Test
	public void exitThanksThenFinishesAfterASecond() {
		click(6, R.id.fragment_07_exit);
		assertEquals("Thanks for using 'Data Mining.Remote'", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		// idleFor advances the main looper's clock by one second and runs the delayed finish;
		// before that, only the toast has happened.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(activity.isFinishing());
	}
}
