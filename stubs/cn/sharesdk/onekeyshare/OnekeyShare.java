/*
 * Stand-in for ShareSDK's share menu (not served): shows Android's share chooser with the text and the
 * image file. The chooser does not tell which platform was picked, so the platform id stays 0.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class OnekeyShare {
	private int shareStateFlag;
	private String text;
	private String imagePath;

	public void SetShareStateFlag(int flag) {
		shareStateFlag = flag;
	}

	public int GetShareStateFlag() {
		return shareStateFlag;
	}

	public int GetPlatformId() {
		return 0;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void show(Context context) {
		Intent send = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, text);
		if (imagePath != null)
			send.setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
		else
			send.setType("text/plain");
		context.startActivity(Intent.createChooser(send, null));
	}
}
