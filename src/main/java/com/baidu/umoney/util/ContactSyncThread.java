package com.baidu.umoney.util;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.provider.ContactsContract;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Writes the device's contacts (name and phone numbers) into a vCard file off the main thread,
 * then posts a message to the handler: arg1 the number of contacts, obj the file's path (null when
 * nothing could be written).
 */
public final class ContactSyncThread extends Thread {

	private final Context context;
	private final Handler handler;

	public ContactSyncThread(Context context, Handler handler) {
		// The application context is kept, so no activity is held while the thread runs.
		this.context = context.getApplicationContext();
		this.handler = handler;
	}

	@Override
	public void run() {
		int count = 0;
		String path = null;
		Cursor cursor = null;
		Writer writer = null;
		try {
			// Sorting by contact id keeps each contact's numbers adjacent, which the
			// one-card-per-id loop depends on.
			cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[] { ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
							ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
							ContactsContract.CommonDataKinds.Phone.NUMBER },
					null, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID);
			File file = new File(context.getCacheDir(), "contacts.vcf");
			writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
			long lastId = -1;
			while (cursor != null && cursor.moveToNext()) {
				long id = cursor.getLong(0);
				// A new id closes the previous card, if any, and opens the next; count is per
				// contact, not per number.
				if (id != lastId) {
					if (lastId != -1) {
						writer.write("END:VCARD\r\n");
					}
					writer.write("BEGIN:VCARD\r\nVERSION:3.0\r\nFN:" + cursor.getString(1) + "\r\n");
					lastId = id;
					count++;
				}
				writer.write("TEL:" + cursor.getString(2) + "\r\n");
			}
			if (lastId != -1) {
				writer.write("END:VCARD\r\n");
			}
			// Set only once all cards are written; an exception leaves path null while count keeps
			// the contacts reached.
			path = file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} finally {
			CursorUtils.close(cursor);
			IoUtils.closeQuietly(writer);
		}
		// Sent in every case, after the cursor and writer are closed.
		handler.sendMessage(handler.obtainMessage(0, count, 0, path));
	}
}
