/*
 * Checks the set returned by CollectionsExtra.quickHashCodeNavigableSet against the TreeSet it
 * wraps. setUp fills notModified with random values and wraps it as modified. Each test either
 * compares the answers of the two sets, or changes modified and checks that notModified saw the
 * change, so the wrapper must write through to the same set. checkHashCode then prints hashCode
 * timings without asserting anything, and the ramdom helpers supply values from 0 to 9999.
 */
package net.lansavik.lib.tools.test.data;

import java.util.HashSet;
import java.util.Iterator;
import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeSet;

import junit.framework.TestCase;

import net.lansavik.lib.data.CollectionsExtra;

public class TestCollectionsExtra extends TestCase {

	NavigableSet<Integer> notModified;
	NavigableSet<Integer> modified;

	@Override
	protected void setUp() {
		notModified = new TreeSet<Integer>();

		// At least 1000 draws are made, but duplicates collapse, so the set usually holds fewer;
		// the printed size shows how many.
		int count = ramdomFrom0to9999();
		while (count < 1000) {
			count = ramdomFrom0to9999();
		}

		for (int i = 0; i < count; i++) {
			notModified.add(ramdomFrom0to9999());
		}

		System.out.println(notModified.size());

		modified = CollectionsExtra.quickHashCodeNavigableSet(notModified);
	}

	public void test_contains() {
		for (Integer i : notModified) {
			assertTrue(modified.contains(i));
		}

		Set<Integer> notContained = new HashSet<Integer>();
		for (int i = 0; i < 100; i++) {
			// The HashSet drops repeated draws, so up to 100 absent values are checked.
			notContained.add(ramdomNotContained(notModified));
		}

		for (Integer i : notContained) {
			assertFalse(modified.contains(i));
		}
	}

	public void test_add() {
		Integer notContained = ramdomNotContained(notModified);

		assertFalse(notModified.contains(notContained));
		assertFalse(modified.contains(notContained));

		modified.add(notContained);

		assertTrue(notModified.contains(notContained));
		assertTrue(modified.contains(notContained));

		assertEquals(notModified, modified);
		checkHashCode("add");
	}

	public void test_containsAll() {
		Set<Integer> notContained = new HashSet<Integer>();
		for (int i = 0; i < 5; i++) {
			notContained.add(ramdomNotContained(notModified));
		}

		assertTrue(modified.containsAll(notModified));
		assertFalse(modified.containsAll(notContained));

		// The first element is present, yet containsAll stays false because the five absent values
		// are still in the set.
		notContained.add(notModified.first());
		assertFalse(modified.containsAll(notContained));
		checkHashCode("containsAll");
	}

	public void test_addAll() {
		Set<Integer> notContained = new HashSet<Integer>();
		for (int i = 0; i < 30; i++) {
			notContained.add(ramdomNotContained(notModified));
		}

		assertFalse(notModified.containsAll(notContained));
		assertFalse(modified.containsAll(notContained));

		modified.addAll(notContained);

		assertTrue(notModified.containsAll(notContained));
		assertTrue(modified.containsAll(notContained));

		assertEquals(notModified, modified);
		checkHashCode("addAll");
	}

	public void test_celing() {
		// Only probes from 0 to 999 are compared, though elements reach 9999.
		for (int i = 0; i < 1000; i++) {
			assertEquals(notModified.ceiling(i), modified.ceiling(i));
		}
		checkHashCode("ceiling");
	}

	public void test_clear() {
		assertEquals(modified, notModified);
		modified.clear();
		notModified.clear();

		assertEquals(modified, notModified);
		assertTrue(modified.size() == 0);
		assertTrue(notModified.size() == 0);
		checkHashCode("clear");
	}

	public void test_comparator() {
		assertEquals(modified.comparator(), notModified.comparator());
		checkHashCode("clear");
	}

	public void test_descendingIterator() {
		Iterator<Integer> it1 = notModified.descendingIterator();
		Iterator<Integer> it2 = modified.descendingIterator();

		while (it1.hasNext() && it2.hasNext()) {
			assertEquals(it1.hasNext(), it2.hasNext());
			assertEquals(it1.next(), it2.next());
		}

		// setUp draws fresh data; emptying modified through its descending iterator must also
		// empty notModified.
		setUp();
		it1 = notModified.descendingIterator();
		it2 = modified.descendingIterator();
		while (it2.hasNext()) {
			it2.next();
			it2.remove();
		}
		assertTrue(notModified.size() == 0);
		assertTrue(modified.size() == 0);
		checkHashCode("descendingIterator");
	}

	public void test_descendingSet() {
		Iterator<Integer> it1 = notModified.descendingSet().iterator();
		Iterator<Integer> it2 = modified.descendingSet().iterator();

		while (it1.hasNext() && it2.hasNext()) {
			assertEquals(it1.hasNext(), it2.hasNext());
			assertEquals(it1.next(), it2.next());
		}

		// The same removal, this time through the iterator of the descending view.
		setUp();
		it1 = notModified.descendingSet().iterator();
		it2 = modified.descendingSet().iterator();
		while (it2.hasNext()) {
			it2.next();
			it2.remove();
		}
		assertTrue(notModified.size() == 0);
		assertTrue(modified.size() == 0);
		checkHashCode("descendingSet");
	}

	public void test_equals() {
		Iterator<Integer> it1 = notModified.descendingSet().iterator();
		Iterator<Integer> it2 = modified.descendingSet().iterator();

		while (it1.hasNext() && it2.hasNext()) {
			assertEquals(it1.hasNext(), it2.hasNext());
			assertEquals(it1.next(), it2.next());
		}

		assertTrue(modified.equals(notModified));
		checkHashCode("equals");
	}

	public void test_floor() {
		for (int i = 0; i < 1000; i++) {
			assertEquals(notModified.floor(i), modified.floor(i));
		}
		checkHashCode("floor");
	}

	public void test_headSet() {
		Integer first = ramdomFrom0to9999();
		// Loops until some element is at or below first; headSet excludes first itself, so the
		// head set is empty when first is the smallest element.
		while (notModified.floor(first) == null) {
			first = ramdomFrom0to9999();
		}
		Iterator<Integer> it1 = notModified.headSet(first).iterator();
		Iterator<Integer> it2 = modified.headSet(first).iterator();

		while (it1.hasNext() && it2.hasNext()) {
			assertEquals(it1.hasNext(), it2.hasNext());
			assertEquals(it1.next(), it2.next());
		}

		// The previous first is kept if it still lies within the new data, so the elements from
		// first up stay after the head set is emptied.
		setUp();
		while (notModified.floor(first) == null || notModified.ceiling(first) == null) {
			first = ramdomFrom0to9999();
		}
		it1 = notModified.headSet(first).iterator();
		it2 = modified.headSet(first).iterator();
		while (it2.hasNext()) {
			it2.next();
			it2.remove();
		}
		assertFalse(notModified.size() == 0);
		assertFalse(modified.size() == 0);
		checkHashCode("headSet");
	}

	/**
	 * Each block prints two timings. The labels assume the wrapper keeps a computed hash until the
	 * set changes, so the first call after a change is notBuffered and a repeat call is buffered.
	 */
	public void checkHashCode(String s) {
		System.out.println("Testing hashcode for 「" + s + "」");
		// Removing and re-adding the first element leaves the contents the same while making two
		// changes through the wrapper, so the first timed call below follows a change.
		Integer i = modified.pollFirst();
		// An emptied set gives null, which a TreeSet refuses.
		if (i != null) modified.add(i);

		Long b1 = System.nanoTime();
		modified.hashCode();
		Long e1 = System.nanoTime();

		Long b2 = System.nanoTime();
		modified.hashCode();
		Long e2 = System.nanoTime();

		Long t1 = e1 - b1, t2 = e2 - b2;
		System.out.println("\t1-Hashcode「" + s + "」: 「" + t1 + "」 vs 「" + t2 + "」\t-> notBuffered, buffered");

		b1 = System.nanoTime();
		modified.hashCode();
		e1 = System.nanoTime();

		b2 = System.nanoTime();
		modified.hashCode();
		e2 = System.nanoTime();

		t1 = e1 - b1;
		t2 = e2 - b2;
		System.out.println("\t2-Hashcode「" + s + "」: 「" + t1 + "」 vs 「" + t2 + "」 \t-> buffered, buffered");

		b1 = System.nanoTime();
		modified.hashCode();
		e1 = System.nanoTime();
		// This change falls between the two timings, so the second call of block 3 is the one that
		// follows a change.
		i = modified.pollFirst();
		if (i != null) modified.add(i);

		b2 = System.nanoTime();
		modified.hashCode();
		e2 = System.nanoTime();

		t1 = e1 - b1;
		t2 = e2 - b2;
		System.out.println("\t3-Hashcode「" + s + "」: 「" + t1 + "」 vs 「" + t2 + "」\t-> buffered, notBuffered\n");
	}

	public Integer ramdomFrom0to9999() {
		// Math.random() minus 0.001, times 5, truncates to an exponent from 0 to 4, and the other
		// draw scales [0, 10^exponent). An exponent draw of 0.5 gives 0.499*5 = 2.495, so 2, and a
		// scale draw of 0.37 then gives 37. Each exponent is about equally likely, so small
		// values, and 0 above all, come up far more often than in a uniform draw.
		return (int) (Math.random() * Math.pow(10, (int) ((Math.random() - 0.001) * 5)));
	}

	/**
	 * Redraws until it misses, so the value returned is absent from set; the loop has no exit if
	 * every value from 0 to 9999 is present.
	 */
	public Integer ramdomNotContained(NavigableSet<Integer> set) {
		Integer notContained = ramdomFrom0to9999();
		while (set.contains(notContained)) {
			notContained = ramdomFrom0to9999();
		}
		return notContained;
	}

	/**
	 * Runs setUp and test_add without a JUnit runner.
	 */
	public static void main(String... args) {
		TestCollectionsExtra tce = new TestCollectionsExtra();
		tce.setUp();
		tce.test_add();
	}
}
