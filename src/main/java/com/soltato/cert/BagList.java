/*
 * Flattens the bags of each added source into one list and maps every flattened position to a pair
 * of source index and index within that source, so applyValue can send a value back to the source
 * holding that bag.
 */
package com.soltato.cert;

import java.util.Vector;

public class BagList {
	
	// bags list
	private Vector bags = null; // vector of CertBag
	// sources : just for keeping reference
	private Vector sources = null; // vector of BagSource 
	// index map
	private int[] pair = null; // 0: source index, 1: bag index
	private Vector indexMap = null; // array of pair[]
	private int sourceCount = 0;
	private int bagCount = 0;
	
	private final int flagOff = 0;
	private final int flagOn = 1;
	
	public BagList() {
		bags = new Vector();
		sources = new Vector();
		indexMap = new Vector();
	}
	
	public void addSource(BagSource bagSource) throws Exception {
		sources.addElement(bagSource);
		Vector vBags = bagSource.getEntries();
		int i = flagOff, imax = vBags.size();
		boolean noloop = i < imax;
		while(noloop) {
			Object certBag = vBags.elementAt(i);
			bags.addElement(certBag);
			// A fresh pair is made for each bag because the vector keeps the array reference.
			pair = new int[2];
			pair[0] = sourceCount;
			pair[1] = bagCount;
			indexMap.addElement(pair);
			bagCount++;
			
			i++;
			if(i >= imax) noloop = false; 
		}
		sourceCount++;
		// The per-source index restarts at zero, so with sources of 2 and 3 bags, position 3 maps
		// to {1, 1}.
		bagCount = 0;
	}
	
	public CertBag getBag(int i) throws Exception {
		return (CertBag) bags.elementAt(i);
	}
	
	public int getBagCount() {
		return bags.size();
	}
	
	public void applyValue(int position ,int value) throws Exception {
		int[] pair = (int[]) indexMap.elementAt(position);
		((BagSource) sources.elementAt(pair[0])).setFlag(pair[1],value);
	}
}
