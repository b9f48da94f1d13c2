/*
 * Shows a list of string maps in list_row rows, one map per row, reading the keys id, title,
 * artist and duration. getView fills four TextViews and takes the first two values through the
 * protected hooks idiklan and judul. Subclasses therefore override only those hooks to change what
 * the rows show.
 */
package com.brinovel.nilp;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class LazyAdapterpendek extends BaseAdapter {

	/**
	 * The caller's list is held, not copied, so changes made to it appear once the list view
	 * refreshes.
	 */
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater;

	public LazyAdapterpendek(Activity a, ArrayList<HashMap<String, String>> d) {
		data = d;
		inflater = a.getLayoutInflater();
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so an id matches the same item only while the list order
		// stays the same.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// A recycled row is reused, and all four fields are overwritten below, so nothing from its
		// earlier item remains.
		if (convertView == null)
			vi = inflater.inflate(R.layout.list_row, parent, false);
		HashMap<String, String> song = data.get(position);
		((TextView) vi.findViewById(R.id.idiklan)).setText(idiklan(song));
		((TextView) vi.findViewById(R.id.title)).setText(judul(song));
		((TextView) vi.findViewById(R.id.artist)).setText(song.get("artist"));
		((TextView) vi.findViewById(R.id.duration)).setText(song.get("duration"));
		return vi;
	}

	// Nilai yang dibaca saat baris diklik
	protected CharSequence idiklan(HashMap<String, String> song) {
		return song.get("id");
	}

	protected CharSequence judul(HashMap<String, String> song) {
		return song.get("title");
	}
}
