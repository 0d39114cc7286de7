package com.garvezo.liverugbyontv.utils;

import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup window anchored to a view. Subclasses build their content in onCreate and set it with
 * setContentView.
 */
public abstract class BetterPopupWindow {
	protected final View anchor;
	private final PopupWindow window;

	public BetterPopupWindow(View anchor) {
		this.anchor = anchor;
		this.window = new PopupWindow(anchor.getContext());
		onCreate();
	}

	protected abstract void onCreate();

	public void setContentView(View root) {
		window.setContentView(root);
	}

	public void dismiss() {
		window.dismiss();
	}
}
