package com.renteto.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renteto.R;
import com.renteto.RunExecution;

/**
 * Running tab: starts a RunExecution and can cancel it.
 */
public class FragmentTab_05_running extends Fragment {

	/**
	 * Holds the most recently started run; Run cancels the one before, so Stop reaches every run.
	 */
	RunExecution re;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_05_running, container,
				false); // Fragment view

		final ProgressBar bar = (ProgressBar) view
				.findViewById(R.id.fragment_05_progressBar); // Progress bar to determine
														// when the execution is
														// running or not

		// get screen size
		WindowManager wm = (WindowManager) getActivity().getSystemService(
				Activity.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int height = display.getHeight();

		// set text box results size 75% of screen
		final TextView resultsView = (TextView) view
				.findViewById(R.id.fragment_05_results);
		// For example, a 1920 px tall screen gives a 1440 px results box.
		resultsView.setHeight((int) (height * 0.75));
		resultsView
				.setText("\n\nBefore running the algorithm, please make sure that the Web service is online.");

		Button run = (Button) view.findViewById(R.id.fragment_05_run);
		run.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// This replaces the reference, so any earlier run is cancelled first.
				if (re != null) {
					re.cancel(true);
				}
				re = new RunExecution(bar, resultsView);
				re.execute();

			}
		});

		Button stop = (Button) view.findViewById(R.id.fragment_05_stop);
		stop.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Nothing to stop if no execution has been started
				if (re != null) {
					// With true, the background thread is interrupted if it is running, and
					// onCancelled runs instead of onPostExecute.
					re.cancel(true);
				}
			}
		});
		return view;
	}

}
