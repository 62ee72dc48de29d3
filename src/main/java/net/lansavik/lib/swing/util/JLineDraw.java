package net.lansavik.lib.swing.util;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import net.lansavik.lib.data.Pair;

/**
 * Drawed strokes in collection of lines defined for the represent similar to an asterisk.
 */
public class JLineDraw
{

	/**
	 * Angle tolerances, in radians, for horizontal and vertical lines
	 */

	public static double        horAngleTolerance = Math.PI / 20;

	/**
	 * Tolerances are static, so a change affects every instance and every later classification;
	 * the default PI/20 is 9 degrees.
	 */
	public static double        verAngleTolerance = Math.PI / 20;

	private final List<Line2D>               lines;

	private final List<Pair<Integer, Integer>> strokes;

	public static Double getHorizontalTolerance()
	{
		return JLineDraw.horAngleTolerance;
	}

	public static Double getVerticalTolerance()
	{
		return JLineDraw.verAngleTolerance;
	}

	/**
	 * Translate line to the allowed asterisk model interpretation
	 */
	public static AllowedStrokeLineEnum lineToAsteriskModel(Line2D line)
	{

		AllowedStrokeLineEnum lineType;
		// A vertical line gives an infinite slope, and atan returns ±PI/2. A zero-length line
		// gives 0/0, a NaN angle that fails every range test and ends as E.
		Double slope = (line.getY2() - line.getY1()) / (line.getX2() - line.getX1());
		Double angle = Math.atan(slope);
		// Maps the angle to the range [0, PI)
		if (angle < 0)
		{
			// atan yields (-PI/2, PI/2]; the shift maps it to [0, PI) and loses direction, which
			// leftToRight and upToDown restore. Example: slope -1 gives -PI/4, shifted to 3PI/4.
			angle += Math.PI;
		}

		Boolean leftToRight = line.getX1() - line.getX2() < 0;
		// With y negated as the constructor does, upToDown means the stroke runs down the screen.
		Boolean upToDown = line.getY1() - line.getY2() > 0;

		if (0.0 <= angle && angle <= 0.0 + JLineDraw.horAngleTolerance
				|| Math.PI - JLineDraw.horAngleTolerance <= angle
						&& angle <= Math.PI)
		{
			if (leftToRight)
			{
				lineType = AllowedStrokeLineEnum.F;
			}
			else
			{
				lineType = AllowedStrokeLineEnum.D;
			}
		}
		else if (0.0 + JLineDraw.horAngleTolerance < angle
				&& angle < Math.PI / 2
						- JLineDraw.verAngleTolerance)
		{
			if (leftToRight)
			{
				lineType = AllowedStrokeLineEnum.I;
			}
			else
			{
				lineType = AllowedStrokeLineEnum.A;
			}
		}
		else if (Math.PI / 2 - JLineDraw.verAngleTolerance <= angle
				&& angle <= Math.PI / 2
						+ JLineDraw.verAngleTolerance)
		{
			if (upToDown)
			{
				lineType = AllowedStrokeLineEnum.B;
			}
			else
			{
				lineType = AllowedStrokeLineEnum.H;
			}
		}
		else if (Math.PI / 2 + JLineDraw.verAngleTolerance < angle
				&& angle < Math.PI - JLineDraw.horAngleTolerance)
		{
			if (leftToRight)
			{
				lineType = AllowedStrokeLineEnum.C;
			}
			else
			{
				lineType = AllowedStrokeLineEnum.G;
			}
		}
		else
		{
			// Undefined angle, e.g. a zero-length line
			lineType = AllowedStrokeLineEnum.E;
		}

		return lineType;
	}

	public static void setHorizontalTolerance(Double tolerance)
	{
		// Negative values count by their magnitude; a null argument throws NullPointerException on
		// unboxing.
		JLineDraw.horAngleTolerance = Math.abs(tolerance);
	}

	public static void setVerticalTolerance(Double tolerance)
	{
		JLineDraw.verAngleTolerance = Math.abs(tolerance);
	}

	/**
	 * Collection of lines that defines bidimensional draw with four list of starting and ending points.
	 * 
	 * @param strokes
	 *        mark of strokes in list of lines.
	 */
	public JLineDraw(final List<Integer> x1, final List<Integer> y1, final List<Integer> x2,
			final List<Integer> y2, final List<Pair<Integer, Integer>> strokes)
	{

		// Validation runs before any field is set, so an invalid draw is never built.
		if (!this.checkIntegrity(x1, y1, x2, y2, strokes))
		{
			throw new IllegalArgumentException(
					"There doesn't exist integrity between lines and strokes definitions");
		}

		this.lines = new ArrayList<Line2D>();
		// The strokes list is kept by reference, and getStrokes returns that same list.
		this.strokes = strokes;
		for (int i = 0; i < x1.size(); i++)
		{
			// y is negated so screen coordinates, which grow downward, become y-up before angles
			// are measured.
			this.lines.add(new Line2D.Float(x1.get(i), (-1) * y1.get(i), x2.get(i), (-1) * y2.get(i)));
		}

	}

	/**
	 * Check lines and strokes integrity.
	 */
	private boolean checkIntegrity(List<Integer> x1,
			List<Integer> y1, List<Integer> x2, List<Integer> y2,
			List<Pair<Integer, Integer>> strokes)
	{
		// Rules: the four coordinate lists have equal size and strokes has at least one pair,
		// since get(0) throws otherwise. Every stroke end is below the line count. Both ends
		// strictly increase from pair to pair. Example: 5 lines with (0,1),(2,4) pass; (0,1),(0,4)
		// fails.
		boolean integrity = (x1.size() == y1.size()) && (x1.size() == x2.size())
				&& (x1.size() == y2.size());

		if (integrity)
		{
			Integer size = x1.size();
			integrity = integrity && (strokes.get(0).getFirst() < size);
			integrity = integrity && (strokes.get(0).getSecond() < size);

			Integer prevBeginStroke = strokes.get(0).getFirst();
			Integer prevEndStroke = strokes.get(0).getSecond();

			for (int i = 1; i < strokes.size() && integrity; i++)
			{
				integrity = integrity && (strokes.get(i).getFirst() < size);
				integrity = integrity && (strokes.get(i).getSecond() < size);
				integrity =
						integrity && (strokes.get(i).getFirst() > prevBeginStroke);
				integrity = integrity && (strokes.get(i).getSecond() > prevEndStroke);
				prevBeginStroke = strokes.get(i).getFirst();
				prevEndStroke = strokes.get(i).getSecond();
			}
		}
		return integrity;
	}
	
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (obj == null)
		{
			return false;
		}
		if (this.getClass() != obj.getClass())
		{
			return false;
		}
		final JLineDraw other = (JLineDraw) obj;
		if (this.lines == null)
		{
			if (other.lines != null)
			{
				return false;
			}
		}
		else if (!this.points().equals(other.points()))
		{
			return false;
		}
		if (this.strokes == null)
		{
			if (other.strokes != null)
			{
				return false;
			}
		}
		else if (!this.strokes.equals(other.strokes))
		{
			return false;
		}
		return true;
	}

	/**
	 * Converts bidimensional draw to asterisk model, one value per line.
	 */
	public List<AllowedStrokeLineEnum> getAsteriskModel()
	{
		// Uses the current static tolerances, so the result can change after the setters are
		// called.
		List<AllowedStrokeLineEnum> model = new ArrayList<AllowedStrokeLineEnum>();
		for (Line2D line : this.lines)
		{
			model.add(lineToAsteriskModel(line));
		}

		return model;
	}

	public List<Pair<Integer, Integer>> getStrokes()
	{
		return this.strokes;
	}

	/**
	 * Line2D keeps Object's equals and hashCode, so lines are compared by their end points.
	 */
	private List<Point2D> points()
	{
		List<Point2D> points = new ArrayList<Point2D>();
		for (Line2D line : this.lines)
		{
			points.add(line.getP1());
			points.add(line.getP2());
		}
		return points;
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result =
				prime * result + ((this.lines == null) ? 0 : this.points().hashCode());
		result =
				prime * result + ((this.strokes == null) ? 0 : this.strokes.hashCode());
		return result;
	}

	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("JLineDraw [lines=");
		builder.append(this.lines);
		builder.append(", strokes=");
		builder.append(this.strokes);
		builder.append("]");
		return builder.toString();
	}

}
