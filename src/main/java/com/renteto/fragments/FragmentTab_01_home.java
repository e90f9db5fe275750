package com.renteto.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;

import com.renteto.MainActivity;
import com.renteto.R;

/**
 * Home tab with an About dialog and a full-screen user manual.
 */
public class FragmentTab_01_home extends Fragment implements DialogInterface.OnClickListener
{
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
		final View  view = inflater.inflate(R.layout.fragment_01_home, container, false);	// Fragment view
		
		Button about = (Button)view.findViewById(R.id.fragment_01_about);	// About button
		about.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				// The builder uses the hosting activity, so this listener only works while the
				// fragment is attached.
				AlertDialog.Builder alertbox = new AlertDialog.Builder(getActivity());	// New dialog window
				
				// Html.fromHtml turns the br, u and p tags into styled text for the dialog.
				alertbox.setMessage(Html.fromHtml("<p>" + 
						"<br><u>Author</u>: Jane Doe." +
						"<br><u>e-mail</u>: jane.doe@mail.example" +
					"<br><br><u>Project Manager</u>: John Roe." +
						"<br><u>e-mail</u>: john.roe@mail.example" +
					"</p>" +
					"<p>" +
						"Example University (Spain), 2014." +
					"</p>"));	// Set message
		        alertbox.setTitle(Html.fromHtml("<b>Data Mining.<i>Remote</i></b>"));	// Set tittle
		        alertbox.setIcon(R.drawable.about);	// Set icon
		        alertbox.setCancelable(true);	// Set this pop up cancellable
		        // With a null listener, pressing OK only closes the dialog.
		        alertbox.setNeutralButton("OK", null);	// Set button
		        alertbox.show();	// Show message
			}
		});
		
		Button help = (Button)view.findViewById(R.id.fragment_01_help);	// User manual button
		help.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				// Passing false leaves the layout detached from container, so the dialog can take
				// it as its content.
				View popLayout = inflater.inflate(R.layout.fragment_01_home__popup, container, false);	// Inflate a new LayoutParams with information about the user manual
				WebView web = (WebView) popLayout.findViewById(R.id.fragment_01_popup_web);	// Get the WebView id from the fragment_01_home__popup.xml file
				web.loadUrl("file:///android_asset/UserManual/UserManual.html");	// Load file to the WebView
				
				/* Create a new UI Dialog */
				final Dialog dialog = new Dialog(MainActivity.getActivity(), 
						android.R.style.Theme_Black_NoTitleBar_Fullscreen); 	// Create a new Dialog. It is like a popup that is in front of all the items in the actual fragment
				/* Remove the default title bar of the dialog */
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				
				// This must run after requestWindowFeature, because Android rejects window
				// features once content is set.
				dialog.setContentView(popLayout);	// Set the Dialog with the fragment layout
				
				/* Display fragment */
				dialog.show();
				
				// The button is looked up in popLayout because it belongs to the dialog's layout,
				// not the fragment view.
				ImageButton close = (ImageButton) popLayout.findViewById(R.id.fragment_01_close);	// Get the ImageButton id from the fragment_01_home__popup.xml file
				close.setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View v) 
					{
						dialog.dismiss();	// Hide fragment
					}
				});
			}  
		});
        return view;
    }

	/**
	 * Nothing is done here, since the About dialog's button has a null listener.
	 */
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
