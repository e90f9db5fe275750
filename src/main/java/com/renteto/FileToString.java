/*
 * Turns text from three sources into Strings: the app's private files, bundled assets, or a
 * user-chosen path. readFile, readInfo and readString also measure the text, storing the line
 * count and the longest line's length in static counters that getLines and getCols return. Each of
 * those calls resets the counters, so they describe only the latest measured text. readDataset
 * picks its source from ExecutionData's dataset path and reads raw bytes through loadTextFile.
 */
package com.renteto;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Scanner;

public class FileToString {
	
	/**
	 * Shared results of the last measuring call, not of any particular file.
	 */
	private static int lines = 0;
	private static int cols = 0;

	@SuppressWarnings("resource")
	public static String readFile(String file){
		
		lines = 0;
		cols = 0;
		
		InputStreamReader isr = null;
		
		try {
			
			FileInputStream fis = MainActivity.getActivity().openFileInput(file);
        	isr = new InputStreamReader(fis);
			
		} catch (FileNotFoundException e) {

			e.printStackTrace();
		}
		
		BufferedReader br = new BufferedReader(isr);
    	
    	String text = "";
    	
    	Scanner scanner = new Scanner(br);
    	
        // Every line, including a last one without a terminator, gets a newline appended.
        while (scanner.hasNextLine()){
        	
        	lines++;
        	String line = scanner.nextLine() + "\n";
        	
        	// The length includes the appended newline, so a longest line "abc" gives cols 4.
        	if(line.length() > cols){
        		cols = line.length();
        	}
        	text += line;
        }
        
        scanner.close();
        
        return text;
	}

	/**
	 * Leaves lines and cols untouched.
	 */
	public static String readAssetsFile(String file){
	
		String text = "";
		
		try {
				        		
			InputStream is = MainActivity.getActivity().getAssets().open(file);
			
			InputStreamReader isr = new InputStreamReader(is);
			
			BufferedReader br = new BufferedReader(isr);
	    	
	    	Scanner scanner = new Scanner(br);
	    	
	        while (scanner.hasNextLine()){
	        	
	        	String line = scanner.nextLine() + "\n";
	        	text += line;
	        }         
	        
	        scanner.close();
	                      
		} catch (IOException e) {
			
			e.printStackTrace();
		}				
	    
		return text;
	}

	public static String readInfo(String name){
		
		lines = 0;
		cols = 0;
				
		InputStream is = null;
		
		InputStreamReader isr = new InputStreamReader(is);
		
    	BufferedReader br = new BufferedReader(isr);
    	
    	String text = "";
    	
    	Scanner scanner = new Scanner(br);
    	
        while (scanner.hasNextLine()){
        	
        	lines++;
        	String line = scanner.nextLine() + "\n";
        	
        	if(line.length() > cols){
        		cols = line.length();
        	}
        	text += line;
        }
        
        scanner.close();
        
        return text;
	}
		
	//Read the file that is going to execute WEKA
	public static String readDataset(String filename){
						
		String text = "";
		InputStream is;

		// A non-null path means a user-chosen file, which is read from that path.
		if(ExecutionData.getDatasetPath() != null){
			
			System.out.println("Reading dataset from SD card...");
			
			File file = new File(ExecutionData.getDatasetPath());
			FileInputStream fis = null;
			try {
				// If the file cannot be opened, fis stays null and the method returns the empty
				// string.
				fis = new FileInputStream(file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		    

			try {
				
				if(fis != null){
					text = loadTextFile(fis);
					fis.close();
				}
				
			} catch (IOException e) {
				
				e.printStackTrace();
			}
			
			System.out.println("File has been read.");
			
		}else{
			
	    	try {
		        		
	    		is = MainActivity.getActivity().getAssets().open("weka/data/" + filename);
	    		
	    		text = loadTextFile(is);
	    		
	    		is.close();
	    		
			} catch (IOException e) {
				
				e.printStackTrace();
			}
	    	
		}
	    
		return text;
	}

	/**
	 * Collects all bytes before decoding, so a UTF-8 character split across two 4096-byte reads
	 * still decodes correctly. The caller owns and closes the stream.
	 */
	public static String loadTextFile(InputStream inputStream) throws IOException{

	    final int bufferSize = 4096;
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		
	    final byte buffer[] = new byte[bufferSize];
	    int len = 0;
	    
	    // read returns -1 at end of stream, which ends the loop.
	    while ((len = inputStream.read(buffer)) > 0) {
	    	
	        out.write(buffer, 0, len);
	        
	    }

	    return new String(out.toByteArray(), "UTF8");
	}
	
	public static void readString(String string){
		
		String[] splitted = string.split(System.getProperty("line.separator"));
		
        lines = splitted.length;
        cols = 0;
        
		for (int i=0; i<splitted.length; i++){
			
			String temp = splitted[i];
			
			if(temp.length() > cols){
				cols = temp.length();
			}			
		}
	}
	
	public static int getLines(){
		return lines;
	}
	
	public static int getCols(){
		return cols;
	}
	
}
