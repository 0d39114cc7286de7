package com.garvezo.liverugbyontv.utils;

import android.util.Log;

import com.garvezo.liverugbyontv.widget.model.Subbatch;

import java.util.Vector;

public class CurrentData {
	private static Vector<Subbatch>temp=new Vector<Subbatch>();

	/**
	 * @return the temp
	 */
	public static Vector<Subbatch> getSubBatch() {
		return temp;
	}

	/**
	 * @param temp the temp to set
	 */
	public static void setSubBatch(Vector<Subbatch> temp) {
		// Keeps the caller's Vector itself; a null argument throws when its size is logged.
		CurrentData.temp = temp;
		Log.w("Total subbatch", temp.size()+"");
	}
}
