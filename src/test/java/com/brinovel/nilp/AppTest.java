/*
 * Base class for the app's Robolectric tests. Subclasses call login before building screens that
 * read the stored session. They use nextStarted to wait for an activity started after a request,
 * started to get its class name, and text to read a TextView. The server is stopped after every
 * test.
 */
package com.brinovel.nilp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubs.BimbelServer;

// Each test gets a fresh back-end stand-in, reached as the app's HTTP proxy.
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected BimbelServer server;
	protected Application app;

	@Before
	public void startServer() throws IOException {
		// Port 0 lets the system pick a free port, which is read back through port().
		server = new BimbelServer(0);
		// These properties apply to java.net URL connections across the whole JVM, so every http
		// URL the app opens reaches this server, whatever host it names.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		app = RuntimeEnvironment.getApplication();
		// AsyncTasks run their background part at once; their results arrive on the next idle()
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected void login(String name, String email) {
		// Only name and email vary. The phone is empty, the next two values are "-", and the photo
		// is profil.png.
		new UserSessionManager(app).createUserLoginSession(name, email, "", "-", "-", "profil.png");
	}

	// The next activity started, waiting up to 5 s for one started from another thread
	protected Intent nextStarted() throws InterruptedException {
		// 500 rounds of idle plus a 10 ms sleep give the 5 s limit. Null means nothing started in
		// time, and started() then fails on it.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			// getNextStartedActivity removes the intent it returns, so each call yields the next
			// activity started.
			Intent intent = shadowOf(app).getNextStartedActivity();
			if (intent != null) {
				return intent;
			}
			Thread.sleep(10);
		}
		return null;
	}

	protected static String started(Intent intent) {
		return intent.getComponent().getClassName();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
