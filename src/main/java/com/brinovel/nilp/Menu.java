/*
 * Main menu screen. Five buttons share one click handler, which picks the next activity by view
 * id.
 */
package com.brinovel.nilp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class Menu extends Activity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);
		// Every id listed here reaches onClick. Any id other than the first two falls through to
		// the book list.
		for (int id : new int[] { R.id.mabsen, R.id.mdiskusi, R.id.mbukusd, R.id.mbukusmp, R.id.mbukusma }) {
			findViewById(id).setOnClickListener(this);
		}
	}

	public void onClick(View v) {
		Intent intent;
		if (v.getId() == R.id.mabsen) {
			intent = new Intent(this, Absen.class);
		} else if (v.getId() == R.id.mdiskusi) {
			intent = new Intent(this, Diskusidepan.class);
		} else {
			// tombol buku: jenis ada di tag (SD, SMP, SMA)
			intent = new Intent(this, Bukudaftar.class);
			// The tag must be a String set on the button. A button without one sends a null jenis.
			intent.putExtra("jenis", (String) v.getTag());
		}
		startActivity(intent);
	}
}
