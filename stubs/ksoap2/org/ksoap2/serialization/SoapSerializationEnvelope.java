// Replacement for the SOAP library: the envelope whose request is a SoapObject and whose response
// is the text of the reply's result element.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /** Writes the request's parameters in the operation's namespace, as .NET services read them. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public Object getResponse() {
        return bodyIn;
    }
}
