/*
 * Lets the user pick a dataset from a bundled list or from a local file, and records the choice in
 * ExecutionData. Picking a bundled name clears any local path and disables algorithms based on
 * that dataset's XML file; a local file from refreshFilename resets the spinner and clears the
 * disabled algorithms. The static spinner and et are set in onCreateView, so refreshFilename only
 * works once this fragment's view has been built.
 */
package com.renteto.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.renteto.Algorithms;
import com.renteto.ExecutionData;
import com.renteto.R;
import com.ipaulpro.afilechooser.utils.FileUtils;

import java.io.File;

public class FragmentTab_02_datasets extends Fragment implements AdapterView.OnItemSelectedListener 
{
	/**
	 * Static so that refreshFilename, which is static, can reset the selection.
	 */
	static Spinner spinner;	// Spinners to choose different categories
	private static final int REQUEST_CHOOSER = 1234;
	/**
	 * Index of the last real dataset chosen; the header at 0 is never stored.
	 */
	int position = 0;
	/**
	 * Shows the local file path; it is empty while a bundled dataset is selected.
	 */
	static EditText et;
	
	/**
	 * Resetting the spinner to the hidden header at 0 means onItemSelected ignores the change, so
	 * the local path is kept. The name is the text before the last dot: "iris.arff" gives "iris".
	 * A name with no dot is kept whole.
	 */
	public static void refreshFilename(String path, File file)
	{
		et.setText(path);
		et.clearComposingText();
		spinner.setSelection(0);
		
		String file_name = file.getName();
		int dot = file_name.lastIndexOf(".");
		String datasetName = dot < 0 ? file_name : file_name.substring(0, dot);
		ExecutionData.setDatasetName(datasetName);
		ExecutionData.setDatasetFilename(file_name);
		ExecutionData.setDatasetPath(path);
		
		// Clearing the list leaves every algorithm enabled, since no XML file is consulted for a
		// local file.
		Algorithms.disabledAlgorithms.clear();
		Algorithms.disabledAlgorithms.setSize(0);
		
		System.out.println("dataset selected = " + ExecutionData.getDatasetFilename());
		System.out.println("dataset path = " + ExecutionData.getDatasetPath());
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
		View view = inflater.inflate(R.layout.fragment_02_datasets, container, false);	// Fragment view

		/* Get list of datasets */
		String datasets[] = getResources().getStringArray(R.array.datasets_array);
		
		/* Disable header dataset */
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity().getApplicationContext(), 
				android.R.layout.simple_spinner_item, datasets)
		{
		    @Override
		    public boolean areAllItemsEnabled() 
		    {
		        return false;
		    }

		    @Override
		    public boolean isEnabled(int position){
		        // Index 0 is the header entry of datasets_array, so it cannot be picked from the
		        // list.
		        if(position == 0)
		        {
		            // Disable the first item from Spinner
		            // First item will be use for hint
		            return false;
		        }
		        else
		        {
		            return true;
		        }
		    }

		    @Override
		    public View getDropDownView(int position, View convertView, ViewGroup parent) 
		    {
		        // Passing null instead of convertView stops the zero-height header view from being
		        // recycled into a real row.
		        View v = super.getDropDownView(position, null, parent);
		        if(position == 0)
		        {
		            TextView tv = new TextView(getContext());
		            tv.setHeight(0);
		            tv.setVisibility(View.GONE);
		            v = tv;
		        }
		        return v;
		    }

		};
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner = (Spinner)view.findViewById(R.id.fragment_02_spinner01);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(this);
		// Starts on the first real dataset, because the header at 0 is only a hint.
		spinner.setSelection(1);
		
		et = (EditText) view.findViewById(R.id.fragment_02_filename);
		
        // Create intent to show chooser
        final Intent intent = Intent.createChooser(FileUtils.createGetContentIntent(), "Select a file");
        
        /* Button to select local files */
		Button selectFile = (Button)view.findViewById(R.id.fragment_02_selectFile);
		selectFile.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
			    // The chosen file comes back under REQUEST_CHOOSER through the fragment's
			    // activity-result callback.
			    startActivityForResult(intent, REQUEST_CHOOSER);
			}
		});
        
        return view;
    }
	
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) 
	{
        // Index 0 is skipped so that resetting to the header in refreshFilename keeps the local
        // path.
        if(pos != 0)
		{
			position = pos;
			String datasetFilename = parent.getItemAtPosition(pos).toString();
			// The name comes from the text before the last dot, so "iris.arff" gives "iris" and
			// the XML lookup uses "iris.xml".
			String datasetName = datasetFilename.substring(0, datasetFilename.lastIndexOf("."));
			ExecutionData.setDatasetName(datasetName);
			String datasetXml = datasetName + ".xml";
			ExecutionData.setDatasetFilename(datasetFilename);
			
			System.out.println("dataset selected = " + ExecutionData.getDatasetFilename());
			System.out.println("dataset xml = " + datasetXml);
			
			// Unlike the local-file path, this reads the dataset's XML to decide which algorithms
			// to disable.
			Algorithms.disableAlgorithms( datasetXml );
			et.setText("");
			// A bundled dataset replaces any local file, so the stored path and the shown path are
			// both cleared.
			ExecutionData.setDatasetPath(null);
		}
    }

    public void onNothingSelected(AdapterView<?> parent) 
    {

    }
}
