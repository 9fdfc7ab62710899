package com.eldatra.common.util.javax;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

/**
 * Writes text files in UTF-8, adding no line breaks of its own.
 */
public class Files {

	//----------------------------------------------------------------------------------------------
	//-- Create the file, or replace what it holds, with exactly the contents
	//----------------------------------------------------------------------------------------------

	public static void createOrReplaceContents(String fileName, String contents) {

		write(fileName, contents, StandardOpenOption.TRUNCATE_EXISTING);
	}


	//----------------------------------------------------------------------------------------------
	//-- Add exactly the text at the end of the file
	//----------------------------------------------------------------------------------------------

	public static void append(String fileName, String text) {

		write(fileName, text, StandardOpenOption.APPEND);
	}


	private static void write(String fileName, String text, StandardOpenOption option) {

		try {

			java.nio.file.Files.write(Paths.get(fileName), text.getBytes(StandardCharsets.UTF_8),
					StandardOpenOption.CREATE, StandardOpenOption.WRITE, option);
		}
		catch (IOException e) {

			throw new UncheckedIOException(e);
		}
	}
}
