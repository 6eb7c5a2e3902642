package org.ksoap2;

/**
 * Replacement of the ksoap2 library (not served by any registry): a SOAP 1.1 envelope holding the
 * outgoing request object and the parsed reply. Only the members the app calls.
 */
public class SoapEnvelope {

	public static final int VER11 = 110;

	public Object bodyIn;
	public Object bodyOut;
	public boolean dotNet;

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}
}
