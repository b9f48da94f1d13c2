/*
 * Adapter for answer rows. It keeps every row field of LazyAdapterhtml, including the HTML title,
 * but fills idiklan from thumb_url instead of id.
 */
package com.brinovel.nilp;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;

// Daftar jawaban: idiklan memuat gambar jawaban ("profil.png" bila tidak ada)
public class LazyAdapterb extends LazyAdapterhtml {

	public LazyAdapterb(Activity a, ArrayList<HashMap<String, String>> d) {
		super(a, d);
	}

	@Override
	protected CharSequence idiklan(HashMap<String, String> song) {
		return song.get("thumb_url");
	}
}
