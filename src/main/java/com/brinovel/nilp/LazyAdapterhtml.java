/*
 * Adapter for rows whose title holds HTML. Only judul is overridden, so Html.fromHtml renders the
 * markup while every other field comes from LazyAdapterpendek unchanged.
 */
package com.brinovel.nilp;

import android.app.Activity;
import android.text.Html;

import java.util.ArrayList;
import java.util.HashMap;

// Daftar pertanyaan: judul berisi HTML
public class LazyAdapterhtml extends LazyAdapterpendek {

	public LazyAdapterhtml(Activity a, ArrayList<HashMap<String, String>> d) {
		super(a, d);
	}

	@Override
	protected CharSequence judul(HashMap<String, String> song) {
		return Html.fromHtml(song.get("title"));
	}
}
