/*
 * Checks the CSV rows that DateAndAuthorStats writes. Each run builds one article's stats with a
 * Helper pointing at a temporary folder. The tests then read date_stats.csv and auth_stats.csv
 * back whole, pinning the header, CRLF breaks, quoting, column order and which rows appear.
 */
package com.eldatra.nlpdebugstats.newsextractor;

import static org.junit.Assert.assertEquals;

import com.eldatra.common.parsers.rulebased.Language;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DateAndAuthorStatsTest {

	/**
	 * Both CSV files start with this line; rows follow after CRLF, with no trailing break.
	 */
	private static final String HEADER = "id, markup, exists, candidate, sine, correct, language, all_candidates, searchText";

	/**
	 * A fresh folder per test, so each test starts with no CSV files and its runs append to shared
	 * files.
	 */
	@Rule
	public TemporaryFolder m_folder = new TemporaryFolder();


	/**
	 * Dates must match exactly, authors ignoring case, so a swapped comparison shows.
	 */
	private class Helper implements StatsHelper {

		private String m_id, m_dateMarkup, m_authorMarkup;
		private boolean m_errorsOnly;

		Helper(String id, String dateMarkup, String authorMarkup, boolean errorsOnly) {

			m_id = id;
			m_dateMarkup = dateMarkup;
			m_authorMarkup = authorMarkup;
			m_errorsOnly = errorsOnly;
		}

		/**
		 * Dates are compared exactly but authors ignoring case; b1 relies on "kari nord" matching
		 * "Kari Nord".
		 */
		public boolean dateEquals(String ml_date, String markup, Language language) { return ml_date.equals(markup); }
		public boolean stringEquals(String ml_author, String markup) { return ml_author.equalsIgnoreCase(markup); }
		public boolean logOnlyTheErrors() { return m_errorsOnly; }
		/**
		 * Reaching the outer m_folder requires Helper to be an inner class, not a static one.
		 */
		public String getLogFolder() { return m_folder.getRoot().getPath(); }
		public String getAuthorMarkup() { return m_authorMarkup; }
		public String getDateMarkup() { return m_dateMarkup; }
		public String getArticleId() { return m_id; }
	}


	private void run(Language lang, String date, String author, Helper helper, String text, String xml) {

		DateAndAuthorStats stats = new DateAndAuthorStats(lang, date, author);
		stats.setHelper(helper);
		stats.printDebugStats(text, xml);
	}


	private String read(String name) throws Exception {

		return new String(Files.readAllBytes(new File(m_folder.getRoot(), name).toPath()), StandardCharsets.UTF_8);
	}


	@Test
	public void dateStatsWriteOneRowPerArticleUnderOneHeader() throws Exception {

		// a1 traces the decoding: "12&amp;13 May" becomes 12&13 May, each stiTimeStamp becomes an
		// <ent> in all_candidates, quotes in the search text are doubled and its newline becomes a
		// space.
		run(Language.ENGLISH, "12&13 May", "Kari", new Helper("a1", "12&13 May", "Kari", false),
				"On \"12&13 May\"\nit rained",
				"<stiTimeStamp><stiRawText>12&amp;13 May</stiRawText></stiTimeStamp> <stiPerson>Kari</stiPerson> <stiTimeStamp>y</stiTimeStamp>");
		// a2 misses its date markup "2 June", so exists, candidate and correct are all false.
		run(Language.NORWEGIAN, "1 June", "Kari", new Helper("a2", "2 June", "Kari", false), "x",
				"<stiTimeStamp>1 June</stiTimeStamp>");

		assertEquals(HEADER
				+ "\r\na1,\"12&13 May\",true,true,\"12&13 May\",true,ENGLISH,\"<ent>12&13 May</ent><ent>y</ent>\",\"On \"\"12&13 May\"\" it rained\""
				+ "\r\na2,\"2 June\",false,false,\"1 June\",false,NORWEGIAN,\"<ent>1 June</ent>\",\"x\"",
				read("date_stats.csv"));
	}


	@Test
	public void authorStatsUsePersonEntitiesAndStringEquals() throws Exception {

		run(Language.ENGLISH, "May", "kari nord", new Helper("b1", "May", "Kari Nord", false), "By Kari Nord",
				"<stiPerson><stiRawText>Kari</stiRawText></stiPerson><stiTimeStamp>May</stiTimeStamp>");
		// With empty XML there are no entities, so candidate is n/a and all_candidates is empty.
		run(Language.ENGLISH, "May", "Ola", new Helper("b2", "May", "Per", false), "By Ola", "");

		assertEquals(HEADER
				+ "\r\nb1,\"Kari Nord\",true,false,\"kari nord\",true,ENGLISH,\"<ent>Kari</ent>\",\"By Kari Nord\""
				+ "\r\nb2,\"Per\",false,n/a,\"Ola\",false,ENGLISH,\"\",\"By Ola\"",
				read("auth_stats.csv"));
	}


	@Test
	public void errorsOnlyWritesOnlyRowsThatAreNotCorrect() throws Exception {

		// c1 matches both markups, so errors-only mode drops it; c2 fails both and appears in each
		// file.
		run(Language.ENGLISH, "May", "Kari", new Helper("c1", "May", "Kari", true), "t", "");
		run(Language.ENGLISH, "June", "Ola", new Helper("c2", "May", "Kari", true), "t", "");

		assertEquals(HEADER + "\r\nc2,\"May\",false,n/a,\"June\",false,ENGLISH,\"\",\"t\"", read("date_stats.csv"));
		assertEquals(HEADER + "\r\nc2,\"Kari\",false,n/a,\"Ola\",false,ENGLISH,\"\",\"t\"", read("auth_stats.csv"));
	}


	@Test
	public void withoutHelperNothingIsWritten() throws Exception {

		// Without a helper not even a header is written.
		new DateAndAuthorStats(Language.ENGLISH, "May", "Kari").printDebugStats("t", "");

		assertEquals(0, m_folder.getRoot().list().length);
	}
}
