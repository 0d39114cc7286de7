/*
 * Holds the currently selected subbatch list in one static field shared across the app; the setter
 * logs the new list's size, so passing null fails there.
 */
package com.garvezo.liverugbyontv.utils;

import android.util.Log;

import com.garvezo.liverugbyontv.widget.model.Subbatch;

import java.util.Vector;

public class CurrentData {
	private static Vector<Subbatch>subBatch=new Vector<Subbatch>();

	/**
	 * @return the subBatch
	 */
	public static Vector<Subbatch> getSubBatch() {
		return subBatch;
	}

	/**
	 * @param subBatch the subBatch to set
	 */
	public static void setSubBatch(Vector<Subbatch> subBatch) {
		CurrentData.subBatch = subBatch;
		Log.w("Total subbatch", subBatch.size()+"");
	}
}
