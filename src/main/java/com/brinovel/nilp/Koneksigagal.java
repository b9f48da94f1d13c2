/*
 * Shows the connection-failed message as the only view, a padded TextView, for screens that open
 * it after a failed request.
 */
package com.brinovel.nilp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class Koneksigagal extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView pesan = new TextView(this);
		pesan.setPadding(32, 32, 32, 32);
		pesan.setText(R.string.koneksi_gagal);
		setContentView(pesan);
	}
}
