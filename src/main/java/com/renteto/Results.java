/*
 * Holds the latest web service results and the time they arrived in static fields written by
 * RunExecution; both start as empty strings.
 */
package com.renteto;

//Contains the results given by the Web service
public class Results {
	
	private static String results_string = "";
	private static String time = "";
	
	public static void setResults_string(String _results){
		results_string = _results;
	}
	
	public static String getResults_string(){
		return results_string;
	}
	
	public static void setTime(String _time){
		time = _time;
	}
	
	public static String getTime(){
		return time;
	}

}
