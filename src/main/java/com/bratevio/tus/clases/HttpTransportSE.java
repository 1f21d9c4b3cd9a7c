/*
 * Sends a caller-built SOAP request by HTTP POST and stores the reply's body tree in the
 * envelope's bodyIn. call opens one connection per request, sends the address through serverUrl,
 * writes the body as UTF-8, rejects any status but 200 and hands the stream to parseBody. The open
 * connection is kept so that disconnect can abort a call running on another thread.
 */
package com.bratevio.tus.clases;

import android.util.Xml;
import com.bratevio.tus.provider.remote.ServerAddressKt;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Posts a SOAP 1.1 envelope, written whole by the caller, and parses the reply's body into the envelope: each element
 * with child elements becomes a SoapObject, each text-only element a SoapPrimitive.
 */
public class HttpTransportSE {
    public boolean debug;
    private final String url;
    private final int timeout;
    private String xmlVersionTag = "";
    /**
     * Written by each call and read by disconnect; volatile so another thread sees the latest
     * connection.
     */
    private volatile HttpURLConnection connection;

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void setXmlVersionTag(String tag) {
        xmlVersionTag = tag;
    }

    public void call(String soapAction, SoapSerializationEnvelope envelope, String requestXml) throws IOException {
        // A request that already starts with an XML declaration goes out as it is; any other gets
        // the setXmlVersionTag tag in front, so the declaration is never doubled.
        String body = requestXml.trim().startsWith("<?xml") ? requestXml : xmlVersionTag + requestXml;
        HttpURLConnection c = (HttpURLConnection) new URL(ServerAddressKt.serverUrl(url)).openConnection();
        connection = c;
        try {
            // One timeout, in milliseconds, bounds both connecting and each read.
            c.setConnectTimeout(timeout);
            c.setReadTimeout(timeout);
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            c.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            c.setRequestProperty("SOAPAction", soapAction);
            try (OutputStream os = c.getOutputStream()) {
                os.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // Any other status, such as 500, ends the call before the body is read.
            if (c.getResponseCode() != HttpURLConnection.HTTP_OK) throw new IOException("HTTP " + c.getResponseCode());
            try (InputStream in = c.getInputStream()) {
                envelope.bodyIn = parseBody(in);
            }
        } catch (XmlPullParserException e) {
            // Callers then handle a single exception type for both transport and format failures.
            throw new IOException("unreadable SOAP reply", e);
        } finally {
            c.disconnect();
        }
    }

    public void disconnect() {
        HttpURLConnection c = connection;
        if (c != null) c.disconnect();
    }

    /** The first element inside soap:Body, as a tree of SoapObjects and SoapPrimitives. */
    private static Object parseBody(InputStream in) throws XmlPullParserException, IOException {
        XmlPullParser p = Xml.newPullParser();
        // With namespaces on, getName gives the local name, so the Body test matches any prefix.
        p.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        p.setInput(in, "UTF-8");
        boolean inBody = false;
        Deque<SoapObject> open = new ArrayDeque<>();
        Deque<StringBuilder> texts = new ArrayDeque<>();
        Object first = null;
        for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
            if (e == XmlPullParser.START_TAG) {
                // The Envelope and any Header content before the first element named Body are
                // skipped, and Body itself is never pushed.
                if (!inBody) {
                    inBody = "Body".equals(p.getName());
                    continue;
                }
                open.push(new SoapObject(p.getNamespace(), p.getName()));
                texts.push(new StringBuilder());
            } else if (e == XmlPullParser.TEXT && !texts.isEmpty()) {
                texts.peek().append(p.getText());
            } else if (e == XmlPullParser.END_TAG && inBody) {
                // Each child's end tag pops what its start pushed, so an empty stack here means
                // this is Body's own end tag.
                if (open.isEmpty()) break;   // end of Body
                SoapObject element = open.pop();
                String text = texts.pop().toString().trim();
                // An element without child elements becomes a primitive with its trimmed text, and
                // one with children keeps them and drops its loose text. For example, <R><Id> 5
                // </Id></R> gives SoapObject R with Id set to the primitive "5".
                Object value = element.getPropertyCount() == 0
                        ? new SoapPrimitive(element.getNamespace(), element.getName(), text) : element;
                if (open.isEmpty()) {
                    // Only the first top-level child of Body is kept. A Body with no children
                    // leaves the result null.
                    if (first == null) first = value;
                } else {
                    open.peek().addProperty(element.getName(), value);
                }
            }
        }
        return first;
    }
}
