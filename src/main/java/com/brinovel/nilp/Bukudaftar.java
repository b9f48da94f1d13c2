/*
 * Lists books of the kind named by the "jenis" extra and opens a chosen book in the browser.
 * onCreate fetches an XML document from a fixed address synchronously. It turns every song element
 * into a map of id, title, artist and duration, then hands that list to LazyAdapterpendek. Tapping
 * a row reads the id shown in its idiklan view and opens bse.php with that id. Any failure while
 * loading leads to Koneksigagal.
 */
package com.brinovel.nilp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Bukudaftar extends Activity {

	UserSessionManager session;
	LazyAdapterpendek adapter;
	ListView list;
	JSONArray user = null;
	private static final String TAG_USER = "result";
	// XML node keys
	static final String KEY_SONG = "song"; // parent node
	/**
	 * These child tag names are read from each song element and also serve as the map keys the
	 * adapter receives.
	 */
	static final String KEY_ID = "id";
	static final String KEY_TITLE = "title";
	static final String KEY_ARTIST = "artist";
	static final String KEY_DURATION = "duration";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bukudaftar);

		// permitAll lifts the main-thread network restriction so the synchronous fetch below can
		// run inside onCreate.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);

		session = new UserSessionManager(getApplicationContext());
		HashMap<String, String> user = session.getUserDetails();

		String email = user.get("email");
		Bundle extras = getIntent().getExtras();
		// getExtras returns null when the intent carries no extras, and this line sits outside the
		// try, so callers must always supply jenis.
		String jenis = extras.getString("jenis");
		try {
			String URLA = "http://books.example/das/jsonnbukuappbimbel.php?jenis=" + jenis;

			ArrayList<HashMap<String, String>> songsList = new ArrayList<HashMap<String, String>>();

			// creating new XML Parser
			XMLParser parser = new XMLParser();
			String xml = parser.getXmlFromUrl(URLA); // getting XML from URL
			Document doc = parser.getDomElement(xml); // getting DOM element
			// When no song elements exist, the NodeList has length zero and the list is shown
			// empty rather than failing.
			NodeList nl = doc.getElementsByTagName(KEY_SONG);
			// looping through all item nodes <song>
			for (int i = 0; i < nl.getLength(); i++) {
				// creating new HashMap
				HashMap<String, String> map = new HashMap<String, String>();
				Element e = (Element) nl.item(i);
				// adding each child node to HashMap key => value
				map.put(KEY_ID, parser.getValue(e, KEY_ID));
				map.put(KEY_TITLE, parser.getValue(e, KEY_TITLE));
				map.put(KEY_ARTIST, parser.getValue(e, KEY_ARTIST));
				map.put(KEY_DURATION, parser.getValue(e, KEY_DURATION));

				// adding HashList to ArrayList
				songsList.add(map);
			}

			list = (ListView) findViewById(R.id.list);
			// Getting adapter by passing xml data ArrayList
			adapter = new LazyAdapterpendek(this, songsList);
			list.setAdapter(adapter);

			// Click event for single list row
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> a, View v, int position,
						long id) {
					// The id comes from the row's own view rather than from songsList by position,
					// so this relies on the row layout putting the id into idiklan.
					TextView c = (TextView) v.findViewById(R.id.idiklan);
					String idbuku = c.getText().toString();
					Uri uri = Uri.parse(Config.FILE_URL+"bse.php?id=" + idbuku);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);

				}
			});

		} catch (Exception a) {
			// Failures in fetching, parsing or binding all lead here, and this screen closes
			// behind Koneksigagal.
			Intent login = new Intent(getApplicationContext(),
					Koneksigagal.class);
			login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(login);
			finish();
		}
	}
/**
 * finish and super.onBackPressed both end this activity.
 */
public void  onBackPressed() {
				finish();
				super .onBackPressed(); }

}
