// Stand-in for ksoap2-android (not served by the registries here): the members the older screens call.
package org.ksoap2.serialization;

/** The reply's body as the transport parsed it; getResponse() is the body element's first child. */
public class SoapSerializationEnvelope {
    public static final int VER11 = 110;

    public final int version;
    /** The body's first element (the method's response), set by the transport. */
    public Object bodyIn;

    public SoapSerializationEnvelope(int version) {
        this.version = version;
    }

    public Object getResponse() {
        if (!(bodyIn instanceof SoapObject)) return bodyIn;
        SoapObject body = (SoapObject) bodyIn;
        return body.getPropertyCount() == 0 ? null : body.getProperty(0);
    }
}
