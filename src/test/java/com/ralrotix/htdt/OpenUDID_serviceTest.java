/*
 * Calls OpenUDID_service's binder with an int token. The reply echoes the token, then gives the
 * openudid string saved in openudid_prefs, or null while none is saved.
 */
package com.ralrotix.htdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpenUDID_serviceTest {
	private static Parcel ask(IBinder binder, int token) throws Exception {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		data.writeInt(token);
		// Rewinds the data before transact so the service reads the token from the start; the
		// reply is rewound the same way before it is read.
		data.setDataPosition(0);
		assertTrue(binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0));
		reply.setDataPosition(0);
		return reply;
	}

	@Test
	public void answersTheTokenAndTheStoredOpenUdid() throws Exception {
		OpenUDID_service service = Robolectric.setupService(OpenUDID_service.class);
		IBinder binder = service.onBind(new Intent("org.OpenUDID.GETUDID"));
		Parcel reply = ask(binder, 42);
		assertEquals(42, reply.readInt());
		assertNull(reply.readString());

		service.getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE).edit()
				.putString("openudid", "5f1c0ffee").commit();
		reply = ask(binder, 7);
		assertEquals(7, reply.readInt());
		assertEquals("5f1c0ffee", reply.readString());
	}
}
