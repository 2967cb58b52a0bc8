package com.galsaren.json.pcbuilder;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;

/**
 * Fetches the JSON listings and keeps them in the app's files dir. A failure is logged: a parse
 * returns null, and a failed download leaves the stored file as it was.
 */
public class JSONfunctions {

	public static JSONObject getJSONfromURL(String url) {
		try {
			return new JSONObject(new String(fetch(url), "UTF-8"));
		} catch (Exception e) {
			Log.e("JSONfunctions", "reading " + url, e);
			return null;
		}
	}

	public static JSONObject getjsonfromfile(String name, Context context) {
		try {
			return new JSONObject(new String(read(context.openFileInput(name)), "UTF-8"));
		} catch (Exception e) {
			Log.e("JSONfunctions", "reading " + name, e);
			return null;
		}
	}

	public static void downloadandstorejson(String url, String name, Context context) {
		try {
			// The whole body is fetched before the file is opened, so a failed fetch keeps the old
			// listing.
			byte[] body = fetch(url);
			FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE);
			try {
				out.write(body);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			Log.e("JSONfunctions", "downloading " + url, e);
		}
	}

	private static byte[] fetch(String url) throws IOException {
		return read(new URL(url).openStream());
	}

	private static byte[] read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
