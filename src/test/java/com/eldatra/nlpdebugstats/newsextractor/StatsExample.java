package com.eldatra.nlpdebugstats.newsextractor;

import com.eldatra.common.parsers.rulebased.Language;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Example caller: StatsExample <articles.tsv> <log folder> [errors-only]
 * Each line of the file is one article: id, language, date, author, date markup, author markup,
 * search text, XML text (may be empty), separated by tabs.
 */
public class StatsExample {

	public static void main(String[] args) throws IOException {

		final String logFolder = args[1];
		final boolean errorsOnly = args.length > 2 && args[2].equals("errors-only");
		new File(logFolder).mkdirs();

		for (String line : Files.readAllLines(Paths.get(args[0]), StandardCharsets.UTF_8)) {

			final String[] c = line.split("\t", -1);
			DateAndAuthorStats stats = new DateAndAuthorStats(Language.valueOf(c[1]), c[2], c[3]);

			stats.setHelper(new StatsHelper() {

				public boolean dateEquals(String ml_date, String markup, Language language) { return same(ml_date, markup); }
				public boolean stringEquals(String ml_author, String markup) { return same(ml_author, markup); }
				public boolean logOnlyTheErrors() { return errorsOnly; }
				public String getLogFolder() { return logFolder; }
				public String getAuthorMarkup() { return c[5]; }
				public String getDateMarkup() { return c[4]; }
				public String getArticleId() { return c[0]; }
			});
			stats.printDebugStats(c[6], c[7]);
		}
	}


	private static boolean same(String a, String b) {

		return a.trim().equalsIgnoreCase(b.trim());
	}
}
