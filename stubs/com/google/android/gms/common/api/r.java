/* Stand-in for Google Play Games (not served): told when the client connects or is suspended. */
package com.google.android.gms.common.api;

import android.os.Bundle;

public interface r {
	void a(Bundle connectionHint);

	void a(int cause);
}
