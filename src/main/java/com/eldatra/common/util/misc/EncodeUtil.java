package com.eldatra.common.util.misc;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Encoding helpers.
 */
public class EncodeUtil {

	//----------------------------------------------------------------------------------------------
	//-- Turn XML entities back into characters, e.g. "AT&amp;T" becomes "AT&T"
	//----------------------------------------------------------------------------------------------

	public static String decodeXml(String xml) {

		return StringEscapeUtils.unescapeXml(xml);
	}
}
