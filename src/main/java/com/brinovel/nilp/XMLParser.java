/*
 * Downloads a URL body as UTF-8 text, parses XML text into a DOM document, and reads the text of a
 * named element. Download and parse failures are logged and return null.
 */
package com.brinovel.nilp;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class XMLParser {

	// Ambil isi halaman dari url; null bila gagal
	public String getXmlFromUrl(String url) {
		try (InputStream in = new URL(url).openStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// read blocks until at least one byte arrives and returns -1 at the end of the stream,
			// so the loop stops only when the body is complete.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			// The bytes are decoded only once the whole body is in, so a multi-byte character
			// split across two reads is still decoded correctly.
			return out.toString("UTF-8");
		} catch (Exception e) {
			Log.e("XML Parser", "Error reading " + url + ": " + e);
			return null;
		}
	}

	public Document getDomElement(String xml) {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			Log.e("XML Parser", "Error parsing: " + e);
			return null;
		}
	}

	// Teks elemen anak pertama bernama str
	public String getValue(Element item, String str) {
		NodeList n = item.getElementsByTagName(str);
		// The search covers all descendants, not only direct children. A missing element gives an
		// empty string rather than null.
		return n.getLength() > 0 ? n.item(0).getTextContent() : "";
	}
}
