package com.renteto.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.renteto.Algorithms;
import com.renteto.ExecutionData;
import com.renteto.R;

import java.util.Vector;

/**
 * Algorithms tab. The radio buttons pick a family, and the spinner lists that family's algorithms.
 * Entries found in Algorithms.getDisabledAlgorithms() are grayed out and cannot be selected.
 */
public class FragmentTab_03_algorithms extends Fragment implements AdapterView.OnItemSelectedListener
{
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {		
		View view = inflater.inflate(R.layout.fragment_03_algorithms, container, false);	// Fragment view
		
		final RadioButton radio1 = (RadioButton) view.findViewById(R.id.radio_typeAlgorithm_01);	// Radio Button for classification algorithms
		final RadioButton radio2 = (RadioButton) view.findViewById(R.id.radio_typeAlgorithm_02);	// Radio Button for regression algorithms
		final RadioButton radio3 = (RadioButton) view.findViewById(R.id.radio_typeAlgorithm_03);	// Radio Button for asociation algorithms
		// Final so the radio listeners can swap its adapter.
		final Spinner spinner = (Spinner)view.findViewById(R.id.fragment_03_spinner_01);	// Spinners to choose different algorithms
		spinner.setOnItemSelectedListener(this);										// Listener to spinner
		
		/* Get the different list of algorithms */
		final String[] classification = getResources().getStringArray(R.array.algorithms_01_classification);	// Classification algorithms list
		final String[] regression = getResources().getStringArray(R.array.algorithms_02_regression);			// Regression algorithms list
		final String[] association = getResources().getStringArray(R.array.algorithms_03_association);			// Asociation algorithms list
		
		/* Creation of classification algorithms list and disable algorithms feature */
		final Activity activity = getActivity();
		// The application context is captured by every adapter built in the radio listeners.
		final Context context = activity.getApplicationContext();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, 
				android.R.layout.simple_spinner_item, classification)
		{
			@Override
			public boolean areAllItemsEnabled()
			{
				// Returning false makes the list ask isEnabled for each row.
				return false;
			}

			@Override
			public boolean isEnabled(int position)
			{
				// The list is read on every call, not cached, so a dataset chosen later in the
				// datasets tab applies without rebuilding the adapter.
				Vector<String> disabled = Algorithms.getDisabledAlgorithms();	// get Vector with the disable algorithms
				
				/* Set disable a list of algorithms selected automatically in FragmentTab_02_datasets class*/
				for(int i=0; i<disabled.size(); i++)
				{
					// Matching uses exact string equality, so an entry must equal the array text
					// character for character.
					if( classification[position].equals(disabled.elementAt(i)) )
					{
						return false;
					}
				}
				return true;
			}

			@Override
			public View getDropDownView(int position, View convertView, ViewGroup parent)
			{
				// A null convertView forces a fresh row, because a recycled view could be the
				// hidden header TextView.
				View v = super.getDropDownView(position, null, parent);
				Vector<String> disabled = Algorithms.getDisabledAlgorithms();	// get Vector with the disable algorithms
				// Position 0 is the hint header and is replaced by a zero-height, gone view.
				if (position == 0)
				{
					TextView tv = new TextView(getContext());
		            tv.setHeight(0);
		            tv.setVisibility(View.GONE);
		            v = tv;
				}
				else
				{
					//Set disabled algorithms in a different gray color
					for(int i=0; i<disabled.size(); i++)	
					{
						// The gray color only marks the row; isEnabled is what blocks selecting
						// it.
						if( classification[position].equals(disabled.elementAt(i)) )
						{
							((TextView) v).setTextColor(Color.parseColor("#A4A4A4"));
						}
					}
				}
				return v;
			}
		};
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		
		/* Listener for radio button */
		radio1.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				// The type is set before the adapter swap, so a selection callback from the new
				// list already sees the new type.
				ExecutionData.setAlgorithmType("Classification");
				/* 
				 * Create new list of classification algorithms when radio button is clicked. 
				 * Then, the listeners will applied to the new list.
				 */
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, 
						android.R.layout.simple_spinner_item, classification)
				{
					@Override
					public boolean areAllItemsEnabled()
					{
						return false;
					}

					@Override
					public boolean isEnabled(int position)
					{
						Vector<String> disabled = Algorithms.getDisabledAlgorithms();
						/* Set disable a list of algorithms selected automatically in FragmentTab_02_datasets class*/
						for(int i=0; i<disabled.size(); i++)
						{
							if( classification[position].equals(disabled.elementAt(i)) )
							{
								return false;
							}
						}
						return true;
					}

					@Override
					public View getDropDownView(int position, View convertView, ViewGroup parent)
					{
						View v = super.getDropDownView(position, null, parent);
						Vector<String> disabled = Algorithms.getDisabledAlgorithms();
						if (position == 0)
						{
							TextView tv = new TextView(getContext());
				            tv.setHeight(0);
				            tv.setVisibility(View.GONE);
				            v = tv;
						}
						else
						{
							//Set disabled algorithms in a different gray color
							for(int i=0; i<disabled.size(); i++)	
							{
								// Each adapter must index its own array, since position counts
								// rows in that list.
								if( classification[position].equals(disabled.elementAt(i)) )
								{
									((TextView) v).setTextColor(Color.parseColor("#A4A4A4"));
								}
							}
						}
						return v;
					}
				};
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				// Replacing the adapter moves the spinner's selection back to position 0.
				spinner.setAdapter(adapter);
			}
		});
		
		/* Listener for radio button */
		radio2.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				// Same pattern as the classification listener, using the regression array.
				ExecutionData.setAlgorithmType("Regression");
				/* 
				 * Create new list of regression algorithms when radio button is clicked. 
				 * Then, the listeners will applied to the new list.
				 */
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, 
						android.R.layout.simple_spinner_item, regression)
				{
					@Override
					public boolean areAllItemsEnabled()
					{
						return false;
					}

					@Override
					public boolean isEnabled(int position)
					{
						Vector<String> disabled = Algorithms.getDisabledAlgorithms();	// get Vector with the disable algorithms
						
						/* Set disable a list of algorithms selected automatically in FragmentTab_02_datasets class*/
						for(int i=0; i<disabled.size(); i++)
						{
							if( regression[position].equals(disabled.elementAt(i)) )
							{
								return false;
							}
						}
						return true;
					}

					@Override
					public View getDropDownView(int position, View convertView, ViewGroup parent)
					{
						View v = super.getDropDownView(position, null, parent);
						Vector<String> disabled = Algorithms.getDisabledAlgorithms();
						if (position == 0)
						{
							TextView tv = new TextView(getContext());
				            tv.setHeight(0);
				            tv.setVisibility(View.GONE);
				            v = tv;
						}
						else
						{
							//Set disabled algorithms in a different gray color
							for(int i=0; i<disabled.size(); i++)	
							{
								/* Disable algorithms, according to the incompatibilitive list of algorithms */
								if( regression[position].equals(disabled.elementAt(i)) )
								{
									((TextView) v).setTextColor(Color.parseColor("#A4A4A4"));
								}
							}
						}
						return v;
					}
				};
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner.setAdapter(adapter);
			}
		});
		
		/* Listener for radio button */
		radio3.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				// Same pattern as the classification listener, using the association array.
				ExecutionData.setAlgorithmType("Association");
				/* 
				 * Create new list of association algorithms when radio button is clicked. 
				 * Then, the listeners will applied to the new list.
				 */
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, 
						android.R.layout.simple_spinner_item, association)
				{
					@Override
					public boolean areAllItemsEnabled()
					{
						return false;
					}

					@Override
					public boolean isEnabled(int position)
					{
						Vector<String> disabled = Algorithms.getDisabledAlgorithms();	// get Vector with the disable algorithms
						
						/* Set disable a list of algorithms selected automatically in FragmentTab_02_datasets class*/
						for(int i=0; i<disabled.size(); i++)
						{
							if( association[position].equals(disabled.elementAt(i)) )
							{
								return false;
							}
						}
						return true;
					}

					@Override
					public View getDropDownView(int position, View convertView, ViewGroup parent)
					{
						View v = super.getDropDownView(position, null, parent);
						Vector<String> disabled = Algorithms.getDisabledAlgorithms();
						if (position == 0)
						{
							TextView tv = new TextView(getContext());
				            tv.setHeight(0);
				            tv.setVisibility(View.GONE);
				            v = tv;
						}
						else
						{
							//Set disabled algorithms in a different gray color
							for(int i=0; i<disabled.size(); i++)	
							{
								if( association[position].equals(disabled.elementAt(i)) )
								{
									((TextView) v).setTextColor(Color.parseColor("#A4A4A4"));
								}
							}
						}
						return v;
					}
				};
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner.setAdapter(adapter);
				
			}
		});
        
        return view;
    }
	
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
	{
		String algorithmName = parent.getItemAtPosition(pos).toString();
		// The name is stored before setRunWekaXml runs.
		ExecutionData.setAlgorithmName(algorithmName);
		System.out.println("algorithm selected = " + ExecutionData.getAlgorithmName());
		ExecutionData.setRunWekaXml();
	}

	public void onNothingSelected(AdapterView<?> parent)
	{

	}
}
