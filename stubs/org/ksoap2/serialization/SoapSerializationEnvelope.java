// Stand-in for ksoap2's SoapSerializationEnvelope (ksoap2 is not served): writes the request
// envelope and reads the answer's body into a SoapObject.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.Writer;

public class SoapSerializationEnvelope extends SoapEnvelope {

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /**
     * Writes bodyOut as the one element of the body, its properties as child elements in the
     * element's namespace.
     */
    public void write(Writer writer) throws IOException {
        SoapObject body = (SoapObject) bodyOut;
        writer.write("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>");
        writer.write("<" + body.getName() + " xmlns=\"" + escape(body.getNamespace()) + "\">");
        for (int i = 0; i < body.getPropertyCount(); i++) {
            String name = body.getPropertyName(i);
            Object value = body.getProperty(i);
            writer.write("<" + name + ">" + escape(value == null ? "" : value.toString()) + "</" + name + ">");
        }
        writer.write("</" + body.getName() + "></soap:Body></soap:Envelope>");
        writer.flush();
    }

    /**
     * Reads the first element of the body into bodyIn. A SOAP fault is thrown as an IOException
     * carrying its faultstring.
     */
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.getEventType() == XmlPullParser.START_TAG && "Body".equals(parser.getName())) {
                parser.nextTag();
                Object body = read(parser);
                if (body instanceof SoapObject && "Fault".equals(((SoapObject) body).getName())) {
                    SoapObject fault = (SoapObject) body;
                    for (int i = 0; i < fault.getPropertyCount(); i++) {
                        if ("faultstring".equals(fault.getPropertyName(i))) {
                            throw new IOException(String.valueOf(fault.getProperty(i)));
                        }
                    }
                    throw new IOException("SOAP fault");
                }
                bodyIn = body;
                return;
            }
        }
        throw new IOException("No SOAP body in the answer");
    }

    /**
     * Reads the element the parser stands on: a SoapObject when it has child elements, else its
     * text. The parser is left on its end tag.
     */
    private static Object read(XmlPullParser parser) throws IOException, XmlPullParserException {
        SoapObject object = new SoapObject(parser.getNamespace(), parser.getName());
        StringBuilder text = new StringBuilder();
        boolean hasChildren = false;
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                hasChildren = true;
                object.addProperty(parser.getName(), read(parser));
            } else if (parser.getEventType() == XmlPullParser.TEXT) {
                text.append(parser.getText());
            }
        }
        return hasChildren ? object : text.toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
