/*
 * Wraps a full-screen, translucent, untitled dialog that shows the custom progress layout. The
 * caller chooses whether a back press cancels it, and dismis closes it through cancel, so any
 * cancel listener also fires.
 */
package com.garvezo.liverugbyontv.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.garvezo.liverugbyontv.R;

public class BusyDialog {
	private Dialog dialog;

	public BusyDialog(Context c,boolean cancelable) {
		dialog = new Dialog(c,android.R.style.Theme_Translucent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_progress_dialog);
		dialog.setCancelable(cancelable);
	}

	public void show() {
		dialog.show();
	}

	public void dismis() {
		dialog.cancel();
	}
}
