/*
 * Shows one picture full-screen. The URL in the extra "alamat" is read and decoded into a bare
 * ImageView. Any failure opens Koneksigagal and closes this screen.
 */
package com.brinovel.nilp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.StrictMode;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

// Gambar sebuah jawaban (extra "alamat")
public class Detiljawaban extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The picture is fetched on the main thread inside onCreate, and this policy lets that
		// network access through instead of throwing.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
		ImageView gambar = new ImageView(this);
		setContentView(gambar);
		// A missing extra gives a null URL, which throws and ends in the catch like a network
		// error.
		try (InputStream in = new URL(getIntent().getStringExtra("alamat")).openStream()) {
			gambar.setImageBitmap(BitmapFactory.decodeStream(in));
		} catch (Exception e) {
			Intent login = new Intent(getApplicationContext(), Koneksigagal.class);
			login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(login);
			finish();
		}
	}
}
