/*
 * Tests the discussion screen Diskusidepan against the server. It covers listing and posting
 * questions, opening a question with its answers, and reporting it. It also covers answering and
 * the push that follows, the limit on answers, opening an answer's picture in Detiljawaban, and
 * server failures. Every test starts from a stored login, and the helpers below tap list rows and
 * open the answer form.
 */
package com.brinovel.nilp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubs.BimbelServer;

public class DiskusidepanTest extends AppTest {

	private Diskusidepan open() {
		// Requests from this screen carry this user's email, which the answer test finds in the
		// stored answer.
		login("Rudi", "rudi@bimbel.example");
		return Robolectric.buildActivity(Diskusidepan.class).setup().get();
	}

	// the question at that position, with its answer form asked for
	private Diskusidepan openAnswerForm(int position) {
		Diskusidepan forum = open();
		// Tapping a question loads its details and answers before the answer button is pressed.
		tap(forum, R.id.list, position);
		forum.findViewById(R.id.bdjawab).performClick();
		// Idling delivers the answer-form check, which either shows the form or refuses it.
		shadowOf(Looper.getMainLooper()).idle();
		return forum;
	}

	private static void tap(Activity activity, int listId, int position) {
		ListView list = (ListView) activity.findViewById(listId);
		// The position is passed as both position and id, matching LazyAdapterpendek's getItemId.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private static Bitmap bitmap(ImageView image) {
		// Expects the ImageView to hold a BitmapDrawable. Any other drawable fails the cast.
		return ((BitmapDrawable) image.getDrawable()).getBitmap();
	}

	@Test
	public void frontListsQuestionsAndTakesANewOne() throws Exception {
		Diskusidepan forum = open();
		assertEquals(2, ((ListView) forum.findViewById(R.id.list)).getAdapter().getCount());

		((EditText) forum.findViewById(R.id.btanya)).setText("Apa itu bilangan prima?");
		forum.findViewById(R.id.bttanya).performClick();
		// The server numbers new questions in order, so with two already present the new one is
		// "3".
		assertEquals("Apa itu bilangan prima?", server.question("3").text());
		// Posting a question starts a fresh Diskusidepan, and building it from that intent shows
		// the reloaded list.
		Diskusidepan anew = Robolectric.buildActivity(Diskusidepan.class, nextStarted()).setup().get();
		ListView list = (ListView) anew.findViewById(R.id.list);
		// The new question is the third row, after the two existing ones, with the poster's name
		// in the artist field.
		View row = list.getAdapter().getView(2, null, list);
		assertEquals("Apa itu bilangan prima?", ((TextView) row.findViewById(R.id.title)).getText().toString());
		assertEquals("Rudi", ((TextView) row.findViewById(R.id.artist)).getText().toString());
	}

	@Test
	public void questionShowsItsAnswersAndCanBeReported() throws Exception {
		Diskusidepan forum = open();
		tap(forum, R.id.list, 0);
		assertEquals("Siti", text(forum, R.id.bnama));
		assertEquals("Apa rumus luas lingkaran?", text(forum, R.id.bisi));
		assertEquals(2, ((ListView) forum.findViewById(R.id.lista)).getAdapter().getCount());

		forum.findViewById(R.id.blapor).performClick();
		// The first entry of reports() counts the reports made, so one click makes it 1.
		assertEquals(1, server.question("1").reports()[0]);
	}

	@Test
	public void answerIsStoredAndPushedToTheAsker() throws Exception {
		Diskusidepan forum = openAnswerForm(0);
		assertEquals(View.VISIBLE, forum.findViewById(R.id.gjawab).getVisibility());
		// The form shows the user's profile picture, named profil.png in the session and fetched
		// through the server.
		assertNotNull(bitmap((ImageView) forum.findViewById(R.id.profil)));

		((EditText) forum.findViewById(R.id.bjawab)).setText("L = pi r r");
		forum.findViewById(R.id.btjawab).performClick();
		// The new answer is the third one, after the two the question already had.
		BimbelServer.Answer answer = server.question("1").answers().get(2);
		assertEquals("rudi@bimbel.example|L = pi r r", answer.email() + "|" + answer.text());
		// The push goes to the registration id stored for the user who asked question 1.
		assertEquals("push-siti", server.pushes.get(0).get("regId"));
		// After answering, the answer list reloads with the new entry.
		assertEquals(3, ((ListView) forum.findViewById(R.id.lista)).getAdapter().getCount());
	}

	@Test
	public void fullQuestionTakesNoMoreAnswers() {
		Diskusidepan forum = openAnswerForm(1);
		// The second question already has the most answers allowed, so the form stays hidden and a
		// toast explains why.
		assertEquals(" Maksimum 4 Jawaban ", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, forum.findViewById(R.id.gjawab).getVisibility());
	}

	@Test
	public void answerWithAPictureOpensIt() throws Exception {
		Diskusidepan forum = open();
		tap(forum, R.id.list, 0);
		tap(forum, R.id.lista, 1);
		// The second answer has no picture, so tapping it starts nothing.
		assertNull(shadowOf(app).getNextStartedActivity());

		tap(forum, R.id.lista, 0);
		Intent detil = nextStarted();
		// The extra holds the answer's picture file under the server's photo path.
		assertEquals("http://forum-host.example/administrasi/foto/lingkaran.png", detil.getStringExtra("alamat"));
		Detiljawaban picture = Robolectric.buildActivity(Detiljawaban.class, detil).setup().get();
		// Detiljawaban fetches the picture through the server, so a bitmap in its content view
		// shows that the download and decode worked.
		assertNotNull(bitmap((ImageView) shadowOf(picture).getContentView()));
	}

	@Test
	public void failedPostReportOrAnswerOpensOnlyKoneksigagal() throws Exception {
		Diskusidepan forum = openAnswerForm(0);
		// Opening the form first means all three buttons have a request to send once the server is
		// gone.
		server.stop();
		for (int button : new int[] { R.id.bttanya, R.id.blapor, R.id.btjawab }) {
			forum.findViewById(button).performClick();
			assertEquals(Koneksigagal.class.getName(), started(nextStarted()));
			// Each failure starts Koneksigagal once and nothing else.
			assertNull(shadowOf(app).getNextStartedActivity());
		}
	}
}
