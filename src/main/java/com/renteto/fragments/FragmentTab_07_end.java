package com.renteto.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.renteto.R;

/**
 * Last page of the pager. Its three buttons jump back to the first page, show an about dialog, or
 * close the host activity.
 */
public class FragmentTab_07_end  extends Fragment {

	// Overriding method for creating fragment view object
	@Override
	public View onCreateView( final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState ) {

		// Setting the fragment layout
		View view = inflater.inflate( R.layout.fragment_07_end, container, false );

		// Getting pager button (return to fragment 1= page 0)
		Button button= (Button)  view.findViewById(R.id.fragment_07_home);
		button.setOnClickListener(new View.OnClickListener() {

			// Overriding method for setting item click functionalities
			public void onClick(View v) {
				// Going back to fragment 1 = page 0
				ViewPager viewPager = (ViewPager) getActivity().findViewById(R.id.pager);
				// Page 0 is the Home tab in ViewPagerAdapter order. The pager is looked up in the
				// activity because it is not part of this fragment's view.
				viewPager.setCurrentItem(0);
			}
		});

		// Getting about button (shows the about dialog)
		Button about= (Button)  view.findViewById(R.id.fragment_07_about);
		about.setOnClickListener(new View.OnClickListener() {

			// Overriding method for setting item click functionalities
			public void onClick(View v) {

				// Creating alert builder
		    	AlertDialog.Builder alertbox = new AlertDialog.Builder(getActivity());

		        // Dialog message
		        alertbox.setMessage(Html.fromHtml("<p><br><u>Author</u>: Alex Sample.<br><u>e-mail</u>: author@mail.example" +
		        		"<br><br><u>Project Manager</u>: Jordan Placeholder.<br><u>e-mail</u>: manager@mail.example</p>" +
		        		"<p>Example University, 2014.</p>"));

		        // Customized dialog title
		        String head= "<b>Data Mining.<i>Remote</i></b>";
		        // Html.fromHtml turns the tags into styled text, so the title shows bold and
		        // italic instead of raw markup.
		        alertbox.setTitle(Html.fromHtml(head));

		        // Icon
		        alertbox.setIcon(R.drawable.about);

		        // Dialog can be cancelled with the back key
		        alertbox.setCancelable(true);

		        // Dialog button
		        alertbox.setNeutralButton("OK", null);
		        // A null listener on the neutral button means OK only dismisses the dialog.
		        alertbox.show();
			}
		});

		// Getting exit button (closes the activity)
		Button exit= (Button)  view.findViewById(R.id.fragment_07_exit);
		exit.setOnClickListener(new View.OnClickListener() {

			// Overriding method for setting item click functionalities
			public void onClick(View v) {

				// Creating toast object
				Toast.makeText(getActivity(), "Thanks for using 'Data Mining.Remote'", Toast.LENGTH_SHORT).show();

				// Finishing the activity after a short delay
		    	exit.postDelayed(new Runnable(){
		    		// The 1000 ms delay gives the toast time to appear before the activity closes.
		    		public void run(){
		    			getActivity().finish();
		    		}
		    	},1000);
			}
		});

		return view;
	}

}
