package com.eldatra.common.parsers.rulebased;

/**
 * The languages an article can be in.
 */
public enum Language {

	ENGLISH,
	NORWEGIAN
}
