/*
 * Runs a forum screen with two modes inside one activity: a question list (kdepan and list) and
 * one question with its answers (ktanya and lista). onCreate binds the views, reads the "poin"
 * extra to decide whether the ask panel shows, then calls Depan, which downloads the question list
 * as XML and, on a row click, stores the question id, author and text in fields before calling
 * Tanya. Tanya downloads the answers for that id and wires the answer, report and back buttons;
 * tapping answer runs JSONParse, which fetches the question detail and only then shows the answer
 * form. Posting a question, an answer or a report is a plain GET request, and any network failure
 * opens Koneksigagal and finishes this activity.
 */
package com.brinovel.nilp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.design.widget.FloatingActionButton;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Diskusidepan extends Activity {
	
	/**
	 * Source of the question list read by Depan; Tanya declares a local variable of the same name
	 * for its per-question answer URL.
	 */
	static final String URLA = "http://forum-host.example/administrasi/app/jsontanya.php";
	
	// XML node keys
	static final String KEY_SONG = "song"; // parent node
	/**
	 * Child element names read from each song element; the same five strings are the map keys
	 * handed to the list adapters.
	 */
	static final String KEY_ID = "id";
	static final String KEY_TITLE = "title";
	static final String KEY_ARTIST = "artist";
	static final String KEY_DURATION = "duration";
	static final String KEY_THUMB_URL = "thumb_url";
	ListView list;
	ListView lista;
	LazyAdapterhtml adapter;
	LazyAdapterb    adapterb;
	
	/**
	 * Name of the JSON array in the question-detail response; JSONParse reads only its first
	 * object.
	 */
	private static final String TAG_USER = "result";
	
	//deklrasi tombol dan komponen
	Button tttanya;
	EditText ttanya;
	/**
	 * Id of the question on screen, set by a list click before Tanya runs and used in the answer,
	 * report and detail URLs.
	 */
	String detilid;
	String namatanya;
	TextView tnama;
	TextView tisi;
	String isi;
	UserSessionManager session;
	EditText tjawab;
	Button ttjawab;
	Button tdjawab;
	Button tlapor;
	JSONArray user = null;
	
	/**
	 * Raw "poin" extra, forwarded when posting a question restarts this activity so the ask panel
	 * decision is repeated.
	 */
	String poinasli="";
	String namaasli="";
	private Bitmap loadedImage;
	// URL address to the image
	String imageHttpAddress;
	
	LinearLayout tgtanya;
	LinearLayout tgtanyab;
	LinearLayout tgjawab;
	LinearLayout tgjawabb;
	ImageView imageView;
	ImageView imageprofil;
	private long loadInterval = 360000 * 10L; // 1 hour
	private long lastLoadTime = 0;
	RelativeLayout kdepan;
	RelativeLayout ktanya;
	boolean isImageFitToScreen;
	FloatingActionButton fab;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_diskusidepanatas);
		// permitAll lifts StrictMode thread checks, so the synchronous URL reads in Depan, Tanya
		// and the click handlers run on the UI thread without a StrictMode penalty.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	    StrictMode.setThreadPolicy(policy);
		tttanya = (Button)findViewById(R.id.bttanya);
		ttanya = (EditText)findViewById(R.id.btanya);
		tgtanya = (LinearLayout)findViewById(R.id.gtanya); 
		tgtanyab = (LinearLayout)findViewById(R.id.gtanyab); 
		// Both modes start hidden; Depan makes the list mode visible.
		tgtanyab.setVisibility(View.GONE);
		kdepan = (RelativeLayout)findViewById(R.id.kdepan);
		ktanya = (RelativeLayout)findViewById(R.id.ktanya);
		kdepan.setVisibility(View.GONE);
		ktanya.setVisibility(View.GONE);
		imageView=(ImageView)findViewById(R.id.profil);
		imageView.setVisibility(View.GONE);
		list = (ListView)findViewById(R.id.list);
		lista = (ListView)findViewById(R.id.lista);
		fab = (FloatingActionButton) findViewById(R.id.fab);
		fab.setVisibility(View.GONE);
		// Stays 0 when the extra is missing or not a number, since Integer.parseInt throws
		// NumberFormatException for null as well as for bad text.
		int poin = 0;
		poinasli = getIntent().getStringExtra("poin");
	    
		try{
			poin = Integer.parseInt(poinasli);
		}catch(NumberFormatException nfe){ 
			System.out.println("Could not parse " + nfe); 
		}

		// Only more than 4 points shows the ask panel: "5" makes tgtanya visible, while "4" or a
		// missing extra leaves it as the layout sets it.
		if(poin>4){
			tgtanyab.setVisibility(View.GONE);
			tgtanya.setVisibility(View.VISIBLE);
		}
		Depan();
	}
	
	//Utama Forum
	public void Depan(){
		// Switches to list mode and hides the back button, which only belongs to the detail view.
		kdepan.setVisibility(View.VISIBLE);
		ktanya.setVisibility(View.GONE);
        list.setVisibility(View.VISIBLE);
        lista.setVisibility(View.GONE);
        fab.setVisibility(View.GONE);
        session = new UserSessionManager(getApplicationContext());
        HashMap<String, String> userdetil = session.getUserDetails();
        String s = userdetil.get("email");
		
			try{
			// Hashmap for ListView
			ArrayList<HashMap<String, String>> songsList = new ArrayList<HashMap<String, String>>();

			XMLParser parser = new XMLParser();
			// A failure anywhere in downloading, parsing or setting the adapter is caught below
			// and sends the user to Koneksigagal.
			String xml = parser.getXmlFromUrl(URLA); // getting XML
			Document doc = parser.getDomElement(xml); // getting DOM element

			// Each song element becomes one map and one row, so three song elements give three
			// rows.
			NodeList nl = doc.getElementsByTagName(KEY_SONG);
			// looping through all song nodes <song>
			for (int i = 0; i < nl.getLength(); i++) {
				// creating new HashMap
				HashMap<String, String> map = new HashMap<String, String>();
				Element e = (Element) nl.item(i);
				// adding each child node to HashMap key => value
				map.put(KEY_ID, parser.getValue(e, KEY_ID));
				map.put(KEY_TITLE, parser.getValue(e, KEY_TITLE));
				map.put(KEY_ARTIST, parser.getValue(e, KEY_ARTIST));
				map.put(KEY_DURATION, parser.getValue(e, KEY_DURATION));
				map.put(KEY_THUMB_URL, parser.getValue(e, KEY_THUMB_URL));

				// adding HashList to ArrayList
				songsList.add(map);
			}

			list =(ListView) findViewById(R.id.list);
			
			adapter = new LazyAdapterhtml(this, songsList);
			list.setAdapter(adapter);

			// buat jika ada pertanyaan diklik
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					// getting values from selected ListItem
					TextView c = (TextView) v.findViewById(R.id.idiklan);
					// The id, text and author are read back from the clicked row's views rather
					// than from songsList.
					String idtanya = c.getText().toString();
					
					TextView ca = (TextView) v.findViewById(R.id.title);
					String isiasli = ca.getText().toString();
					
					TextView caa = (TextView) v.findViewById(R.id.artist);
					String namasli = caa.getText().toString();
					
					// Tanya reads these three fields, so they must be set before it is called.
					detilid = idtanya;
					namatanya = namasli;
					isi = isiasli;
					Tanya();
			}});
			}catch(Exception e) {
				Intent login = new Intent(getApplicationContext(),Koneksigagal.class);
				login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	            startActivity(login);
	            finish();
			}
			
			// Tombol Pertanyaan diklik
			tttanya.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					
					session = new UserSessionManager(getApplicationContext());
					
					HashMap<String, String> userdetil = session.getUserDetails();
					final String email = userdetil.get("email");
					// The question text is percent-encoded so spaces and symbols survive in the
					// query string.
					final String tanyaa = Uri.encode(ttanya.getText().toString(), "utf-8");
					// Fungsi insert
					String urlcs="http://forum-host.example/administrasi/app/comjsontambahtanya.php?email="+Uri.encode(email)+"&isi="+tanyaa;
					urlcs = urlcs.replaceAll(" ", "%20");
					try {
						// Opening and closing the stream is enough to send the GET; the response
						// body is never read.
						new URL(urlcs).openStream().close();
					}catch(Exception e) {
						Intent login = new Intent(getApplicationContext(),Koneksigagal.class);
						login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			            startActivity(login);
			            finish();
			            return;
					}
					
					// Restarting the activity reloads the list so the new question appears,
					// carrying poin forward.
					Intent intent = new Intent(Diskusidepan.this, Diskusidepan.class);
					intent.putExtra("poin", poinasli);
					intent.putExtra("nama", namaasli);
		            startActivity(intent);
		            finish();
				}
			});
		
	}
	// Forum diklik
	public void Tanya(){
		// Switches to detail mode for the question in detilid, namatanya and isi.
		kdepan.setVisibility(View.GONE);
		ktanya.setVisibility(View.VISIBLE);
		list.setVisibility(View.GONE);
		lista.setVisibility(View.VISIBLE);
		//link ID text,edirtext,if text,for, button
		tnama= (TextView)findViewById(R.id.bnama);
		tisi= (TextView)findViewById(R.id.bisi);
		tjawab= (EditText)findViewById(R.id.bjawab);
		ttjawab= (Button)findViewById(R.id.btjawab);
		tdjawab= (Button)findViewById(R.id.bdjawab);
		tgjawab= (LinearLayout)findViewById(R.id.gjawab);
		// The answer form stays hidden and the placeholder panel visible until JSONParse has
		// loaded the question detail.
		tgjawab.setVisibility(View.GONE);
		tgjawabb= (LinearLayout)findViewById(R.id.gjawabb);
		tgjawabb.setVisibility(View.VISIBLE);
		tlapor=(Button)findViewById(R.id.blapor);
		fab = (FloatingActionButton) findViewById(R.id.fab);
		fab.setVisibility(View.VISIBLE);
		
		tnama.setText(namatanya);
		// The question body is rendered as HTML, not plain text.
		tisi.setText(Html.fromHtml(isi));
		
		
		
			try{
			// list jawaban
			String URLA="http://forum-host.example/administrasi/app/jsonjawaban.php?cari="+detilid;
			ArrayList<HashMap<String, String>> songsList = new ArrayList<HashMap<String, String>>();

			XMLParser parser = new XMLParser();
			String xml = parser.getXmlFromUrl(URLA); // getting XML
			Document doc = parser.getDomElement(xml); // getting DOM element

			NodeList nl = doc.getElementsByTagName(KEY_SONG);
			// looping through all song nodes <song>
			for (int i = 0; i < nl.getLength(); i++) {
				// creating new HashMap
				HashMap<String, String> map = new HashMap<String, String>();
				Element e = (Element) nl.item(i);
				// adding each child node to HashMap key => value
				map.put(KEY_ID, parser.getValue(e, KEY_ID));
				map.put(KEY_TITLE, parser.getValue(e, KEY_TITLE));
				map.put(KEY_ARTIST, parser.getValue(e, KEY_ARTIST));
				map.put(KEY_DURATION, parser.getValue(e, KEY_DURATION));
				map.put(KEY_THUMB_URL, parser.getValue(e, KEY_THUMB_URL));

				// adding HashList to ArrayList
				songsList.add(map);
			}

			lista =(ListView) findViewById(R.id.lista);
			
			adapterb = new LazyAdapterb(this, songsList);
			lista.setAdapter(adapterb);

			// buat jika Jawaban diklik
			lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					// getting values from selected ListItem
					
					TextView c = (TextView) v.findViewById(R.id.idiklan);
					String alamat = c.getText().toString();
					// An answer row whose idiklan is "profil.png" opens nothing; any other value
					// is passed to Detiljawaban along with the question id.
					if(!alamat.equals("profil.png") ){
					Intent intent = new Intent(Diskusidepan.this, Detiljawaban.class);
					intent.putExtra("alamat", alamat);
					intent.putExtra("detilid", detilid);
		            startActivity(intent);
					}
			}});
			}catch(Exception e) {
				Intent login = new Intent(getApplicationContext(),Koneksigagal.class);
				login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	            startActivity(login);
	            finish();
			}
		
		tdjawab.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Each tap starts a new JSONParse, since an AsyncTask instance can run only once.
				new JSONParse().execute();
			}
		});
		
		tlapor.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				String alamaturl="";
				// Tombol Laporan Tanya
				alamaturl="http://forum-host.example/administrasi/app/jsonlaportanya.php?idtanya="+detilid;
				try {
					new URL(alamaturl).openStream().close();
				}catch(Exception e) {
					Intent login = new Intent(getApplicationContext(),Koneksigagal.class);
					login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		            startActivity(login);
		            finish();
		            return;
				}
				
				Intent intent = new Intent(Diskusidepan.this, Diskusidepan.class);
	            startActivity(intent);
	            finish();
			}
		});
		
		
		fab.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Returns to list mode; Depan downloads the list again and re-attaches its
				// listeners.
				Depan();
			}
		});
	}

	


/**
 * Fetches the detail of question detilid in the background, then shows the answer form, loads the
 * asker's photo and wires the send button.
 */
private class JSONParse extends AsyncTask<String, String, JSONObject> {
	private ProgressDialog pDialog;
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Views are rebound on the UI thread before the background download begins.
		tnama= (TextView)findViewById(R.id.bnama);
		tjawab= (EditText)findViewById(R.id.bjawab);
		ttjawab= (Button)findViewById(R.id.btjawab);
		tgjawab= (LinearLayout)findViewById(R.id.gjawab);
		tgjawabb= (LinearLayout)findViewById(R.id.gjawabb);
		pDialog = new ProgressDialog(Diskusidepan.this);
		pDialog.setMessage("Ambil data ...");
		pDialog.setIndeterminate(false);
		pDialog.setCancelable(true);
		pDialog.show();
	}

	@Override
	protected JSONObject doInBackground(String... args) {
		JSONParser jParser = new JSONParser();
		// Runs off the UI thread and reads detilid as it stands when the task starts.
		String url="http://forum-host.example/administrasi/app/comjsondetiltanya.php?idtanya="+detilid;
		JSONObject json = jParser.getJSONFromUrl(url);
		return json;
	}

	@Override
	protected void onPostExecute(JSONObject json) {
		String id = "";
		String nama = "";
		String isi = "";
		String foto = "";
		String idbase="";
		String jumlahjawab="";
		// The dialog is dismissed before parsing so it closes even when parsing fails.
		pDialog.dismiss();
		
		try {
			user = json.getJSONArray(TAG_USER);
			JSONObject c = user.getJSONObject(0);
			
			// Proses ambil data
		
			id = c.getString("id");
			nama = c.getString("nama");
			isi = c.getString("isi");
			foto = c.getString("foto");
			idbase = c.getString("idbase");
			jumlahjawab = c.getString("jjawab");
			
			// tampilkan jawaban
			
			tgjawabb.setVisibility(View.GONE);
			tgjawab.setVisibility(View.VISIBLE);
			
			
			// Any foto other than "profil.png" is treated as an image URL and loaded into the
			// profil view by DownloadImageTask.
			if (!foto.equals("profil.png")) {
				imageView.setVisibility(View.VISIBLE);
				// Foto Utama
				// Start AsyncTask
				DownloadImageTask loadImage = new DownloadImageTask((ImageView) findViewById(R.id.profil));
				loadImage.execute(foto);
			}
			// Stays 0 when jjawab is not a number, which keeps the form open.
			int jumlahjawaba=0;
			try{
				jumlahjawaba = Integer.parseInt(jumlahjawab);
			}catch(NumberFormatException nfe){ 
				System.out.println("Could not parse " + nfe); 
			}
						// A count above 3 hides the form: jjawab "4" hides it, "3" keeps it, so at
						// most four answers can be posted.
						if (jumlahjawaba > 3) {
						tgjawab.setVisibility(View.GONE);
						Toast.makeText(Diskusidepan.this, " Maksimum 4 Jawaban ",
						Toast.LENGTH_LONG).show();
						} 
		} catch (JSONException e) {
			Intent login = new Intent(getApplicationContext(),Koneksigagal.class);
			login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(login);
            finish();
		}
		
	
		
		
		// Final copies for the listener; after a JSON failure they remain empty strings.
		final String idbasea = idbase;
		final String namaa = nama;
		ttjawab.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				

				session = new UserSessionManager(getApplicationContext());
				
				HashMap<String, String> userdetil = session.getUserDetails();
				final String email = userdetil.get("email");
				final String jawab = Uri.encode(tjawab.getText().toString(), "utf-8");
				// Fungsi insert
				String urlcs="http://forum-host.example/administrasi/app/comjsontambahjawaban.php?email="+email+"&isi="+jawab+"&idartikel="+detilid;
				urlcs = urlcs.replaceAll(" ", "%20");
				try {
					// Sends the answer as a GET and ignores the response body.
					new URL(urlcs).openStream().close();
				}catch(Exception e) {
					Intent login = new Intent(getApplicationContext(),Koneksigagal.class);
					login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		            startActivity(login);
		            finish();
		            return;
				}
				
				//Pesan Jawaban Masuk
				String alamaturs="";

				// Sends a push request addressed to idbasea, titled with the question author's
				// name, to say the question was answered.
				alamaturs="http://push-host.example/firebase/api.php?regId="+idbasea+"&title="+Uri.encode(namaa)+"&message=%20Pertanyaanmu%20telah%20dijawab&push_type=individual";
				try {
					// Unlike the answer request, a failure here has no return, so Tanya below
					// still runs after Koneksigagal starts.
					new URL(alamaturs).openStream().close();
				}catch(Exception e) {
					Intent login = new Intent(getApplicationContext(),Koneksigagal.class);
					login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		            startActivity(login);
		            finish();
				}
				// Akhir Pesan
				Tanya();
	}});
}}


/**
 * Downloads one image off the UI thread and sets it on the given ImageView in onPostExecute.
 */
private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
	ImageView bmImage;

	public DownloadImageTask(ImageView bmImage) {
		this.bmImage = bmImage;
	}

	protected Bitmap doInBackground(String... urls) {
		String urldisplay = urls[0];
		Bitmap bitmap = null;
		try {
			InputStream in = new URL(urldisplay).openStream();
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (Exception e) {
			Log.e("Error", String.valueOf(e.getMessage()));
			e.printStackTrace();
		}
		// Null on any failure, and setImageBitmap(null) then clears the image.
		return bitmap;
	}

	protected void onPostExecute(Bitmap result) {
		bmImage.setImageBitmap(result);
	}
}
	/**
	 * Back always closes the activity, even from detail mode, instead of returning to the list.
	 */
	@Override
	public void onBackPressed() {
		this.finish();
	super.onBackPressed();
	}


}
