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
		  		FragmentTab_01_home fragment1= new FragmentTab_01_home();
		  		fragment= fragment1;
		  		break;

			// Fragment #2: Dataset
		  	case 1:
		  		FragmentTab_02_datasets fragment2= new FragmentTab_02_datasets();
		  		fragment= fragment2;
		  		break;

			// Fragment #3: Algorithm
		  	case 2:
		  		FragmentTab_03_algorithms fragment3= new FragmentTab_03_algorithms();
		  		fragment= fragment3;
		  		break;

			// Fragment #4: Connection
		  	case 3:
		  		FragmentTab_04_connection fragment4= new FragmentTab_04_connection();
		  		fragment= fragment4;
		  		break;

			// Fragment #5: Running
		  	case 4:
		  		FragmentTab_05_running fragment5= new FragmentTab_05_running();
		  		fragment= fragment5;
		  		break;

			// Fragment #6: Results
		  	case 5:
		  		FragmentTab_06_results fragment6= new FragmentTab_06_results();
		  		fragment= fragment6;
		  		break;

			// Fragment #7: End
		  	case 6:
		  		FragmentTab_07_end fragment7= new FragmentTab_07_end();
		  		fragment= fragment7;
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
