package com.renteto.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Maps the seven pages to fragments. PAGE_COUNT, tabtitles and the switch cases must stay in step,
 * with index n meaning the same page in all three.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

	// Private tabs' title array
	private String tabtitles[]= new String[] {"Home", "Dataset", "Algorithms", "Connection", "Running", "Results", "End"};

	// Number of tabs
	final int PAGE_COUNT= 7;

	// Constructor
	public ViewPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	// Overriding getting method for number of tabs
	@Override
	public int getCount() {
		// Positions outside 0..6 give null from getItem and an out-of-bounds exception from
		// getPageTitle.
		return PAGE_COUNT;
	}

	// Overriding getting method for getting item at each position
	@Override
	public Fragment getItem(int position) {

		// Creating fragment Object for returning
		Fragment fragment= null;

		// Switching position
		switch (position) {

			// Fragment #1: Home
		  	case 0:
		  		// FragmentPagerAdapter calls getItem only when no fragment for the position exists
		  		// yet, so each new instance is kept and reused.
		  		fragment= new FragmentTab_01_home();
		  		break;

			// Fragment #2: Dataset
		  	case 1:
		  		fragment= new FragmentTab_02_datasets();
		  		break;

			// Fragment #3: Algorithm
		  	case 2:
		  		fragment= new FragmentTab_03_algorithms();
		  		break;

			// Fragment #4: Connection
		  	case 3:
		  		fragment= new FragmentTab_04_connection();
		  		break;

			// Fragment #5: Running
		  	case 4:
		  		fragment= new FragmentTab_05_running();
		  		break;

			// Fragment #6: Results
		  	case 5:
		  		fragment= new FragmentTab_06_results();
		  		break;

			// Fragment #7: End
		  	case 6:
		  		fragment= new FragmentTab_07_end();
		  		break;
		}

		// Returning created fragment
		return fragment;
	}

	// Overriding getting method for tab title at defined position
    @Override
    public CharSequence getPageTitle(int position) {
      return tabtitles[position];
    }
}
