/*
 * Reads a playlist over a URL connection opened in the constructor. readUrls takes from each line
 * the text starting at its first "http" and cut at the next "<". It closes the reader when done,
 * so a second call finds the stream closed and returns null.
 */
package com.peldevik.radio;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * Parses multiple song stream URLs from a playlist.
 */
public class PlaylistParser {
	/**
	 * Stays null if the constructor could not connect; readUrls then fails inside the try, the
	 * generic catch handles it, and it returns null.
	 */
	private BufferedReader reader;

	/**
	 * Connection errors are printed, not thrown, so a bad URL shows up only later as a null list
	 * from readUrls.
	 */
	public PlaylistParser(String url) {
		try {
			URLConnection connection = new URL(url).openConnection();
			reader = new BufferedReader(new InputStreamReader(
					connection.getInputStream()));
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Parse line to get URL */
	private String parseLine(String line) {
		if (line == null)
			return null;
		line = line.trim();
		String retVal = "";
		if (line.indexOf("http") >= 0) {
			retVal = line.substring(line.indexOf("http"));
			int startIndex;
			if ((startIndex = retVal.indexOf("<")) > 0)
				retVal = retVal.substring(0, startIndex);
			Log.d("PlsParser", "Playlist Url = " + retVal);
		}
		return retVal;
	}

	/** Read URL strings from the playlist */
	public ArrayList readUrls() {
		ArrayList retVal = new ArrayList();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				String songUrl = parseLine(line);
				if (songUrl != null && !songUrl.equals(""))
					retVal.add(songUrl);
			}
		} catch (IOException e) {
			// Any read failure drops the URLs already collected and returns null instead of a
			// partial list.
			retVal = null;
		} catch (Exception e) {
			retVal = null;
		} finally {
			try {
				reader.close();
			} catch (Exception e) {
				// No reader was opened, or it would not close.
			}
		}
		return retVal;
	}
}
