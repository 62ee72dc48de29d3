/*
 * Checks Random: generateNumber stays in its range, swapPositionsRandomly keeps the same elements,
 * and generateRandomBitDistribution sets a share of the bits and refuses shares outside 0 to 1.
 */
package net.lansavik.lib.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.BitSet;

import org.junit.Test;

public class RandomTest {

	@Test
	public void drawsWithinTheRangeAndKeepsTheElements() {
		for (int i = 0; i < 200; i++) {
			int n = Random.generateNumber(2, 5);
			// The upper bound is left out, so only 2, 3 or 4 may come.
			assertTrue(n >= 2 && n < 5);
		}
		// With equal bounds that single value is returned.
		assertEquals(7, Random.generateNumber(7, 7));

		Integer[] swapped = Random.swapPositionsRandomly(new Integer[] { 1, 2, 3, 4, 5 });
		Arrays.sort(swapped);
		assertEquals(Arrays.asList(1, 2, 3, 4, 5), Arrays.asList(swapped));
	}

	// Bits are drawn until the share is reached, so a broken stop rule loops for ever.
	@Test(timeout = 10000)
	public void bitDistributionSetsTheShareAndRefusesOthers() {
		BitSet bits = Random.generateRandomBitDistribution(10, 0.25f);
		// 10 * 0.25 = 2.5 and three bits come out, so the half is rounded up.
		assertEquals(3, bits.cardinality());
		// length() is one past the highest set bit, so every set bit lies below 10.
		assertTrue(bits.length() <= 10);
		assertEquals(0, Random.generateRandomBitDistribution(10, 0).cardinality());
		assertEquals(10, Random.generateRandomBitDistribution(10, 1).cardinality());
		for (float share : new float[] { 1.01f, -0.1f }) {
			try {
				Random.generateRandomBitDistribution(10, share);
				fail("share " + share);
			} catch (IllegalArgumentException expected) {
			}
		}
	}
}
