/*
 * Checks UByte, whose arithmetic wraps every result into 0 to 255, and whose subtract gives the
 * distance between the two values.
 */
package net.lansavik.lib.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UByteTest {

	@Test
	public void arithmeticWrapsModulo256() {
		// 300 - 256 = 44.
		assertEquals(44, new UByte(300).intValue());
		// -1 wraps to 255.
		assertEquals(255, new UByte(-1).intValue());
		// 200 + 100 = 300 wraps to 44.
		assertEquals(new UByte(44), new UByte(200).add(new UByte(100)));
		// 16 * 16 = 256 wraps to 0, and square gives the same.
		assertEquals(new UByte(0), new UByte(16).multiply(new UByte(16)));
		assertEquals(new UByte(0), new UByte(16).square());
		assertEquals(new UByte(6), new UByte(12).gcd(new UByte(18)));
		// A gcd with 0 gives the other value, 12.
		assertEquals(new UByte(12), new UByte(12).gcd(new UByte(0)));
		// 2 to the 8th is 256, which wraps to 0.
		assertEquals(new UByte(0), new UByte(2).pow(8));
		// Past the int range too.
		assertEquals(new UByte(43), new UByte(3).pow(31));
		assertEquals(new UByte(3), new UByte(255).divide(new UByte(85)));
		assertEquals(new UByte(2), new UByte(17).mod(new UByte(5)));
	}

	@Test
	public void subtractGivesTheAbsoluteDifference() {
		// 3 - 5 gives 2, the same as 5 - 3, rather than wrapping to 254.
		assertEquals(new UByte(2), new UByte(3).subtract(new UByte(5)));
		assertEquals(new UByte(2), new UByte(5).subtract(new UByte(3)));
	}
}
