/*
 * Registry of caches of value sequences, kept under names, so callers can register, fetch, list
 * and count them and clear one by name.
 */
package com.prilatia.para.process.index;

import com.prilatia.instruction.pojo.solution.IValueSequence;

import java.util.Map;

public interface IIndexCacheManager {
	public void setCache(String cacheName,ICache<IValueSequence> cache);
	
	public ICache<IValueSequence> getCache(String cacheName);
	
	public Map<String,ICache<IValueSequence>> getCaches();
	
	public void clearCache(String cacheName);
	
	public int getCacheSize();
}
