/*
 * Writes CSV debug rows that compare a date and an author, fixed at construction, against markup
 * values and checks obtained from a StatsHelper. Nothing is written until setHelper supplies a
 * non-null helper. After that, each printDebugStats call appends a date row to date_stats.csv and
 * then an author row to auth_stats.csv, both in the helper's log folder. Both rows share the same
 * nine-field layout and header. getAllEntities gathers the text of tagged entities from the XML
 * for the eighth field.
 */
package com.eldatra.nlpdebugstats.newsextractor;

import com.eldatra.common.parsers.rulebased.Language;
import com.eldatra.common.util.javax.Files;
import com.eldatra.common.util.misc.EncodeUtil;
import com.eldatra.other.dom.Nodes;

import java.io.File;

import org.apache.commons.lang.StringUtils;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DateAndAuthorStats {

	/**
	 * Written as the first line of each stats file; it has no trailing newline because every
	 * record starts with CRLF.
	 */
	private final String HEADER_LINE = "id, markup, exists, candidate, sine, correct, language, all_candidates, searchText";
	private final String DATE_STATS_FILE = "date_stats.csv";
	private final String AUTH_STATS_FILE = "auth_stats.csv";


	private Language m_language;
	private String m_date;
	private String m_author;

	/**
	 * Stays null until setHelper is called, and printDebugStats writes nothing while it is null.
	 */
	private StatsHelper m_helper = null;


	//----------------------------------------------------------------------------------------------
	//----------------------------------------------------------------------------------------------
	//-- Public interface
	//----------------------------------------------------------------------------------------------
	//----------------------------------------------------------------------------------------------

	public DateAndAuthorStats(Language lang, String date, String author) {

		m_language = lang;
		m_date = date;
		m_author = author;
	}


	//----------------------------------------------------------------------------------------------
	//-- Set Helper Functor
	//----------------------------------------------------------------------------------------------

	public void setHelper(StatsHelper helper) {

		m_helper = helper;
	}


	//----------------------------------------------------------------------------------------------
	//-- Print debug stats to file
	//----------------------------------------------------------------------------------------------

	public void printDebugStats(String text, String xmlText) {

		if (m_helper != null) {

			printDateDebugStats(text, xmlText);
			printAuthorDebugStats(text, xmlText);
		}
	}




	//----------------------------------------------------------------------------------------------
	//----------------------------------------------------------------------------------------------
	//-- Private methods
	//----------------------------------------------------------------------------------------------
	//----------------------------------------------------------------------------------------------

	private static String getAllEntities(String xml, String tagname) {

		StringBuffer r = new StringBuffer();
		// Each element named tagname adds at most one <ent>…</ent> item; for example, a stiPerson
		// element wrapping stiRawText with text abc yields <ent>abc</ent>, while elements without
		// children add nothing.
		NodeList nl = Nodes.parse(xml).getElementsByTagName(tagname);

		if (nl != null) {

			for (int i=0; i<nl.getLength(); i++) {

				Node node = nl.item(i);
				Node rawTextNode = node.getFirstChild();

				if (rawTextNode != null) {

					if (!rawTextNode.getNodeName().equalsIgnoreCase("stiRawText")) { rawTextNode = node; } //dunno if this is correct though.
					// When the first child is not stiRawText, the element itself is used, so its
					// own first child's value is taken; a first child that is an element has a
					// null value and is skipped.
					if (rawTextNode.getFirstChild() != null && rawTextNode.getFirstChild().getNodeValue() != null) {

						r.append("<ent>" + rawTextNode.getFirstChild().getNodeValue() + "</ent>");
					}
				}
			}
		}

		return r.toString();

	}


	//----------------------------------------------------------------------------------------------
	//-- Log file for markup!
	//-- Format: id, markup, exists, candidate, sine, correct, language, all_candidates, searchText 
	//----------------------------------------------------------------------------------------------

	private void printDateDebugStats(String searchText, String xmlText) {

		String outputDir = m_helper.getLogFolder();
		String fn = outputDir + "/" + DATE_STATS_FILE;
		File file = new File(fn);

		// The header is written only when the file is new; later calls append beneath it.
		if (!file.exists()) {

			Files.createOrReplaceContents(fn, HEADER_LINE);
		}

		String markup = m_helper.getDateMarkup();
		boolean bCorrect = m_helper.dateEquals(m_date, markup, m_language);

		// A row is written for every mismatch, and for matches too unless the helper asks for
		// errors only.
		if (!bCorrect || !m_helper.logOnlyTheErrors()) {

			String line = "\r\n";
			line += m_helper.getArticleId();
			// Markup is quoted with inner quotes doubled, so a"b becomes "a""b"; line breaks
			// inside it are left as they are.
			line += ",\"" + StringUtils.replace(markup, "\"", "\"\"") + "\"";
			line += "," + (StringUtils.containsIgnoreCase(searchText, markup) ? "true" : "false");
			// Fourth field: whether the decoded XML contains the markup, ignoring case; an empty
			// XML string gives n/a instead.
			if (xmlText.length() > 0) {

				line += "," + (StringUtils.containsIgnoreCase(EncodeUtil.decodeXml(xmlText), markup) ? "true" : "false");
			}
			else {

				line += ",n/a";
			}
			// The date and the search text also have CR and LF replaced by spaces, keeping each
			// record on one line.
			line += ",\"" + m_date.replace("\"", "\"\"").replace("\r", " ").replace("\n", " ") + "\"";
			line += "," + (bCorrect ? "true" : "false");
			line += "," + m_language.toString();
			// Eighth field lists every stiTimeStamp entity found in the XML.
			line += ",\"" + getAllEntities(xmlText, "stiTimeStamp").replace("\"", "\"\"") + "\"";

			String text = searchText.replace("\"", "\"\"");
			text = text.replace("\r", " ").replace("\n", " ");
			line += ",\"" + text + "\"";

			Files.append(fn, line);
		}
	}


	//----------------------------------------------------------------------------------------------
	//-- Log file for markup!
	//-- Format: id, markup, exists, candidate, sine, correct, language, all_candidates, searchText 
	//-- NB - the 'line' string corresponds to the above!
	//----------------------------------------------------------------------------------------------

	private void printAuthorDebugStats(String searchText, String xmlText) {

		// Same steps as printDateDebugStats, but writes auth_stats.csv, compares with stringEquals
		// instead of the language-aware dateEquals, and collects stiPerson entities.
		String outputDir = m_helper.getLogFolder();
		String fn = outputDir + "/" + AUTH_STATS_FILE;
		File file = new File(fn);

		if (!file.exists()) {

			Files.createOrReplaceContents(fn, HEADER_LINE);
		}

		String markup = m_helper.getAuthorMarkup();
		boolean bCorrect = m_helper.stringEquals(m_author, markup);

		if (!bCorrect || !m_helper.logOnlyTheErrors()) {

			String line = "\r\n";
			line += m_helper.getArticleId();
			line += ",\"" + StringUtils.replace(markup, "\"", "\"\"") + "\"";
			line += "," + (StringUtils.containsIgnoreCase(searchText, markup) ? "true" : "false");
			if (xmlText.length() > 0) {

				line += "," + (StringUtils.containsIgnoreCase(EncodeUtil.decodeXml(xmlText),
						markup) ? "true" : "false");
			}
			else {

				line += ",n/a";
			}
			line += ",\"" + m_author.replace("\"", "\"\"").replace("\r", " ").replace("\n", " ") + "\"";
			line += "," + (bCorrect ? "true" : "false");
			line += "," + m_language.toString();
			line += ",\"" + getAllEntities(xmlText, "stiPerson").replace("\"", "\"\"") + "\"";

			String text = searchText.replace("\"", "\"\"");
			text = text.replace("\r", " ").replace("\n", " ");
			line += ",\"" + text + "\"";

			Files.append(fn, line);
		}
	}
}
