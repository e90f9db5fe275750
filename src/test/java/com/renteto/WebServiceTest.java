/*
 * Runs the Connection, Running and Results pages against the local ExecuteWeka server, which is
 * started once on a free loopback port and shared by all tests. Each test points the JVM's http
 * proxy at that server, so the app's requests reach it, and points the proxy at a closed port to
 * make calls fail. The app answers off the test thread, so waitFor polls a condition and drains
 * the main looper until text or a toast appears.
 */
package com.renteto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Environment;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.executeweka.ExecuteWeka;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/**
 * The Connection, Running and Results tabs against the web-service stand-in, which the JVM's proxy
 * settings put behind ExecutionData's URL: jobs 7, 8, 9, 10, 11 and 14.
 */
public class WebServiceTest extends AppTest {

	/**
	 * Static, so the server started by the first test is reused by every later test instance.
	 */
	private static HttpServer service;

	@Before
	public void proxyToService() throws IOException {
		// Port 0 lets the system pick a free port; the chosen port is read back from the server's
		// address below.
		if (service == null) {
			service = ExecuteWeka.start(0);
		}
		// Reset before every test, because a test that pointed the proxy at a closed port leaves
		// those system properties behind.
		proxyTo(service.getAddress().getPort());
	}

	@Test
	public void connectionTestShowsStatusOrNoConnection() throws Exception {
		click(3, R.id.fragment_04_test);
		final EditText status = (EditText) activity.findViewById(R.id.fragment_04_connection_status);
		// The status box is filled off the test thread, so it is polled until it holds text.
		waitFor(() -> status.getText().length() > 0);
		// Expects the quoted status, a space before the newline, and then a clock time such as
		// 14:05:09.
		assertTrue(status.getText().toString(), status.getText().toString().matches("Connection status: \"OK\" \nTime: \\d\\d:\\d\\d:\\d\\d"));

		// A port that was just freed has no listener, so the proxied request is refused and the
		// app must show its no-connection toast.
		proxyTo(closedPort());
		click(3, R.id.fragment_04_test);
		waitFor(() -> "No Internet connection".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void runShowsWekaOutputOrReportsFailedCall() throws Exception {
		TextView results = runJ48OnWeather();
		String text = results.getText().toString();
		assertTrue(text, text.contains("J48 pruned tree") && text.contains("outlook = overcast: yes (4.0)"));
		assertEquals(text, Results.getResults_string());
		// The time joins a date and a clock time with @ and uses dots between hour, minute and
		// second, and it later becomes part of a file name.
		assertTrue(Results.getTime(), Results.getTime().matches("\\d{4}-\\d\\d-\\d\\d@\\d\\d\\.\\d\\d\\.\\d\\d"));

		proxyTo(closedPort());
		click(4, R.id.fragment_05_run);
		// The box still holds the first run's output, so this wait only means something if the new
		// run clears the box when it starts.
		waitFor(() -> results.getText().length() > 0);
		assertEquals("No results", results.getText().toString());
		assertEquals("Error executing Web service", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void stopCancelsTheRun() throws Exception {
		// Stop is clicked straight after Run, before the server can answer, so the cancel path is
		// what must fill the box.
		click(4, R.id.fragment_05_run);
		click(4, R.id.fragment_05_stop);
		final TextView results = (TextView) activity.findViewById(R.id.fragment_05_results);
		waitFor(() -> results.getText().length() > 0);
		assertEquals("No results", results.getText().toString());
		assertEquals("Execution stopped", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void displayShowsLatestResultsAndCloses() throws Exception {
		runJ48OnWeather();
		click(5, R.id.fragment_06_button_01);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		TextView shown = (TextView) dialog.findViewById(R.id.fragment_01_popup_text);
		assertEquals(Results.getResults_string(), shown.getText().toString());
		dialog.findViewById(R.id.fragment_01_close).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void saveWritesResultsWithCrlfToExternalStorage() throws Exception {
		runJ48OnWeather();
		click(5, R.id.fragment_06_button_02);
		// The file name is built from Results' time, so it can only be known after the run that
		// set that time.
		File file = new File(Environment.getExternalStorageDirectory(), "DataMining_(" + Results.getTime() + ").txt");
		String saved = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		assertTrue(saved.contains("J48 pruned tree\r\n"));
		// Turning CRLF back into LF must give the results exactly, and no bare LF may remain, so
		// every line end was written as CRLF.
		assertEquals(Results.getResults_string(), saved.replace("\r\n", "\n"));
		assertFalse(saved.replace("\r\n", "").contains("\n"));
		assertEquals("File saved in SD card.", ShadowToast.getTextOfLatestToast());

		// A folder where the file goes makes the write fail: only the error is shown.
		file.delete();
		// A directory with the file's own name makes opening that path for writing fail.
		file.mkdir();
		click(5, R.id.fragment_06_button_02);
		assertEquals("Error saving file.", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * With weather.arff, the Dataset tab's first choice, chooses J48 in its tab, runs, and returns
	 * the filled results box.
	 */
	private TextView runJ48OnWeather() throws Exception {
		// Checks that the default dataset is chosen, since the J48 output checked by callers comes
		// from weather.arff.
		assertEquals("weather.arff", ExecutionData.getDatasetFilename());
		Spinner algorithms = onPage(2, R.id.fragment_03_spinner_01);
		// Position 1 of the default classification list is J48.
		algorithms.setSelection(1);
		idle();
		click(4, R.id.fragment_05_run);
		final TextView results = (TextView) activity.findViewById(R.id.fragment_05_results);
		waitFor(() -> results.getText().length() > 0);
		return results;
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Gives up after 60 seconds, which leaves room for the server to start and run a WEKA
		// process.
		long end = System.currentTimeMillis() + 60000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			// idle between polls runs whatever the background work posted back to the main thread,
			// such as setting text or showing a toast.
			idle();
		}
	}

	private static void proxyTo(int port) {
		// HttpURLConnection's default proxy selector reads these properties when each connection
		// opens, so a change applies from the next request on.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	private static int closedPort() throws IOException {
		// Binds port 0 to get a free port, then closes the socket so that nothing listens there.
		ServerSocket socket = new ServerSocket(0);
		socket.close();
		return socket.getLocalPort();
	}
}
