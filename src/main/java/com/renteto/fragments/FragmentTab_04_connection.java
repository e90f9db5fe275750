/*
 * Shows the connection tab and tests whether the web service answers. The service URL is set in
 * ExecutionData when the view is built, and each tap of the test button starts a TestConnection
 * that reads that URL, shows the progress bar and writes the response into the text field.
 */
package com.renteto.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.renteto.ExecutionData;
import com.renteto.R;
import com.renteto.TestConnection;

public class FragmentTab_04_connection extends Fragment 
{
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
		// Done before any test runs, because TestConnection reads this URL.
		ExecutionData.setWEB_SERVICE_URL();

		View view = inflater.inflate(R.layout.fragment_04_connection, container, false);	// Fragment view
		Button test = (Button)view.findViewById(R.id.fragment_04_test);			// Button to test the connection with web service
		final ProgressBar bar = (ProgressBar) view.findViewById(R.id.fragment_04_progressBar_01); 	// Progress bar to show loading connection
		final EditText results = (EditText) view.findViewById(R.id.fragment_04_connection_status);	// Text field to show the connection response
		test.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				// An AsyncTask can run only once, so each tap creates a fresh task.
				TestConnection tc = new TestConnection(bar, results);
				tc.execute();
			}
		});
        return view;
    }
}
