/*
 * Drives the Dataset and Algorithms pages and checks what they leave in the static state read
 * through ExecutionData and Algorithms. The first test walks the bundled datasets in the Dataset
 * spinner and compares each dataset's name, file and disabled algorithms with a table, then checks
 * that the algorithm lists grey out the disabled ones. The second switches the algorithm-type
 * radios, checks each list, and reads the RunWeka.xml written when an algorithm is chosen. The
 * third hands chooser results back for a file written to external storage. Each step goes through
 * onPage or click, or calls idle after setSelection, so listeners have run before the asserts.
 */
package com.renteto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

/** The Dataset and Algorithms tabs: jobs 4, 5 and 6. */
public class DatasetAlgorithmsTest extends AppTest {

	@Test
	public void bundledDatasetDisablesWhatItsCapabilitiesRuleOut() {
		// Each row holds a dataset name followed by the algorithms expected to be disabled for it,
		// in the order getDisabledAlgorithms returns them.
		String[][] expected = {
				{ "weather", "LinearRegression", "M5P" },
				{ "iris", "LinearRegression", "M5P", "Apriori" },
				{ "houses", "J48", "NaiveBayes", "Apriori" } };
		Spinner datasets = onPage(1, R.id.fragment_02_spinner01);
		// The loop selects i + 1, so spinner position 0 holds none of the table's datasets, yet
		// weather.arff is expected as the filename before any choice.
		assertEquals("weather.arff", ExecutionData.getDatasetFilename());
		for (int i = 0; i < expected.length; i++) {
			datasets.setSelection(i + 1);
			idle();
			assertEquals(expected[i][0], ExecutionData.getDatasetName());
			assertEquals(expected[i][0] + ".arff", ExecutionData.getDatasetFilename());
			// Bundled datasets carry no path; only a chosen local file sets one, as the third test
			// checks.
			assertNull(ExecutionData.getDatasetPath());
			// subList(1, length) drops the name, so for iris the expected list is
			// [LinearRegression, M5P, Apriori].
			assertEquals(Arrays.asList(expected[i]).subList(1, expected[i].length), Algorithms.getDisabledAlgorithms());
		}

		// houses.arff has a numeric class: J48 is greyed out of the classification list.
		Spinner algorithms = onPage(2, R.id.fragment_03_spinner_01);
		// The loop leaves houses selected, and the list shown by default is the classification
		// one, so position 1 here is J48.
		assertEquals("J48", algorithms.getAdapter().getItem(1));
		assertFalse(enabled(algorithms, 1));
		// Radio 02 shows the regression list, whose position 1 is LinearRegression, which houses
		// allows; radio 03 then shows the association list, whose position 1 is Apriori, disabled
		// for houses.
		click(2, R.id.radio_typeAlgorithm_02);
		assertTrue(enabled(algorithms, 1));
		click(2, R.id.radio_typeAlgorithm_03);
		assertFalse(enabled(algorithms, 1));

		// A dataset with no capabilities file disables nothing.
		Algorithms.disableAlgorithms("none.xml");
		assertTrue(Algorithms.getDisabledAlgorithms().isEmpty());
	}

	@Test
	public void radioButtonsSwitchListsAndChoiceWritesRunWeka() throws Exception {
		Spinner algorithms = onPage(2, R.id.fragment_03_spinner_01);
		String[][] lists = {
				{ "Select a regression algorithm", "LinearRegression", "M5P" },
				{ "Select an association algorithm", "Apriori" },
				{ "Select a classification algorithm", "J48", "NaiveBayes" } };
		// The rows match the radios by index: 02 gives regression, 03 association and 01
		// classification, and each list starts with its prompt at position 0.
		int[] radios = { R.id.radio_typeAlgorithm_02, R.id.radio_typeAlgorithm_03, R.id.radio_typeAlgorithm_01 };
		for (int i = 0; i < radios.length; i++) {
			click(2, radios[i]);
			assertEquals(Arrays.asList(lists[i]), items(algorithms.getAdapter()));
		}

		// The loop ended on radio 01, so the classification list is showing and position 2 is
		// NaiveBayes.
		algorithms.setSelection(2);
		idle();
		assertEquals("NaiveBayes", ExecutionData.getAlgorithmName());
		assertEquals("weka.classifiers.bayes.NaiveBayes", ExecutionData.getAlgorithmMethod());
		// The \A delimiter makes next() return the whole file as one token; weather.arff is
		// expected because no dataset was picked in this test.
		String runWeka = new Scanner(activity.openFileInput("RunWeka.xml")).useDelimiter("\\A").next();
		assertTrue(runWeka, runWeka.contains("<method>weka.classifiers.bayes.NaiveBayes</method>"));
		assertTrue(runWeka, runWeka.contains("<dataset_file>weather.arff</dataset_file>"));
	}

	@Test
	public void chosenLocalFileIsShownAndSent() throws Exception {
		// A real file under external storage, so the chosen Uri resolves to a readable path whose
		// contents can be compared later.
		File folder = new File(Environment.getExternalStorageDirectory(), "Download/mine");
		folder.mkdirs();
		File file = new File(folder, "tiny.arff");
		String text = "@relation tiny\n@attribute a {x,y}\n@data\nx\ny\n";
		FileWriter writer = new FileWriter(file);
		writer.write(text);
		writer.close();

		ShadowActivity shadow = shadowOf(activity);
		click(1, R.id.fragment_02_selectFile);
		// The select button must start a chooser for a result, wrapping an ACTION_GET_CONTENT
		// intent; this same chooser intent is passed back with every later result so receiveResult
		// can find the request.
		Intent chooser = shadow.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		// A cancelled choice must leave the dataset unchanged, still weather.arff.
		shadow.receiveResult(chooser, Activity.RESULT_CANCELED, null);
		assertEquals("weather.arff", ExecutionData.getDatasetFilename());

		click(1, R.id.fragment_02_selectFile);
		// Uri.fromFile gives a file: Uri, which FileUtils.getPath turns straight into its path.
		shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		idle();
		assertEquals(file.getPath(), ((EditText) activity.findViewById(R.id.fragment_02_filename)).getText().toString());
		assertEquals("tiny", ExecutionData.getDatasetName());
		assertEquals("tiny.arff", ExecutionData.getDatasetFilename());
		assertEquals(file.getPath(), ExecutionData.getDatasetPath());
		assertTrue(Algorithms.getDisabledAlgorithms().isEmpty());

		// setDataset_string has to run before getDataset_string; the text read back must equal the
		// written text, including the trailing newline.
		ExecutionData.setDataset_string();
		assertEquals(text, ExecutionData.getDataset_string());

		// A name with no extension is the dataset's name as it is.
		File plain = new File(folder, "tiny");
		file.renameTo(plain);
		// Neither a click nor idle comes between this result and the asserts, so the dataset must
		// change while receiveResult itself runs.
		shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(plain)));
		assertEquals("tiny", ExecutionData.getDatasetName());
		assertEquals("tiny", ExecutionData.getDatasetFilename());
	}

	/**
	 * The cast assumes the spinner's adapter is an ArrayAdapter; isEnabled tells whether that
	 * position is greyed out.
	 */
	private static boolean enabled(Spinner spinner, int position) {
		return ((ArrayAdapter<?>) spinner.getAdapter()).isEnabled(position);
	}

	/**
	 * Copies every item, including the prompt, so the list can be compared by value with
	 * Arrays.asList.
	 */
	private static List<Object> items(Adapter adapter) {
		List<Object> items = new ArrayList<Object>();
		for (int i = 0; i < adapter.getCount(); i++) {
			items.add(adapter.getItem(i));
		}
		return items;
	}
}
