package com.renteto;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Background check of the web service. The Boolean result is true when a response message was read
 * and false when reading it threw IOException.
 */
public class TestConnection extends AsyncTask<Void, Void, Boolean>
{
	Date now;		// Time to get the response from the web service
	String response = "no response";		// Connection response
	boolean internet = true;		// Define if a internet connection exists
	@SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");	// Time format
	ProgressBar bar;
	EditText results;
	
	public TestConnection(ProgressBar progressBar, EditText resultsView)
	{
		this.bar = progressBar;
		this.results = resultsView;
	}

	/* Test connection with Web Service */
	protected Boolean doInBackground(Void... params) 
	{	
		// The loop keeps going while response still holds the "no response" sentinel and no read
		// has failed.
		while(response.equals("no response") && internet) 
		{			
			HttpURLConnection connection = null;
			
			try 
			{
				URL url = ExecutionData.getWEB_SERVICE_URL();
				connection = (HttpURLConnection)url.openConnection();
			} 
			catch (MalformedURLException e1) {
				e1.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			try 
			{
				// An IOException here marks the device as offline, which also ends the loop.
				response = connection.getResponseMessage();
			} 
			catch (IOException e) 
			{
				internet = false;
				System.out.println("\nConnection error.");
				e.printStackTrace();
			}
			
			/* Get the time to respond */
			now = new Date();
		}
		// This value reaches onPostExecute as its parameter.
		return internet;
	}

	protected void onPreExecute()
	{
		/* Display the connections progress bar */
		bar.setVisibility(View.VISIBLE);
		
		/* If the connection is not made after 5 seconds. Display "this may take a while..." */
		 results.postDelayed(new Runnable() {
             @Override
             public void run() {
                 // This runs on the UI thread 5000 ms after start and checks the same sentinel, so
                 // the hint appears only if no reply has arrived yet.
                 if(response.equals("no response"))
                 {
                	 results.setText("This may take a while...");
                 }
             }
		 }, 5000);
	}
	
	/**
	 * The parameter hides the field of the same name, so only the value returned by doInBackground
	 * is tested.
	 */
	protected void  onPostExecute(final Boolean internet)
	{
		/* Hide the connection bar */
		bar.setVisibility(View.INVISIBLE);
		
		if(!internet)	// Check if exists a internet connection
		{
			/* Show in the screen the status of the connection */
			Toast.makeText(MainActivity.getActivity(), "No Internet connection", Toast.LENGTH_SHORT).show();
		}
		else 	// Internet connection available, display the answer by the Web Service
		{
			/* Show in the screen the status of the connection */
			results.setText("Connection status: \""+ response +"\" \n"
				+ "Time: "+ dateFormat.format(now));
		}
	}
	
	protected void onCancelled() 
	{
		
	}
}
