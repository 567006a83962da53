/*
 * Holds elements of one type under string names, so callers can add, look up, count, clear and
 * test them.
 */
package com.prilatia.para.process.index;

import java.util.Map;

public interface ICache<T> {
	public T getElement(String name);
	
	public boolean setElement(String name,T element);
	
	public int size();
	
	public Map<String,T> getElements();
	
	public void clear();
	
	public boolean contains(String name);
	
}
