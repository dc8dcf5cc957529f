/*
 * Returns a new OpenUDIDBinder on each bind, and it reads its preferences through this service.
 */
package com.ralrotix.htdt;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class OpenUDID_service extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return new OpenUDIDBinder(this);
	}
}
