/*
 * Stand-in for the kSOAP2 client (not served by Maven Central): writes the SOAP 1.1 request for
 * bodyOut (.NET style: each parameter a child element in the method's namespace) and reads the
 * text of the reply's <xxxResult> element, or its fault.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;

public class SoapSerializationEnvelope {

    public static final int VER11 = 110;
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public Object bodyOut;
    public boolean dotNet;
    private Object response;
    private SoapFault fault;

    /**
     * The version argument is ignored here, unlike kSOAP2, which records it and picks the envelope
     * namespace from it.
     */
    public SoapSerializationEnvelope(int version) {
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    public Object getResponse() throws SoapFault {
        if (fault != null) {
            throw fault;
        }
        // The result is a plain String, where kSOAP2 gives a SoapPrimitive for a simple result.
        return response;
    }

    public String toXml() {
        SoapObject call = (SoapObject) bodyOut;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\"><soap:Body>")
                .append('<').append(call.name).append(" xmlns=\"").append(escape(call.namespace)).append("\">");
        for (String[] property : call.properties) {
            xml.append('<').append(property[0]).append('>');
            if (property[1] != null) {
                xml.append(escape(property[1]));
            }
            xml.append("</").append(property[0]).append('>');
        }
        return xml.append("</").append(call.name).append("></soap:Body></soap:Envelope>").toString();
    }

    /** Reads the reply: the text of the first child of the first element in Body, or the fault. */
    public void parseResponse(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(in, "UTF-8");
        int depthOfBody = -1;
        boolean inFault = false;
        for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            String tag = parser.getName();
            if (depthOfBody < 0) {
                if ("Body".equals(tag)) {
                    depthOfBody = parser.getDepth();
                }
            } else if (parser.getDepth() == depthOfBody + 1 && "Fault".equals(tag)) {
                inFault = true;
            } else if (inFault && "faultstring".equals(tag)) {
                fault = new SoapFault(parser.nextText());
                return;
            } else if (!inFault && parser.getDepth() == depthOfBody + 2) {
                response = parser.nextText();
                return;
            }
        }
        throw new XmlPullParserException("no result in the SOAP reply");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
