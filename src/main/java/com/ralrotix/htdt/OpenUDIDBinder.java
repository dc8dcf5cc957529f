/*
 * Answers every transaction, whatever its code, by echoing the first int of the request and then
 * writing the "openudid" string from the private openudid_prefs preferences, or null if none is
 * stored.
 */
package com.ralrotix.htdt;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Parcel;

class OpenUDIDBinder extends Binder {
	OpenUDIDBinder(OpenUDID_service service) {
		this.service = service;
	}
	final OpenUDID_service service;

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
		SharedPreferences preferences = service.getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE);
		reply.writeInt(data.readInt());
		reply.writeString(preferences.getString("openudid", null));
		return true;
	}
}
