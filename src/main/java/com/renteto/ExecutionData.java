/*
 * Static holder for the current run: the dataset's name, file, optional path and text, the chosen
 * algorithm and its method looked up in weka/Algorithms.xml, the generated RunWeka.xml and its
 * text, and the service URL. setAlgorithmName re-derives the method, and setRunWekaXml writes the
 * run description into a private file and reads it back into runWeka_string. The description
 * embeds the algorithm method and dataset filename, so both must be set before it is generated.
 * Every field is static, so all callers share one current run.
 */
package com.renteto;

import android.content.Context;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class ExecutionData {
	
	private static String datasetName;
	private static String datasetFilename;
	/**
	 * Null selects the bundled assets in FileToString.readDataset; any other value is opened as a
	 * file path.
	 */
	private static String datasetPath;
	private static String dataset_string;
	private static String algorithmName;
	private static String algorithmMethod;
	private static String algorithmType;
	private static File runWekaXml;
	private static String runWeka_string;
    private static URL WEB_SERVICE_URL;

	public static void setDatasetName(String training){
		datasetName = training;
	}
	
	public static String getDatasetName(){
		return datasetName;
	}
	
	public static void setDatasetFilename(String file){
		datasetFilename = file;
	}
	
	public static String getDatasetFilename(){
		return datasetFilename;
	}
	
	public static void setDatasetPath(String path){
		datasetPath = path;
	}
	
	public static String getDatasetPath(){
		return datasetPath;
	}
	
	/**
	 * datasetFilename must be set first. The file is read from datasetPath when it is non-null,
	 * otherwise from the bundled assets.
	 */
	public static void setDataset_string(){
		dataset_string = FileToString.readDataset(datasetFilename);
	}
	
	public static void setDataset_string(String dataset){
		dataset_string = dataset;
	}
	
	public static String getDataset_string(){
		return dataset_string;
	}
	
	public static void setAlgorithmType(String type){
		algorithmType = type;
	}
	
	public static String getAlgorithmType(){
		return algorithmType;
	}
	
	public static void setAlgorithmName(String algorithm){
		algorithmName = algorithm;
		// Keeps algorithmMethod in step with the name each time it changes.
		setAlgorithmMethod(); 
	}
	
	public static String getAlgorithmName(){
		return algorithmName;
	}
	
	//Get the method for the selected algorithm
	public static void setAlgorithmMethod(){
		
        SAXBuilder sax = new SAXBuilder();
    	InputStream is;
    	Document doc;
        
    	boolean found = false;
    	
    	try {

			is = MainActivity.getActivity().getAssets().open("weka/Algorithms.xml");
			
			doc = sax.build(is);
			
	        List<?> algorithms = doc.getRootElement().getChildren("algorithm");
	        
			Iterator<?> algors = algorithms.iterator();
			
			// Stops at the first matching name; if none matches, algorithmMethod keeps its
			// previous value.
			while (algors.hasNext() && found == false) {
				
				Element e = (Element) algors.next();
		        
				String name = e.getChild("name").getValue();
				
				if(name.equals(getAlgorithmName())){
					
					// This text is written verbatim into the method element of RunWeka.xml.
					algorithmMethod = e.getChild("method").getValue();
					found = true;
				}
			}
			
			is.close();
				
		} catch (JDOMException ex) {
			
			ex.printStackTrace();
			
		} catch (IOException ex) {
			
			ex.printStackTrace();
		}
	}
	
	public static String getAlgorithmMethod(){
		return algorithmMethod;	
	}
	
	//Generate the file that executes WEKA
	public static void setRunWekaXml(){
		
		// Only a bare name: openFileOutput treats it as a file in the app's private directory, and
		// readFile later opens the same name with openFileInput.
		runWekaXml = new File("RunWeka.xml");
		
		try {

            // MODE_PRIVATE replaces any earlier RunWeka.xml, so each run starts from a fresh file.
            FileOutputStream fos = MainActivity.getActivity().openFileOutput(runWekaXml.toString(), Context.MODE_PRIVATE);
            OutputStreamWriter osw = new OutputStreamWriter(fos);
            BufferedWriter bw = new BufferedWriter(osw);

			bw.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			bw.newLine();
			bw.write("<sentence>");
			bw.newLine();
			bw.write("\t<command>java</command>");
			bw.newLine();
			bw.write("\t<option>-Xmx1024m</option>");
			bw.newLine();
			bw.write("\t<option>-cp</option>");
			bw.newLine();
			bw.write("\t<jarfile>weka/weka.jar</jarfile>");
			bw.newLine();
			// Looked up again so the file reflects the current algorithmName.
			setAlgorithmMethod();
			bw.write("\t<method>" + getAlgorithmMethod() + "</method>");
			bw.newLine();
			bw.write("\t<option>-t</option>");
			bw.newLine();
			// Only the filename goes into the description; the dataset contents travel separately
			// as dataset_string.
			bw.write("\t<dataset_file>" + getDatasetFilename() + "</dataset_file>");
			bw.newLine();
			bw.write("</sentence>");
			
			// Closing the writer flushes its buffer, which must happen before the file is read
			// back below.
			bw.close();
			
			fos.close();
			                
        } catch (IOException e) {
               e.printStackTrace();
        }
		
		// Outside the try, so it reads whatever file exists even when writing failed.
		setRunWeka_string();
	}
	
	public static File getRunWekaXml(){
		return runWekaXml;
	}
	
	public static void setRunWeka_string(){
		// readFile also resets and updates FileToString's line and column counters.
		runWeka_string = FileToString.readFile(runWekaXml.toString());		
	}
	
	public static String getRunWeka_string(){
		return runWeka_string;
	}
	
	/**
	 * RunExecution reads this URL when its class is first initialised, so this must have run
	 * before then.
	 */
	public static void setWEB_SERVICE_URL(){
		
		try {
			WEB_SERVICE_URL= new URL("http://datamining-service.example/services/ExecuteWeka?wsdl");
		
		} catch (MalformedURLException e) {
			
			e.printStackTrace();
		}		
	}
	
	public static URL getWEB_SERVICE_URL(){
		return WEB_SERVICE_URL;
	}
}
