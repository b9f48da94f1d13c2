/*
 * Stores the logged-in user's details in private shared preferences. createUserLoginSession writes
 * all six values in one edit, and getUserDetails reads them back into a map keyed by the same
 * names.
 */
package com.brinovel.nilp;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class UserSessionManager {

	private static final String PREF_NAME = "BimbelPref";
	private static final String KEY_NAME = "name";
	private static final String KEY_EMAIL = "email";
	private static final String KEY_HP = "hp";
	private static final String KEY_JENIS = "jenis";
	private static final String KEY_IDAPP = "idapp";
	private static final String KEY_FOTO = "foto";

	/**
	 * Obtained once in the constructor and shared by both methods.
	 */
	SharedPreferences pref;

	public UserSessionManager(Context context) {
		pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	// Simpan data user yang login
	public void createUserLoginSession(String name, String email, String hp, String jenis, String idapp, String foto) {
		// apply updates the in-memory values at once and writes them to disk in the background, so
		// a following getUserDetails already sees the new values.
		pref.edit()
				.putString(KEY_NAME, name)
				.putString(KEY_EMAIL, email)
				.putString(KEY_HP, hp)
				.putString(KEY_JENIS, jenis)
				.putString(KEY_IDAPP, idapp)
				.putString(KEY_FOTO, foto)
				.apply();
	}

	public HashMap<String, String> getUserDetails() {
		HashMap<String, String> user = new HashMap<String, String>();
		for (String key : new String[] { KEY_NAME, KEY_EMAIL, KEY_HP, KEY_JENIS, KEY_IDAPP, KEY_FOTO }) {
			// Keys never written come back as null, so before any login every value in the map is
			// null.
			user.put(key, pref.getString(key, null));
		}
		return user;
	}
}
