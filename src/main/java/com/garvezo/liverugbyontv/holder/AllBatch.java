/*
 * Keeps parsed batches in static vectors, so every caller shares one list. Batches are added one
 * at a time through setBatch, which skips any whose pref is already held. The lookups return all
 * titles, or a batch's subbatch list by title or by index.
 */
package com.garvezo.liverugbyontv.holder;

import com.garvezo.liverugbyontv.widget.model.Batch;
import com.garvezo.liverugbyontv.widget.model.Subbatch;

import java.util.Iterator;
import java.util.Vector;

public class AllBatch {
	private static Vector<Batch>allBatch=new Vector<Batch>();
	/**
	 * After parsing, this is given the same vector as allBatch, so the two share contents until
	 * one of them is replaced.
	 */
	private static Vector<Batch>originalBatch=new Vector<Batch>();
	
	
	
	
	
	public static Vector<Batch> getOriginalBatch() {
		return originalBatch;
	}
	public static void setOriginalBatch(Vector<Batch> originalBatch) {
		AllBatch.originalBatch = originalBatch;
	}
	/**
	 * @return the allBatch
	 */
	public static Vector<Batch> getAllBatch() {
		return allBatch;
	}
	/**
	 * @param allBatch the allBatch to set
	 */
	public static void setAllBatch(Vector<Batch> allBatch) {
		AllBatch.allBatch = allBatch;
	}
	public static Batch getBatch(int pos){
		return allBatch.elementAt(pos);
	}
	/**
	 * Duplicates are judged by pref alone, so of two batches with different titles but equal pref
	 * only the first is kept.
	 */
	public static void setBatch(Batch batch){
		if(!isContainBatch(batch))
			allBatch.addElement(batch);
		
	}
	
	
	
	
	public static void removeAll() {
		allBatch.removeAllElements();
	}
	public static Vector<String>getAllBatchTitle(){
		Vector<String>titles=new Vector<String>();
		for(Batch b:allBatch){
			titles.add(b.getTitle());
		}
		return titles;
	}
	
	/**
	 * Returns false for a null batch or an empty list; otherwise scans linearly and compares prefs
	 * with equals.
	 */
	public  static boolean isContainBatch(Batch batch) {
		boolean isContain=false;
		
		if(batch == null || allBatch==null || allBatch.size()==0){
			return isContain;
		}
		
		for (Batch batche : allBatch) {
		
			if(batche.getPref().equals(batch.getPref())){
				isContain = true;
				break;
			}
		}
		return isContain;
	}
	/**
	 * The title match ignores case and the first hit wins; returns null when no title matches.
	 */
	public static Vector<Subbatch> getAllLeagueByBatch(String batchtitle){
		Vector<Subbatch> allSubbatch=null;
		for(Batch b:allBatch){
			if(b.getTitle().equalsIgnoreCase(batchtitle)){
				allSubbatch = b.getAllSubbatch();
				break;
			}
		}
		return allSubbatch;
	}
	/**
	 * Any exception, such as an index out of range, is swallowed and yields null.
	 */
	public static Vector<Subbatch>getAllLeagueByPosition(int pos){
		Vector<Subbatch>allSubbatch = null;
		try {
			allSubbatch = allBatch.elementAt(pos).getAllSubbatch();
		} catch (Exception e) {
		}
		return allSubbatch;
	}
}
