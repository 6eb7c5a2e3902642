package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

/**
 * Replacement of ksoap2's serialization envelope (see SoapEnvelope).
 */
public class SoapSerializationEnvelope extends SoapEnvelope {

	public final int version;

	public SoapSerializationEnvelope(int version) {
		this.version = version;
	}
}
