package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Replacement of ksoap2's HTTP transport: posts the envelope's bodyOut as a SOAP 1.1 request and
 * parses the reply's body element into envelope.bodyIn.
 */
public class HttpTransportSE {

	private final String url;
	public boolean debug;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException {
		SoapObject request = (SoapObject) envelope.bodyOut;
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>");
		xml.append('<').append(request.getName()).append(" xmlns=\"").append(escape(request.getNamespace())).append("\">");
		for (int i = 0; i < request.getPropertyCount(); i++) {
			xml.append('<').append(request.getPropertyName(i)).append('>').append(escape(String.valueOf(request.getProperty(i))))
					.append("</").append(request.getPropertyName(i)).append('>');
		}
		xml.append("</").append(request.getName()).append("></soap:Body></soap:Envelope>");

		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		// Always sends SOAP 1.1 as text/xml whatever the envelope's version, whereas ksoap2
		// switches to application/soap+xml for VER12.
		conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		conn.setRequestProperty("SOAPAction", soapAction);
		try (OutputStream os = conn.getOutputStream()) {
			os.write(xml.toString().getBytes(StandardCharsets.UTF_8));
		}
		if (conn.getResponseCode() != 200) {
			throw new IOException("HTTP request failed, HTTP status: " + conn.getResponseCode());
		}
		try (InputStream in = conn.getInputStream()) {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			Element root = f.newDocumentBuilder().parse(in).getDocumentElement();
			Element body = firstElement(root);
			envelope.bodyIn = toSoapObject(firstElement(body));
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	private static Element firstElement(Node parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		throw new IllegalStateException("no element in " + parent.getNodeName());
	}

	/** An element with child elements becomes a SoapObject, any other its text. */
	private static Object toSoapObject(Element e) {
		boolean nested = false;
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			nested |= n instanceof Element;
		}
		if (!nested) {
			// A leaf element becomes a plain String here, while ksoap2 gives a SoapPrimitive whose
			// toString is that text.
			return e.getTextContent();
		}
		SoapObject o = new SoapObject(e.getNamespaceURI(), e.getLocalName());
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				o.addProperty(n.getLocalName(), toSoapObject((Element) n));
			}
		}
		return o;
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
