/*
 * Checks ComparableTreeSet. compareTo ranks two sets on a scale from -100 to 100, and an empty
 * side decides the result alone. The elements follow a given comparator, or their natural order
 * when none is given.
 */
package net.lansavik.lib.data;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ComparableTreeSetTest {

	private static ComparableTreeSet<Integer> set(Integer... elements) {
		return new ComparableTreeSet<Integer>(Arrays.asList(elements));
	}

	@Test
	public void ranksSetsFromMinus100To100() {
		// Two disjoint single-element sets score the full 100, and the sign flips when the sides
		// swap.
		assertEquals(100, set(1).compareTo(set(2)));
		assertEquals(-100, set(2).compareTo(set(1)));
		assertEquals(0, set(1, 2).compareTo(set(1, 2)));
		// A shared element scores for both sides: 2 against 1 gives 100 * (1 - 1/2).
		assertEquals(50, set(1, 3).compareTo(set(2, 3)));
	}

	@Test
	public void anEmptySideDecidesAlone() {
		assertEquals(-100, set().compareTo(set(1)));
		assertEquals(100, set(1).compareTo(set()));
		assertEquals(0, set().compareTo(set()));
	}

	@Test
	public void ordersByTheGivenComparatorOrByTheElementsOwnOrder() {
		ComparableTreeSet<Integer> reversed = new ComparableTreeSet<Integer>(Collections.<Integer> reverseOrder(),
				Arrays.asList(1, 2, 3));
		assertEquals(Arrays.asList(3, 2, 1), new ArrayList<Integer>(reversed));
		// A TreeSet takes its comparator only from a SortedSet, so 3, 2, 1 holds only if this set
		// hands its comparator on.
		assertEquals(Arrays.asList(3, 2, 1), new ArrayList<Integer>(new TreeSet<Integer>(reversed)));
		// Enum constants compare through Enum.compareTo, as 1, 3 against 2, 3 above.
		assertEquals(50, new ComparableTreeSet<TimeUnit>(Arrays.asList(TimeUnit.NANOSECONDS, TimeUnit.MILLISECONDS))
				.compareTo(new ComparableTreeSet<TimeUnit>(Arrays.asList(TimeUnit.MICROSECONDS, TimeUnit.MILLISECONDS))));
	}
}
