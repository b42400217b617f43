/*
 * Robolectric tests of the game's two record stores and of the channel-dependent record name. They
 * run after a normal launch, so GameConfig.dataDir and AppConfig are filled in.
 */
package com.dranoto.sg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dranoto.sg.crypto.GameConfig;
import com.dranoto.sg.crypto.IndexedStore;
import com.dranoto.sg.crypto.RecordStore;
import com.dranoto.sg.logic.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {
	@Before
	public void launch() {
		LwsgActivityTest.launch(null);
	}

	@Test
	public void indexedStoreKeepsNamedRecords() throws Exception {
		// Reopening after close must still return the saved bytes. Saving an existing name again
		// keeps its id and replaces the data.
		IndexedStore store = IndexedStore.open("save");
		int id = store.save("hero", new byte[] { 1, 2 });
		store.close();
		store = IndexedStore.open("save");
		assertArrayEquals(new byte[] { 1, 2 }, store.load("hero"));
		assertEquals(id, store.save("hero", new byte[] { 3 }));
		assertArrayEquals(new byte[] { 3 }, store.load("hero"));
		store.remove("hero");
		assertNull(store.load("hero"));
		try {
			// Removing a name that is already gone is expected to throw IllegalArgumentException,
			// while loading it gives null.
			store.remove("hero");
			fail("removed a name that isn't there");
		} catch (IllegalArgumentException expected) {
		}
		store.close();
	}

	@Test
	public void recordStoreRows() throws Exception {
		RecordStore store = RecordStore.open("items");
		// The second argument limits the stored length: {7,8,9} with 2 keeps {7,8}.
		int first = store.insert(new byte[] { 7, 8, 9 }, 2);
		int second = store.insert(new byte[] { 5 }, 1);
		assertEquals(2, store.count());
		assertArrayEquals(new byte[] { 7, 8 }, store.read(first));
		store.delete(first);
		assertEquals(1, store.count());
		assertNull(store.read(first));
		assertArrayEquals(new byte[] { 5 }, store.read(second));
		try {
			// Id 0 is expected to be rejected with an exception rather than null, while deleted
			// ids give null.
			store.read(0);
			fail("read id 0");
		} catch (Exception expected) {
		}
		store.close();
		// drop removes the whole store, so a reopened store counts zero rows.
		RecordStore.drop("items");
		store = RecordStore.open("items");
		assertEquals(0, store.count());
		store.close();
	}

	@Test
	public void channel2024StoresUserAsBdUser() throws Exception {
		// channel is static, and the finally block restores 1 so later tests see the default.
		AppConfig.channel = 2024;
		try {
			RecordStore store = RecordStore.open("sg_user");
			store.insert(new byte[] { 1 }, 1);
			store.close();
		} finally {
			AppConfig.channel = 1;
		}
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(GameConfig.dataDir + "/rms.db", null);
		// Queries the rms table of rms.db directly. Under channel 2024, only a row named bd_user
		// is expected, with none named sg_user.
		Cursor names = db.rawQuery("SELECT name FROM rms WHERE name IN (?, ?)", new String[] { "sg_user", "bd_user" });
		names.moveToFirst();
		assertEquals(1, names.getCount());
		assertEquals("bd_user", names.getString(0));
		names.close();
		db.close();
	}
}
