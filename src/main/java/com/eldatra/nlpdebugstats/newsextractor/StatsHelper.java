/*
 * Callback supplying DateAndAuthorStats with its log folder, the article id, markup values,
 * comparison rules and the errors-only switch.
 */
package com.eldatra.nlpdebugstats.newsextractor;

import com.eldatra.common.parsers.rulebased.Language;

public interface StatsHelper {

	boolean dateEquals(String ml_date, String markup, Language language);

	boolean stringEquals(String ml_author, String markup);

	boolean logOnlyTheErrors();

	String getLogFolder();

	String getAuthorMarkup();

	String getDateMarkup();

	String getArticleId();

}
