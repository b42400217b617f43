/*
 * Keeps named byte records in two RecordStores. The store named as given holds the blobs, and a
 * second store with "idx" appended holds one record, id 1, that serializes the name-to-record-id
 * table. The table is loaded once at open and consulted by load. save and remove rewrite it after
 * every insert, replacement or removal, which keeps the two stores in step. close releases both
 * stores.
 */
package com.dranoto.sg.crypto;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * object to handle index and data records
 */
public final class IndexedStore {
	
	/**
	 * Millisecond timestamp set at open and by touch; only lastTouched reads it.
	 */
	private long touched;
	private Hashtable index;
	private RecordStore dataStore;
	private RecordStore indexStore;
	/**
	 * Only ever assigned false in this class, so the !dirty checks in save always pass and the
	 * index is always written.
	 */
	private boolean dirty;

	private IndexedStore(final String name) throws Exception {
		this.dirty = false;
		this.dataStore = RecordStore.open(name);
		this.indexStore = RecordStore.open(name + "idx");
		this.index = this.loadIndex();
		this.dirty = false;
		this.touched = System.currentTimeMillis();
	}

	/**
	 * force update touch time
	 */
	public final void touch() {
		this.touched = System.currentTimeMillis();
	}

	/**
	 * get last touched time 
	 */
	public final long lastTouched() {
		return this.touched;
	}

	/**
	 * open record on @Param name, if the table is not exit, create it
	 */
	public static final IndexedStore open(final String name) {
		// A failure to open either store returns null instead of throwing, so callers must check
		// for null.
		IndexedStore s = null;
		try{
			s = new IndexedStore(name);
		} catch (Exception e) {
		}

		return s;
	}

	/**
	 * Returns the record id. An existing name is updated in place and keeps its id; if that update
	 * throws, the entry is dropped, the data is inserted as a new row and the new id is indexed. A
	 * new name is inserted, and insert's -1 for an empty array is stored in the index unchanged.
	 */
	public final int save(final String name, final byte[] data) throws Exception {
		int rv = -1;
		if (this.dirty) {
			this.dirty = false;
		}

		if (this.index.containsKey(name)) {
			try{
				rv = ((Integer)this.index.get(name)).intValue();
				this.dataStore.update(rv, data, data.length);
			} catch (Exception e){
				this.index.remove(name);
				this.saveIndex();
				rv = this.dataStore.insert(data, data.length);
				this.index.put(name, new Integer(rv));
				if(!this.dirty){
					this.saveIndex();
				}
			}
		}else{
			rv = this.dataStore.insert(data, data.length);
			this.index.put(name, new Integer(rv));
			if (!this.dirty) {
				this.saveIndex();
			}
		}

		return rv;
	}

	/**
	 * Throws IllegalArgumentException for an unknown name. Otherwise it deletes the data row
	 * before removing the index entry and persisting the index.
	 */
	public final void remove(final String name) throws Exception {
		if (this.dirty) {
			this.dirty = false;
		}

		if (!this.index.containsKey(name)) {
			throw new IllegalArgumentException(name + " Record not exists!");
		}

		final int recordId = ((Integer)this.index.get(name)).intValue();
		this.dataStore.delete(recordId);
		this.index.remove(name);
		this.saveIndex();
	}

	public final void close() {
		try{
			this.dataStore.close();
			this.indexStore.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Returns null both for an unknown name and for a read that fails or finds no row.
	 */
	public final byte[] load(final String name) {
		byte[] rv;
		if (this.index.containsKey(name)) {
			rv = this.readRecord(((Integer)this.index.get(name)).intValue());
		} else {
			rv = null;
		}
		return rv;
	}
	
	private byte[] readRecord(final int id) {
		byte[] data = null;
		try {
			data = this.dataStore.read(id);
		} catch (Exception e) {
		}
		
		return data;
	}

	/**
	 * Index layout: a short entry count, then for each entry a modified-UTF-8 name and a short id.
	 * A decode error stops parsing and keeps the entries read so far.
	 */
	@SuppressWarnings("rawtypes")
	private Hashtable loadIndex() {
		Hashtable idx = new Hashtable();
		try {
			if (this.indexStore.count() > 0) {
				final byte[] bytes = this.indexStore.read(1);
				if (bytes != null) {
					final ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
					final DataInputStream dis = new DataInputStream(bais);
					int size = dis.readShort();
					for (int i = 0; i < size; ++i) {
						String name = dis.readUTF();
						int id = dis.readShort();
						idx.put(name, new Integer(id));
					}
					dis.close();
					bais.close();
				}
			}
		}catch (Exception e) {
		}
		return idx;
	}

	/**
	 * Ids and the count are written with writeShort and read back sign-extended, so both must stay
	 * within 0 to 32767 to round-trip. Write failures are swallowed.
	 */
	@SuppressWarnings("rawtypes")
	private final void saveIndex() {
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();
		final DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeShort(this.index.size());
			Enumeration idxKeys = this.index.keys();
			while (idxKeys.hasMoreElements()) {
				String name = (String) idxKeys.nextElement();
				Integer id = (Integer)this.index.get(name);
				dos.writeUTF(name);
				dos.writeShort(id);
			}
			dos.flush();
			final byte[] bytes = baos.toByteArray();
			// The first save inserts the single index row, which becomes id 1 in the empty table;
			// that is the id loadIndex reads.
			if (this.indexStore.count() == 0) {
				this.indexStore.insert(bytes, bytes.length);
			} else {
				this.indexStore.update(1, bytes, bytes.length);
			}
		} catch (Exception e) {
		}
	}
}
