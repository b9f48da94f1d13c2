/*
 * Creates an account automatically behind a splash image, then opens Menu. The current time,
 * formatted as yyyyMMddHHmmss, becomes the email and is sent with a fixed name. When the server's
 * first result has status "2", the same values are stored in the login session, the
 * DatabaseHandler user table and a DatabaseManager2 row before Menu starts. Every other outcome,
 * including any exception during local storage, ends at Koneksigagal.
 */
package com.brinovel.nilp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Autoregr extends Activity{
	DatabaseManager2 dm2;
	UserSessionManager session;
	JSONArray user = null;

    private static final String TAG_USER = "result";
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
		// Keeps the screen on while the synchronous registration request below is waiting.
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		session = new UserSessionManager(getApplicationContext());

		ImageView image = new ImageView(this);
		image.setImageResource(R.drawable.splash);
		setContentView(image);

		String name="";
		name="Silahkan_Login";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		// The pattern always yields 14 digits, from year down to second, so two registrations
		// within the same second would send the same value.
		String currentDateandTime = sdf.format(new Date());
		String email = currentDateandTime;
		String hp= "";

// url untuk registrasi otomatis
		String url="";
		url=Config.FILE_URL+"comjsonautoreg.php?email="+email+"&nama="+name;
		JSONParser jParser = new JSONParser();
		JSONObject json = jParser.getJSONFromUrl(url);
		try{
			// Getting Array of users
			user = json.getJSONArray(TAG_USER);
			JSONObject c = user.getJSONObject(0);
			String statusa = c.getString("status");
			// Only status "2" counts as success; any other value, a missing key or an empty array
			// reaches Koneksigagal.
			if (statusa.equals("2")) {
// berhasil masuk
				UserFunctions userFunction = new UserFunctions();
				try {
					DatabaseHandler db = new DatabaseHandler(
							getApplicationContext());
					// Runs in this order: create the session login, call logoutUser, then add the
					// local user row and the DatabaseManager2 row.
					session.createUserLoginSession(name,
							email, hp, "-", "-", "profil.png");
					userFunction.logoutUser(getApplicationContext());
					db.addUser(name,
							email, hp);

					dm2 = new DatabaseManager2(this);
					// Stores the new name and email with five "0" values.
					dm2.addRow2(name, email, "0","0","0","0","0");
					dm2.close();

					Intent daftark = new Intent(this,
							Menu.class);
					daftark.putExtra("email", email);
					// CLEAR_TOP plus finish means Back from Menu does not return to this splash.
					daftark.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(daftark);
					finish();
				} catch (Exception a) {
					Intent login = new Intent(getApplicationContext(),
							Koneksigagal.class);
					login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(login);
					finish();
				}
			} else {
				Intent login = new Intent(getApplicationContext(),
						Koneksigagal.class);
				login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(login);
				finish();

			}
		} catch (JSONException e) {
			Intent login = new Intent(getApplicationContext(),
					Koneksigagal.class);
			login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(login);
			finish();
		}
	}

	/**
	 * Back routes to CekInternet, which checks the connection and routes the user again;
	 * super.onBackPressed then runs on an activity that is already finishing.
	 */
	public void  onBackPressed() {

		Intent intent = new Intent(getApplicationContext(),
				CekInternet.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();

		super .onBackPressed(); }
		



}
