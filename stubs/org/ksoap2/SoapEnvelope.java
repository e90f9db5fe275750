/*
 * Stand-in for ksoap2's SoapEnvelope, which no registry here serves: only the SOAP version constant
 * that RunExecution names.
 */
package org.ksoap2;

public class SoapEnvelope {

	/** SOAP 1.1, the only version this stand-in speaks. */
	public static final int VER11 = 110;
}
