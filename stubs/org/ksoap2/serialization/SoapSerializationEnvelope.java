/*
 * Stand-in for ksoap2's SoapSerializationEnvelope, which no registry here serves: carries the request
 * out (bodyOut) and the parsed response back (bodyIn) for HttpTransportSE.
 */
package org.ksoap2.serialization;

public class SoapSerializationEnvelope {

	public SoapObject bodyOut;
	public Object bodyIn;

	/** Only SoapEnvelope.VER11 is spoken, whatever the version given. */
	public SoapSerializationEnvelope(int version) {
	}

	public void setOutputSoapObject(SoapObject request) {
		bodyOut = request;
	}
}
