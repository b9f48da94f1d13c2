/*
 * Fetches a URL through XMLParser and parses the body as a JSON object. Any failure, including a
 * null body, is logged and yields an empty object, so callers never get null.
 */
package com.brinovel.nilp;

import android.util.Log;

import org.json.JSONObject;

public class JSONParser {

	// GET url dan kembalikan jawabannya sebagai JSON; gagal berarti JSONObject kosong
	public JSONObject getJSONFromUrl(String url) {
		try {
			return new JSONObject(new XMLParser().getXmlFromUrl(url));
		} catch (Exception e) {
			Log.e("JSON Parser", "Error parsing data " + e);
			return new JSONObject();
		}
	}
}
