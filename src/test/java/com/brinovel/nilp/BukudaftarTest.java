/*
 * Tests the book list Bukudaftar for a school level passed in "jenis". The rows come from the
 * server, tapping a row opens that book's link in a view intent, and an unreachable server leads
 * to Koneksigagal.
 */
package com.brinovel.nilp;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BukudaftarTest extends AppTest {

	private Bukudaftar open(String jenis) {
		return Robolectric.buildActivity(Bukudaftar.class, new Intent(app, Bukudaftar.class).putExtra("jenis", jenis))
				.setup().get();
	}

	@Test
	public void listShowsThatJenisAndOpensATappedBook() throws Exception {
		ListView list = (ListView) open("SD").findViewById(R.id.list);
		assertEquals(2, list.getAdapter().getCount());
		// The row view is built directly from the adapter, without a recycled view, to read what
		// that position shows.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Bahasa Indonesia Kelas 4", ((TextView) row.findViewById(R.id.title)).getText().toString());
		assertEquals("Tim Kemdikbud", ((TextView) row.findViewById(R.id.artist)).getText().toString());

		// Tapping the second row is expected to start an ACTION_VIEW intent whose link carries
		// that book's id.
		list.performItemClick(row, 1, 1);
		Intent view = nextStarted();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://tutor.example/administrasi/app/bse.php?id=12", view.getDataString());
	}

	@Test
	public void unreachableServerOpensKoneksigagal() throws Exception {
		// Stopping the server before opening the screen makes the list request fail during
		// start-up.
		server.stop();
		open("SMP");
		assertEquals(Koneksigagal.class.getName(), started(nextStarted()));
	}
}
