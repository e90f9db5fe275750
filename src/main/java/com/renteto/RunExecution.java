/*
 * Background task that sends a WEKA run to a SOAP web service and shows the answer. onPreExecute,
 * on the UI thread, loads the dataset text and shows the progress bar. doInBackground generates
 * RunWeka.xml, wraps its text and the dataset text in a runWeka request, calls the service and
 * stores the reply and a timestamp in Results. onPostExecute or onCancelled then hides the bar and
 * fills the results view. The service URL is read once when the class is initialised, so
 * ExecutionData.setWEB_SERVICE_URL must have run before first use.
 */
package com.renteto;

import android.os.AsyncTask;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class RunExecution extends AsyncTask<Void, Void, Boolean>{
	
	private static String SOAP_ACTION = "";
	private static String NAMESPACE = "http://executeweka.com";
	private static String METHOD_NAME = "runWeka";
	/**
	 * Evaluated once at class initialisation; later changes to the URL in ExecutionData are not
	 * picked up.
	 */
	private static String URL = ExecutionData.getWEB_SERVICE_URL().toString();
	
    /**
     * Stays null unless a call succeeds, in which case onPostExecute shows "No results".
     */
    private String results;
    private boolean error = false;
    private ProgressBar bar;
    private TextView resultsView;
    
    public RunExecution(ProgressBar progressBar, TextView results) {
    	
    	bar = progressBar;
    	resultsView = results;
    }
     
    //Executed in a separated thread
    @Override
    protected Boolean doInBackground(Void... params) {
    
    	boolean end = false;

    	// The body runs at most once, since end is set true unconditionally; cancellation is
    	// checked only before it starts.
    	while(isCancelled()==false && end==false){

			System.out.println("Preparing execution.");
			
			//Generate the file that executes WEKA
			ExecutionData.setRunWekaXml();
        	
        	String runWeka_string = ExecutionData.getRunWeka_string();
        	        	
        	//Dataset contents loaded in onPreExecute
        	String dataset_string = ExecutionData.getDataset_string();
        	
        	SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        	
            request.addProperty("runWeka_string", runWeka_string);
            request.addProperty("dataset_string", dataset_string);
            
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            
            envelope.setOutputSoapObject(request);
            
            try {
            	
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
                
                System.out.println("Starts execution.");
                
                androidHttpTransport.call(SOAP_ACTION, envelope);
                
                // The first property of the response body is taken as the whole result text.
                results = ((SoapObject) envelope.bodyIn).getProperty(0).toString();

                Date now = new Date();
                // Pattern gives year-month-day, an at sign, then 24-hour hours.minutes.seconds
                // separated by dots.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd@HH.mm.ss");
                String time = dateFormat.format(now);
                
        		Results.setTime(time);
        		Results.setResults_string(results);
                               
            } catch (Exception e) {
            	
                e.printStackTrace();
                System.out.println("Error executing Web service.");
                
                error = true;
            }
            
            end = true;

    	}
    	
    	// onPostExecute reads the error field rather than this returned value.
    	return error;
    }
    
    @Override
    protected void onPreExecute() {
    
    	// Runs on the UI thread before doInBackground, so the dataset is read before the request
    	// is built.
    	ExecutionData.setDataset_string();
    	resultsView.setText("");
		resultsView.setMovementMethod(new ScrollingMovementMethod());
    	bar.setVisibility(View.VISIBLE);
    	
    }
    
    @Override
    protected void onPostExecute(Boolean internet) {
    	
		System.out.println("Finishes execution.");
		bar.setVisibility(View.INVISIBLE);
        
		if(error){
			Toast.makeText(MainActivity.getActivity(), "Error executing Web service", Toast.LENGTH_SHORT).show();
		}
		
		if(results != null){
			resultsView.setText(results);
		}
		else{
			resultsView.setText("No results");
		}
    }
    
    @Override
    protected void onCancelled(){
    	
    	// When the task is cancelled, onCancelled runs instead of onPostExecute, so the bar must
    	// be hidden here as well.
    	bar.setVisibility(View.INVISIBLE);
		resultsView.setText("No results");
		
    	Toast.makeText(MainActivity.getActivity(), "Execution stopped", Toast.LENGTH_SHORT).show();

    }
    
}
