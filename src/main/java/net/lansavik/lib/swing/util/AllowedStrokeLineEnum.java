package net.lansavik.lib.swing.util;

import java.io.Serializable;

/**
 * Posible values for lines in bidimensional draw that are represented as asterisk with nine points.
 */
public enum AllowedStrokeLineEnum implements Serializable
{
	/**
	 * Nine values; JLineDraw.lineToAsteriskModel returns E when no angle range matches.
	 */
	A, B, C, D, E, F, G, H, I;

}
