/*
 * Tests start-up and the screens around it. CekInternet checks connectivity and opens Autoregr
 * when no login row exists, or Menu when one does. Autoregr registers a new user with the server,
 * Menu routes its buttons, and Koneksigagal shows its message. Connectivity is set through the
 * shadow ConnectivityManager, and login state through DatabaseHandler and UserSessionManager.
 */
package com.brinovel.nilp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubs.BimbelServer;

public class StartTest extends AppTest {

	@Test
	public void connectedStartRegistersOrOpensMenu() throws Exception {
		// With no row in the login table, a connected start goes to registration.
		Robolectric.buildActivity(CekInternet.class).setup();
		assertEquals(Autoregr.class.getName(), started(nextStarted()));

		// One login row makes isUserLoggedIn true, so the next start goes to Menu.
		new DatabaseHandler(app).addUser("Budi", "guru@bimbel.example", "");
		Robolectric.buildActivity(CekInternet.class).setup();
		assertEquals(Menu.class.getName(), started(nextStarted()));

		// a device without a mobile radio, on wifi
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Removing the mobile network info checks that a missing mobile type is tolerated and that
		// wifi alone counts as connected.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		Robolectric.buildActivity(CekInternet.class).setup();
		assertEquals(Menu.class.getName(), started(nextStarted()));
	}

	@Test
	public void offlineStartSaysSoAndCloses() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Marking both network types disconnected makes the start screen show its toast and
		// finish.
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					type, 0, false, NetworkInfo.State.DISCONNECTED));
		}
		CekInternet start = Robolectric.buildActivity(CekInternet.class).setup().get();
		assertEquals(" Anda Tidak Terhubung dengan Internet ", ShadowToast.getTextOfLatestToast());
		assertTrue(start.isFinishing());
	}

	@Test
	public void autoRegistrationLogsInAndOpensMenu() throws Exception {
		Robolectric.buildActivity(Autoregr.class).setup();
		assertEquals(Menu.class.getName(), started(nextStarted()));

		// The email stored in the session after registration must be one the server recorded.
		String email = new UserSessionManager(app).getUserDetails().get("email");
		assertTrue(server.users.containsKey(email));
		assertTrue(new UserFunctions().isUserLoggedIn(app));
		// The same email is also the third value of the first row returned by DatabaseManager2.
		assertEquals(email, new DatabaseManager2(app).ambilSemuaBaris2().get(0).get(2));
	}

	@Test
	public void refusedRegistrationOpensKoneksigagal() throws Exception {
		// the app registers under the current time: the stand-in knows the next few seconds already
		long now = System.currentTimeMillis();
		for (int s = 0; s < 5; s++) {
			// The registration email is the current time to the second, so five keys cover any
			// start within five seconds. The registration then meets an existing user and is
			// refused.
			String email = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now + s * 1000L));
			server.users.put(email, new BimbelServer.User(email, "x", "profil.png", ""));
		}
		Robolectric.buildActivity(Autoregr.class).setup();
		assertEquals(Koneksigagal.class.getName(), started(nextStarted()));
		// A refused registration stores no session, so the email stays null.
		assertNull(new UserSessionManager(app).getUserDetails().get("email"));
	}

	@Test
	public void menuOpensEachScreen() throws Exception {
		Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
		menu.findViewById(R.id.mabsen).performClick();
		// Menu starts each activity directly on click, so reading it without waiting is enough.
		assertEquals(Absen.class.getName(), started(shadowOf(app).getNextStartedActivity()));
		menu.findViewById(R.id.mdiskusi).performClick();
		assertEquals(Diskusidepan.class.getName(), started(shadowOf(app).getNextStartedActivity()));
		int[] buttons = { R.id.mbukusd, R.id.mbukusmp, R.id.mbukusma };
		String[] jenis = { "SD", "SMP", "SMA" };
		for (int i = 0; i < buttons.length; i++) {
			menu.findViewById(buttons[i]).performClick();
			Intent intent = shadowOf(app).getNextStartedActivity();
			assertEquals(Bukudaftar.class.getName(), started(intent));
			// Each book button carries its level in its tag: SD, SMP and SMA in button order.
			assertEquals(jenis[i], intent.getStringExtra("jenis"));
		}
	}

	@Test
	public void koneksigagalSaysTheConnectionFailed() {
		Koneksigagal gagal = Robolectric.buildActivity(Koneksigagal.class).setup().get();
		// Idling runs any pending main-thread work before the content view is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.koneksi_gagal),
				((TextView) shadowOf(gagal).getContentView()).getText().toString());
	}
}
