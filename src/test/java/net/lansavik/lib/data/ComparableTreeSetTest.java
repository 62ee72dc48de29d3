package net.lansavik.lib.data;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class ComparableTreeSetTest {

	private static ComparableTreeSet<Integer> set(Integer... elements) {
		return new ComparableTreeSet<Integer>(Arrays.asList(elements));
	}

	@Test
	public void ranksSetsFromMinus100To100() {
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
}
