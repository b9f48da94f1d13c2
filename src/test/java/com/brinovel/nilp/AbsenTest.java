/*
 * Robolectric tests of the attendance screen Absen, run against the local test server set up in
 * AppTest. They cover who may open the scanner and a full scan through CaptureActivity with a
 * generated QR frame. They also cover a typed card code with an agenda note, a cancelled scan, an
 * unknown code, and a server failure while saving a note. Each test stores a login through
 * AppTest.login before building Absen, because the outcome depends on who is stored.
 */
package com.brinovel.nilp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import info.quararel.android.zxing.CaptureActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class AbsenTest extends AppTest {

	/**
	 * Stores a user the server treats as a tutor, then runs Absen through its full start-up so its
	 * views are ready.
	 */
	private Absen openAsTutor() {
		login("Budi", "guru@bimbel.example");
		return Robolectric.buildActivity(Absen.class).setup().get();
	}

	private static void enterCode(Absen absen, String code) {
		((EditText) absen.findViewById(R.id.kodebar)).setText(code);
		absen.findViewById(R.id.babsen).performClick();
		// Idling the main looper delivers the AsyncTask result. The background part has already
		// run on the calling thread, as AppTest arranges.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void onlyValidatedTutorGetsTheScanner() {
		assertEquals(View.VISIBLE, openAsTutor().findViewById(R.id.bt_scan).getVisibility());

		// A second login overwrites the stored session, so the next Absen sees a user the server
		// has not validated, and that Absen closes itself.
		login("Rudi", "rudi@bimbel.example");
		Absen absen = Robolectric.buildActivity(Absen.class).setup().get();
		assertEquals(" Mohon Minta Validasi ke Admin ", ShadowToast.getTextOfLatestToast());
		assertTrue(absen.isFinishing());
	}

	@Test
	public void scannedCardShowsTheStudent() throws Exception {
		Absen absen = openAsTutor();
		absen.findViewById(R.id.bt_scan).performClick();
		// The scanner request is captured rather than run, so the same intent can later carry the
		// result back to Absen.
		Intent scan = shadowOf(absen).getNextStartedActivityForResult().intent;

		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
		assertEquals("Barcode scanning...", text(capture, info.quararel.android.zxing.R.id.status_view));
		// The field is read by reflection because CaptureActivity keeps it private. It holds the
		// camera opened during onResume.
		Camera camera = ReflectionHelpers.getField(capture, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// a QR code of the card in the luminance plane of an NV21 preview frame
		BitMatrix qr = new QRCodeWriter().encode("KARTU001", BarcodeFormat.QR_CODE, size.height, size.height);
		// An NV21 frame has width×height luminance bytes followed by half as many chroma bytes.
		// For example, 640×480 gives 307200 + 153600 = 460800 bytes.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++) {
				// Dark modules become 0 and all other luminance bytes 255, including those right
				// of the code. The chroma bytes stay zero because only luminance is read.
				frame[y * size.width + x] = (byte) (x < qr.getWidth() && qr.get(x, y) ? 0 : 255);
			}
		}
		// This calls onPreviewFrame directly with the built frame, which decodes the code and
		// finishes the scanner with its result.
		shadowOf(camera).invokePreviewCallback(frame);
		assertTrue(capture.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());

		// Passing the scanner's result intent to Absen completes the round trip, and the following
		// idle delivers the student lookup.
		shadowOf(absen).receiveResult(scan, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Ani", text(absen, R.id.bnamasiswa));
		assertEquals("Lunas", text(absen, R.id.bketbayar));
		assertEquals(View.VISIBLE, absen.findViewById(R.id.kagenda).getVisibility());
		// The server records one attendance entry per scan: the card code joined by a bar to the
		// tutor's name.
		assertEquals(List.of("KARTU001|Budi"), server.attendance);
	}

	@Test
	public void typedCodeShowsTheStudentAndTakesAnAgendaNote() throws Exception {
		Absen absen = openAsTutor();
		enterCode(absen, "KARTU002");
		assertEquals("Dodi", text(absen, R.id.bnamasiswa));
		assertEquals("Belum bayar Desember", text(absen, R.id.bketbayar));

		((EditText) absen.findViewById(R.id.eagenda)).setText("Latihan pecahan");
		absen.findViewById(R.id.tagenda).performClick();
		assertEquals(List.of("Budi, Latihan pecahan"), server.students.get("KARTU002").agenda());
		assertEquals("Agenda Siswa telah terinput", ShadowToast.getTextOfLatestToast());
		// Saving a note reopens Absen, which shows up as the next started activity.
		assertEquals(Absen.class.getName(), started(nextStarted()));
	}

	@Test
	public void unknownCodeOrCancelledScanIsReported() throws Exception {
		Absen absen = openAsTutor();
		absen.findViewById(R.id.bt_scan).performClick();
		Intent scan = shadowOf(absen).getNextStartedActivityForResult().intent;
		// A cancelled scan carries no data, and Absen writes its failure message into the code
		// field.
		shadowOf(absen).receiveResult(scan, Activity.RESULT_CANCELED, null);
		assertEquals("Scanning Gagal, mohon coba lagi.", text(absen, R.id.kodebar));

		enterCode(absen, "KARTU999");
		// The server does not know this card, and Absen handles that like a failed request by
		// opening Koneksigagal.
		assertEquals(Koneksigagal.class.getName(), started(nextStarted()));
	}

	@Test
	public void failedAgendaNoteOpensOnlyKoneksigagal() throws Exception {
		Absen absen = openAsTutor();
		enterCode(absen, "KARTU002");
		// Stopping the server after the lookup makes only the agenda request fail.
		server.stop();
		absen.findViewById(R.id.tagenda).performClick();
		assertEquals(Koneksigagal.class.getName(), started(nextStarted()));
		// Nothing starts after Koneksigagal, so the failure path does not also reopen Absen.
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
