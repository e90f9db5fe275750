/*
 * The app's single activity: it shows a ViewPager of tabs and stores itself in a static field so
 * other classes can reach assets and private files through getActivity. It also receives
 * file-chooser results; for each of its two request codes it resolves the chosen Uri to a path,
 * makes a File only for a local path, and passes both to the datasets tab. getActivity returns
 * null until onCreate has run setActivity at least once.
 */
package com.renteto;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Window;

import com.renteto.fragments.FragmentTab_02_datasets;
import com.renteto.fragments.ViewPagerAdapter;
import com.ipaulpro.afilechooser.utils.FileUtils;

import java.io.File;

public class MainActivity extends FragmentActivity {

    /**
     * Results are routed only for these two codes, and both are handled the same way.
     */
    private static final int REQUEST_CHOOSER = 66770;
    private static final int REQUEST_CHOOSER_2 = 132306;
	
	public static Activity activity;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.activity_main);
  
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
        viewPager.setCurrentItem(0);
 
        // Until this runs, getActivity returns the previously stored instance, or null on first
        // launch.
        setActivity();
    }
   
    private void setActivity(){
    	activity = this;    	
    }
    
    public static Activity getActivity(){
    	return activity;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	
    	System.out.println("resultCode = " + resultCode);
    	System.out.println("requestCode = " + requestCode);
    	
        switch (requestCode) {

            case REQUEST_CHOOSER:
                // A cancelled chooser refreshes nothing.
                if (resultCode == RESULT_OK) {

                    final Uri uri = data.getData();

                    // Get the File path from the Uri
                    String path = FileUtils.getPath(this, uri);
                    System.out.println("path = " + path);

                    File file = null;
                    // file stays null for an unresolved or non-local path; refreshFilename still
                    // receives the path, which may itself be null.
                    if (path != null && FileUtils.isLocal(path)) {
                        file = new File(path);
                    }

        			FragmentTab_02_datasets.refreshFilename(path,file);
                }
                break;
                
            case REQUEST_CHOOSER_2:
                if (resultCode == RESULT_OK) {

                    final Uri uri = data.getData();

                    // Get the File path from the Uri
                    String path = FileUtils.getPath(this, uri);
                    System.out.println("path = " + path);

                    File file = null;
                    if (path != null && FileUtils.isLocal(path)) {
                        file = new File(path);
                    }
                    
        			FragmentTab_02_datasets.refreshFilename(path,file);
                }
                break;
        }
        
    }
    
}
