/*
 * Parses an XML fragment into a DOM Document, turning any parser or setup failure into an
 * IllegalArgumentException that keeps the cause.
 */
package com.eldatra.other.dom;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * DOM helpers.
 */
public class Nodes {

	//----------------------------------------------------------------------------------------------
	//-- Parse an annotated fragment: text with any number of top-level elements, or none
	//----------------------------------------------------------------------------------------------

	public static Document parse(String xml) {

		try {

			// Wrapping gives the one root XML needs, so plain text, several elements or an empty
			// string all parse.
			InputSource source = new InputSource(new StringReader("<root>" + xml + "</root>"));
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(source);
		}
		catch (Exception e) {

			throw new IllegalArgumentException("Not well-formed XML: " + e.getMessage(), e);
		}
	}
}
