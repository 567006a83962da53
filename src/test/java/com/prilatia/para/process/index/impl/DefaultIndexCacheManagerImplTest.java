/*
 * Checks that DefaultIndexCacheManagerImpl keeps a CacheImpl of value sequences under a table
 * name. The cache keeps the first element set for a name and refuses a second.
 */
package com.prilatia.para.process.index.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.prilatia.instruction.pojo.solution.IValueSequence;
import com.prilatia.para.process.index.ICache;
import com.prilatia.para.process.sequence.impl.DefaultDefValueSequence;

import org.junit.Test;

public class DefaultIndexCacheManagerImplTest {

	@Test
	public void keepsNamedCachesOfSequences() {
		DefaultIndexCacheManagerImpl manager = new DefaultIndexCacheManagerImpl();
		ICache<IValueSequence> cache = new CacheImpl<IValueSequence>();
		IValueSequence first = new DefaultDefValueSequence("0", 1, "0", 0);
		assertTrue(cache.setElement("GW-1", first));
		assertFalse("a name is set once", cache.setElement("GW-1", new DefaultDefValueSequence("5", 1, "0", 0)));
		manager.setCache("NAT_POOL", cache);

		// The manager returns the same cache object, so the lookup gives back the very first
		// sequence instance.
		assertSame(first, manager.getCache("NAT_POOL").getElement("GW-1"));
		assertTrue(manager.getCache("NAT_POOL").contains("GW-1"));
		assertFalse(manager.getCache("NAT_POOL").contains("GW-2"));
		// Counts named caches, not their elements.
		assertEquals(1, manager.getCacheSize());

		// clearCache removes the name from the manager and also empties the cache object the test
		// still holds.
		manager.clearCache("NAT_POOL");
		assertNull(manager.getCache("NAT_POOL"));
		assertEquals(0, cache.size());
		assertEquals(0, manager.getCacheSize());
		cache.clear();
		assertTrue("a cleared cache takes elements again", cache.setElement("GW-1", first));
	}
}
