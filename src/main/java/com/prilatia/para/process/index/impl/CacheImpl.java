/*
 * HashMap-backed cache where setElement adds a name only if it is absent and reports whether it
 * did, so the first value stored under a name stays until clear.
 */
package com.prilatia.para.process.index.impl;

import com.prilatia.para.process.index.ICache;

import java.util.HashMap;
import java.util.Map;

public class CacheImpl<T> implements ICache<T> {

	
	private Map<String,T> map = new HashMap<String,T>();
	
	@Override
	public T getElement(String name) {
		return map.get(name);
	}

	@Override
	public Map<String, T> getElements() {
		// Returns the live map, so a put made through it bypasses the first-wins rule of
		// setElement.
		return map;
	}
	
	@Override
	public synchronized boolean setElement(String name, T element) {
		// The check and the put run together under the instance lock, so two callers cannot both
		// find a name absent and both store it.
		if(!map.containsKey(name)){
			map.put(name, element);
			return true;
		}
		else{
			return false;
		}
	}

	@Override
	public void clear() {
		map.clear();
	}

	@Override
	public boolean contains(String name) {
		return map.containsKey(name);
	}

	@Override
	public int size() {
		return map == null ? 0 : map.size();
	}

}
