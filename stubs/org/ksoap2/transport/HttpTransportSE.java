/*
 * Stand-in for ksoap2's HttpTransportSE, which no registry here serves. call() POSTs a SOAP 1.1
 * envelope with the request element in its namespace and one child element a property, and parses
 * the answer into envelope.bodyIn: a SoapObject named as the response element whose property 0 is
 * the text of its first child element. An HTTP error or a SOAP fault throws an IOException.
 */
package org.ksoap2.transport;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

public class HttpTransportSE {

	private static final String ENVELOPE_NS = "http://schemas.xmlsoap.org/soap/envelope/";

	private final String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException {
		SoapObject request = envelope.bodyOut;
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
				.append("<soap:Envelope xmlns:soap=\"").append(ENVELOPE_NS).append("\"><soap:Body>")
				.append("<n0:").append(request.getName())
				.append(" xmlns:n0=\"").append(escape(request.getNamespace())).append("\">");
		for (int i = 0; i < request.getPropertyCount(); i++) {
			String name = request.getPropertyName(i);
			// Properties go out as unprefixed elements holding only text; ksoap2 by default also
			// writes an xsi type attribute on each one.
			xml.append('<').append(name).append('>').append(escape(String.valueOf(request.getProperty(i))))
					.append("</").append(name).append('>');
		}
		xml.append("</n0:").append(request.getName()).append("></soap:Body></soap:Envelope>");

		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			OutputStream out = connection.getOutputStream();
			out.write(xml.toString().getBytes("UTF-8"));
			out.close();

			int status = connection.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + status + " " + connection.getResponseMessage());
			}
			InputStream in = connection.getInputStream();
			Element body = child(parse(in).getDocumentElement(), "Body");
			in.close();
			Element response = child(body, null);
			// A Fault in the body throws here; ksoap2's call instead parses the fault into bodyIn
			// as a SoapFault.
			if (response == null || "Fault".equals(response.getLocalName())) {
				throw new IOException("SOAP fault: " + (response == null ? "empty body" : response.getTextContent()));
			}
			SoapObject result = new SoapObject(response.getNamespaceURI(), response.getLocalName());
			Element value = child(response, null);
			if (value != null) {
				// The text is stored as a String, whereas ksoap2 returns an untyped text value as
				// a SoapPrimitive.
				result.addProperty(value.getLocalName(), value.getTextContent());
			}
			envelope.bodyIn = result;
		} finally {
			connection.disconnect();
		}
	}

	private static org.w3c.dom.Document parse(InputStream in) throws IOException {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			return factory.newDocumentBuilder().parse(in);
		} catch (Exception e) {
			throw new IOException("Unreadable SOAP answer", e);
		}
	}

	/** The first child element of parent with that local name, or of any name when it is null. */
	private static Element child(Element parent, String localName) {
		for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE && (localName == null || localName.equals(n.getLocalName()))) {
				return (Element) n;
			}
		}
		return null;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
