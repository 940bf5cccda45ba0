package com.fendelin;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Reads a JSON file from the app's assets. A missing file gives an empty text, which the callers'
 * JSON parsing then rejects with a JSONException.
 */
public class JsonFileReader {

	public static String read(final Context context, final String name) {
		final StringBuilder text = new StringBuilder();
		try {
			final BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getAssets().open(name), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// readLine drops line ends, so each line gets a '\n' back; only an empty file
				// gives text without one.
				text.append(line).append('\n');
			}
			reader.close();
		} catch (final IOException e) {
			e.printStackTrace();
		}
		return text.toString();
	}
}
