package com.renteto.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.renteto.MainActivity;
import com.renteto.R;
import com.renteto.Results;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Results tab. One button shows the latest results in a full-screen dialog. The other writes them
 * to a text file in the external storage root.
 */
public class FragmentTab_06_results extends Fragment 
{	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
		final View view = inflater.inflate(R.layout.fragment_06_results, container, false);

		/* Button to show the results */
		Button displayButton = (Button)view.findViewById(R.id.fragment_06_button_01);
		displayButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{				
				/* Show results */
				View popLayout = inflater.inflate(R.layout.fragment_06_results__popup, container, false);
				// The lookup is in popLayout, the dialog's own layout, not the fragment view.
				TextView resultsView = (TextView) popLayout.findViewById(R.id.fragment_01_popup_text);
				// A new layout is inflated on each click, so append never adds to results shown
				// earlier.
				resultsView.append(Results.getResults_string());
				
				/* Pop up to display the dataset results */
				final Dialog dialog = new Dialog(MainActivity.getActivity(), 
						android.R.style.Theme_Black_NoTitleBar_Fullscreen); 	// Create a new Dialog. It is like a popup that is in front of all the items in the actual fragment
				/* Remove the default title bar of the dialog */
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				
				// This must come after requestWindowFeature, as in the home tab.
				dialog.setContentView(popLayout);	// Set the Dialog with the fragment layout
				
				/* Display fragment */
				dialog.show();
				
				ImageButton close = (ImageButton) popLayout.findViewById(R.id.fragment_01_close);	// Get the ImageButton id from the fragment_06_results__popup.xml file
				close.setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View v) 
					{
						dialog.dismiss();	// Hide fragment
					}
					
				});
	
			}
		});
		
		/* Button to download results to the device */
		Button downloadButton = (Button)view.findViewById(R.id.fragment_06_button_02);
		
		downloadButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				/* Creation of the file name */
				String filename = "DataMining_("+ Results.getTime() +").txt";
				
				/* Convert the line breaks of the results to CRLF */
				String results_string = Results.getResults_string();
				// replaceAll treats "\n" as a pattern matching each LF, so "a\nb" becomes
				// "a\r\nb". Text that already has CRLF ends up with "\r\r\n".
				results_string = results_string.replaceAll("\n", "\r\n");
				
				/* Get the SD card path and save it in a file */
				File file = new File(
				        Environment.getExternalStorageDirectory(), filename);
				
				// FileWriter truncates an existing file, so saving twice with the same getTime
				// value replaces the earlier file. It writes in the platform default charset.
				try (FileWriter writer = new FileWriter(file))
				{
					writer.write(results_string);
					writer.flush();
				} 
				
				catch (IOException e) {
					e.printStackTrace();
					Toast.makeText(getActivity(), "Error saving file.", Toast.LENGTH_SHORT).show();
					file = null;
				}
				
				if(file != null)
				{
					Toast.makeText(getActivity(), "File saved in SD card.", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
		
        return view;
    }
}
