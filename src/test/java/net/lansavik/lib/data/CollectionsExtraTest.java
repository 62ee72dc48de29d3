/*
 * Checks two groups of CollectionsExtra helpers: wrappers whose hash code must stay equal to the
 * wrapped set's, and the flattening of nested collections and maps. Each change to the wrapper
 * goes through a different path: direct add, range views, the descending view, a view of a view,
 * and iterators. After each one the hash is compared again.
 */
package net.lansavik.lib.data;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.junit.Test;

public class CollectionsExtraTest {

	@Test
	public void cachedHashFollowsChangesThroughWrapperViewsAndIterators() {
		NavigableSet<Integer> wrapped = new TreeSet<Integer>(Arrays.asList(1, 2, 3, 4, 5, 6));
		NavigableSet<Integer> set = CollectionsExtra.quickHashCodeNavigableSet(wrapped);
		assertEquals(wrapped.hashCode(), set.hashCode());

		set.add(7);
		assertEquals(wrapped.hashCode(), set.hashCode());
		// headSet(3, false) holds 1 and 2, so only 1 leaves, and it leaves the wrapped set through
		// the view.
		set.headSet(3, false).remove(1);
		assertEquals(wrapped.hashCode(), set.hashCode());
		// 10 lies in tailSet(6, true), so the view accepts it.
		set.tailSet(6, true).add(10);
		assertEquals(wrapped.hashCode(), set.hashCode());
		set.subSet(2, true, 4, true).clear();
		assertEquals(wrapped.hashCode(), set.hashCode());
		set.descendingSet().pollFirst();
		assertEquals(wrapped.hashCode(), set.hashCode());
		set.headSet(6).tailSet(5).remove(5);
		assertEquals(wrapped.hashCode(), set.hashCode());
		Iterator<Integer> it = set.descendingIterator();
		it.next();
		it.remove();
		assertEquals(wrapped.hashCode(), set.hashCode());
		// Trace: 1 to 6, add 7, drop 1, add 10, clear 2 to 4, poll 10 from the descending view,
		// drop 5, drop 7 by iterator, which leaves 6.
		assertEquals(new TreeSet<Integer>(Arrays.asList(6)), wrapped);

		Set<String> plain = new HashSet<String>(Arrays.asList("a", "b"));
		Set<String> quick = CollectionsExtra.quickHashCodeSet(plain);
		assertEquals(plain.hashCode(), quick.hashCode());
		Iterator<String> its = quick.iterator();
		its.next();
		its.remove();
		assertEquals(plain.hashCode(), quick.hashCode());
	}

	@Test
	public void flattensCollectionsAndMaps() {
		List<List<Integer>> nested = Arrays.asList(Arrays.asList(1, 2), Arrays.<Integer> asList(), Arrays.asList(2));
		// The empty inner list adds nothing and the repeated 2 is kept, so the result is a list in
		// order, not a set.
		assertEquals(Arrays.asList(1, 2, 2), CollectionsExtra.plainCollection(nested));

		TreeMap<String, Map<String, List<Integer>>> map = new TreeMap<String, Map<String, List<Integer>>>();
		Map<String, List<Integer>> inner = new HashMap<String, List<Integer>>();
		inner.put("x", Arrays.asList(3, 1));
		inner.put("y", Arrays.asList(1, 2));
		map.put("k", inner);
		map.put("empty", new HashMap<String, List<Integer>>());

		// The lists under "k" merge into one sorted set {1, 2, 3}, and the key whose map is empty
		// is left out, so one key remains.
		TreeMap<String, NavigableSet<Integer>> plained = CollectionsExtra.plainNavigableMap(map);
		assertEquals(1, plained.size());
		assertEquals(new TreeSet<Integer>(Arrays.asList(1, 2, 3)), plained.get("k"));
	}
}
