/*
 * Works out which algorithms cannot run on the chosen dataset. It first reads the dataset's
 * capability flags from its XML under weka/data, then walks weka/Algorithms.xml and records each
 * algorithm that marks as "false" a capability the dataset needs. Both results live in static
 * vectors shared with callers. disableAlgorithms fills the capability list itself before
 * comparing, so callers need only that one call. Parse or read errors are printed, leaving
 * whatever was collected so far.
 */
package com.renteto;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class Algorithms {
	
	/**
	 * Rebuilt from empty on each disableAlgorithms call; getDisabledAlgorithms returns this same
	 * vector, so holders of it see later rebuilds.
	 */
	public static Vector <String> disabledAlgorithms = new Vector <String>();
	/**
	 * Dataset flags in document order; entry i is compared with the i-th capability child of every
	 * algorithm.
	 */
	public static Vector <Boolean> capabilities = new Vector <Boolean>();
	
	//Disable incompatible algorithms
	public static void disableAlgorithms(String dataset){
		
        disabledAlgorithms.clear();
        disabledAlgorithms.setSize(0);

		// Must run before the loop below, which reads capabilities.
		setCapabilities(dataset);
		
        SAXBuilder sax = new SAXBuilder();
    	InputStream is;
    	Document doc;
        
    	try {

			is = MainActivity.getActivity().getAssets().open("weka/Algorithms.xml");
			
			doc = sax.build(is);
			
	        List<?> algorithms = doc.getRootElement().getChildren("algorithm");
	        
			Iterator<?> algors = algorithms.iterator();
			
			while (algors.hasNext()) {
				
				Element algorithm = (Element) algors.next();
		        
				String name = algorithm.getChild("name").getValue();
				
				List<?> _capabilities = algorithm.getChild("capabilities").getChildren();
				
				Iterator<?> caps = _capabilities.iterator();
				
				// Capabilities are matched by position, not by name, so both lists must use the
				// same order. Those beyond the dataset's list, all of them when it could not be
				// read, rule nothing out.
				int index = 0;
				boolean exit = false;
				// exit stops at the first mismatch, so a name is added at most once per algorithm
				// entry; e.g. dataset [false, true] against algorithm [false, false] skips index 0
				// and disables at index 1.
				while(caps.hasNext() && !exit && index < capabilities.size()){			        
					Element capability = (Element) caps.next();
					
					String value = capability.getValue();

					// Only the exact text "false" rules an algorithm out; any other text counts as
					// supported.
					if(capabilities.get(index).booleanValue() && value.equals("false")){
						disabledAlgorithms.add(name);
						exit = true;
					}
					index++;
				}
								
			}			
			
			is.close();

		} catch (JDOMException e) {
			
			e.printStackTrace();
			
		} catch (IOException e) {
			
			e.printStackTrace();
		}
			
	}
	
	//Get capabilities of the dataset
	public static void setCapabilities(String file){
		
        SAXBuilder sax = new SAXBuilder();
    	InputStream is;
    	Document doc;

    	capabilities.clear();
        capabilities.setSize(0);        
    	
    	try {

			is = MainActivity.getActivity().getAssets().open("weka/data/" + file);

			doc = sax.build(is);
			
			List<?> capaDataset = doc.getRootElement().getChild("capabilities").getChildren();
			
			Iterator <?> caps = capaDataset.iterator();
			
			while(caps.hasNext()){
				
				Element element = (Element) caps.next();
				
				// Boolean.valueOf gives true only for "true" in any case, so any other text marks
				// a capability as not needed.
				Boolean value = Boolean.valueOf(element.getValue());
				capabilities.add(value);

			}		
			
			is.close();
		
		} catch (JDOMException e) {
			
			e.printStackTrace();
			
		} catch (IOException e) {
			
			e.printStackTrace();
		}
    	
	}
			
	public static Vector <String> getDisabledAlgorithms(){
		return disabledAlgorithms;
	}
}
