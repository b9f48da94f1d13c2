/*
 * Exercises two local SQLite stores directly. DBManager keeps questions with a chosen answer and a
 * score and sums the scores. DatabaseManager2 keeps one user row with answer and question columns.
 * Each test walks one store through insert, update, query and delete in order, so every step
 * depends on the state the previous one left.
 */
package com.brinovel.nilp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class StoresTest extends AppTest {

	@Test
	public void answersAreKeptByQuestionNumber() {
		DBManager db = new DBManager(app).open();
		db.insert("1", "Soal 1", "a", "0");
		db.insert("2", "Soal 2", "c", "0");
		// The row is found by question number and returned as id, subject and answer. The id is 2
		// because it was the second row inserted.
		assertEquals(Arrays.asList(2L, "Soal 2", "c"), db.ambilnomorsoal(2));

		db.updatehasil(1, "b", "10");
		db.updatehasil(2, "c", "5");
		// Scores of 10 and 5 sum to 15.
		assertEquals(15, db.jumlah());
		Cursor found = db.retrieve("b");
		assertTrue(found.moveToFirst());
		assertEquals("Soal 1", found.getString(found.getColumnIndexOrThrow(DatabaseHelpera.SUBJECT)));
		assertEquals(1, found.getCount());
		// An empty search text matches both rows.
		assertEquals(2, db.retrieve("").getCount());
		assertEquals(1, db.update(1, "Soal satu", "d"));
		assertEquals("Soal satu", db.fetch().getString(1));

		db.delete(2);
		assertEquals(1, db.fetch().getCount());
		db.delete(1);
		// After hapus, the next insert gets id 1 again, as the assert below shows.
		db.hapus();
		db.insert("3", "Soal 3", "a", "0");
		assertEquals(Arrays.asList(1L, "Soal 3", "a"), db.ambilnomorsoal(3));
		db.close();
	}

	@Test
	public void userRowIsAddedUpdatedAndDeleted() {
		DatabaseManager2 dm = new DatabaseManager2(app);
		dm.addRow2("Budi", "guru@bimbel.example", "0", "0", "0", "0", "0");
		dm.updateBarisa(1, "a1");
		dm.updateBarisb(1, "b1");
		dm.updateBarisc(1, "c1");
		dm.updateBarisd(1, "d1");
		dm.updatesoal(1, "5");
		// A row is read back as its id followed by the seven stored values, each update having
		// changed one column.
		assertEquals(Arrays.asList(1L, "Budi", "guru@bimbel.example", "a1", "b1", "c1", "d1", "5"), dm.ambilBaris2(1));
		assertEquals(List.of(Arrays.asList(1L, "Budi", "guru@bimbel.example")), dm.ambilSemuaBaris2());

		dm.deleteBaris2(1);
		assertTrue(dm.ambilSemuaBaris2().isEmpty());
		dm.close();
	}
}
