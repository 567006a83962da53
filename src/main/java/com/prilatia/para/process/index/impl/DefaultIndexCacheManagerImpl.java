/*
 * Keeps caches of value sequences in a HashMap by name. setCache replaces any cache already under
 * that name. clearCache both empties a cache and unregisters it, so a later getCache for that name
 * returns null.
 */
package com.prilatia.para.process.index.impl;

import com.prilatia.instruction.pojo.solution.IValueSequence;
import com.prilatia.para.process.index.ICache;
import com.prilatia.para.process.index.IIndexCacheManager;

import java.util.HashMap;
import java.util.Map;

public class DefaultIndexCacheManagerImpl implements IIndexCacheManager {

	private Map<String,ICache<IValueSequence>> caches = new HashMap<String,ICache<IValueSequence>>();

	@Override
	public void clearCache(String cacheName) {
		// An unknown name leaves the registry unchanged.
		ICache<IValueSequence> cache = caches.get(cacheName);
		if(cache != null){
			cache.clear();
			caches.remove(cacheName);
		}
		
	}

	@Override
	public void setCache(String cacheName, ICache<IValueSequence> cache) {
		caches.put(cacheName, cache);
	}

	@Override
	public ICache<IValueSequence> getCache(String cacheName) {
		return caches.get(cacheName);
	}

	@Override
	public int getCacheSize() {
		return caches.size();
	}

	@Override
	public Map<String, ICache<IValueSequence>> getCaches() {
		// Returns the live map, so changes made by callers alter the registry itself.
		return caches;
	}
}
