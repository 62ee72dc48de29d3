/*
 * Exercises JLineDraw, built from four parallel coordinate lists and strokes given as index pairs
 * into them; here the first two lists hold each line's start and the last two its end. One test
 * reads back, through getAsteriskModel, the AllowedStrokeLineEnum value each line direction gets,
 * including after the static horizontal tolerance changes. Another shows which line lists and
 * stroke ranges the constructor refuses with IllegalArgumentException, and the last checks equals
 * and hashCode.
 */
package net.lansavik.lib.swing.util;

import static net.lansavik.lib.swing.util.AllowedStrokeLineEnum.A;
import static net.lansavik.lib.swing.util.AllowedStrokeLineEnum.B;
import static net.lansavik.lib.swing.util.AllowedStrokeLineEnum.C;
import static net.lansavik.lib.swing.util.AllowedStrokeLineEnum.D;
import static net.lansavik.lib.swing.util.AllowedStrokeLineEnum.E;
import static net.lansavik.lib.swing.util.AllowedStrokeLineEnum.F;
import static net.lansavik.lib.swing.util.AllowedStrokeLineEnum.G;
import static net.lansavik.lib.swing.util.AllowedStrokeLineEnum.H;
import static net.lansavik.lib.swing.util.AllowedStrokeLineEnum.I;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.lansavik.lib.data.Pair;

import org.junit.Test;

public class JLineDrawTest {

	/**
	 * Immutable list of n zeros, for coordinates whose value does not matter to a test.
	 */
	private static List<Integer> zeros(int n) {
		return Collections.nCopies(n, 0);
	}

	@SafeVarargs
	private static void assertRejected(int lines, List<Integer> y2, Pair<Integer, Integer>... strokes) {
		try {
			new JLineDraw(zeros(lines), zeros(lines), zeros(lines), y2, Arrays.asList(strokes));
			fail("accepted " + Arrays.asList(strokes));
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void classifiesEachDirectionOnScreen() {
		// From (0, 0) on screen, where y grows downward.
		List<Integer> x2 = Arrays.asList(10, -10, 0, 0, 10, -10, 10, -10, 0);
		List<Integer> y2 = Arrays.asList(0, 0, 10, -10, -10, 10, 10, -10, 0);
		JLineDraw draw = new JLineDraw(zeros(9), zeros(9), x2, y2, Arrays.asList(new Pair<Integer, Integer>(0, 8)));
		assertEquals(Arrays.asList(F, D, B, H, I, A, C, G, E), draw.getAsteriskModel());

		// A horizontal tolerance below the vertical one still leaves diagonals on both sides.
		JLineDraw.setHorizontalTolerance(Math.PI / 40);
		// The tolerance is static, so the finally block puts back π/20 and the changed value does
		// not reach later tests.
		try {
			draw = new JLineDraw(zeros(2), zeros(2), Arrays.asList(10, 10), Arrays.asList(-1, 1),
					Arrays.asList(new Pair<Integer, Integer>(0, 1)));
			assertEquals(Arrays.asList(I, C), draw.getAsteriskModel());
		} finally {
			JLineDraw.setHorizontalTolerance(Math.PI / 20);
		}
	}

	@Test
	public void linesAndStrokesMustAgree() {
		// Five lines split into strokes 0–1 and 2–4 are accepted.
		new JLineDraw(zeros(5), zeros(5), zeros(5), zeros(5),
				Arrays.asList(new Pair<Integer, Integer>(0, 1), new Pair<Integer, Integer>(2, 4)));
		// Fewer end y values than lines.
		assertRejected(5, zeros(4), new Pair<Integer, Integer>(0, 1));
		// End index 5 is past the last of five lines.
		assertRejected(5, zeros(5), new Pair<Integer, Integer>(0, 5));
		// Overlapping strokes.
		assertRejected(5, zeros(5), new Pair<Integer, Integer>(0, 1), new Pair<Integer, Integer>(0, 4));
		// A stroke whose start comes after its end.
		assertRejected(5, zeros(5), new Pair<Integer, Integer>(0, 2), new Pair<Integer, Integer>(3, 2));
	}

	@Test
	public void drawingsOfTheSameLinesAndStrokesAreEqual() {
		JLineDraw draw = new JLineDraw(zeros(2), zeros(2), Arrays.asList(1, 2), zeros(2),
				Arrays.asList(new Pair<Integer, Integer>(0, 1)));
		JLineDraw same = new JLineDraw(zeros(2), zeros(2), Arrays.asList(1, 2), zeros(2),
				Arrays.asList(new Pair<Integer, Integer>(0, 1)));
		// Equal coordinates and strokes make equal drawings with equal hash codes, and changing
		// one end x breaks equality.
		assertEquals(draw, same);
		assertEquals(draw.hashCode(), same.hashCode());
		assertNotEquals(draw, new JLineDraw(zeros(2), zeros(2), Arrays.asList(1, 3), zeros(2),
				Arrays.asList(new Pair<Integer, Integer>(0, 1))));
	}
}
