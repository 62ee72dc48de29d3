/*
 * Checks Strings helpers: splitting into characters, padding at the head or tail by a count, and
 * keeping only digits, with a minus sign allowed only at the front.
 */
package net.lansavik.lib.string;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class StringsTest {

	@Test
	public void splitsAndFills() {
		assertEquals(Arrays.asList('a', 'b'), Strings.toCharacters("ab"));
		assertEquals("007", Strings.fillHead("7", '0', 2));
		assertEquals("7--", Strings.fillTail("7", '-', 2));
		// A negative count adds nothing.
		assertEquals("7", Strings.fillHead("7", '0', -1));
	}

	@Test
	public void trimToDecimalNumericKeepsOnlyALeadingMinus() {
		assertEquals("-123", Strings.trimToDecimalNumeric("-1a2-3"));
		assertEquals("12", Strings.trimToDecimalNumeric("a-12"));
		assertEquals("15", Strings.trimToDecimalNumeric("1.5"));
		// A lone minus with no digits after it gives the empty string.
		assertEquals("", Strings.trimToDecimalNumeric("-"));
	}
}
