/*
 * Static string helpers: boxing a string's characters into a linked list, padding with a repeated
 * character at either end, and stripping a string down to its digits.
 */
package net.lansavik.lib.string;

import java.util.LinkedList;

public class Strings {
  public static LinkedList<Character> toCharacters(String input) {
    LinkedList<Character> chars = new LinkedList<Character>();
    for (Character c : input.toCharArray()) {
      chars.add(c);
    }

    return chars;
  }

  /**
   * Prepends amount copies of fill; zero or a negative amount returns s unchanged, and fillTail
   * below does the same at the end.
   */
  public static String fillHead(String s, char fill, int amount) {
    StringBuilder strb = new StringBuilder();
    for (int i = 0; i < amount; i++) {
      strb.append(fill);
    }
    strb.append(s);

    return strb.toString();
  }

  public static String fillTail(String s, char fill, int amount) {
    StringBuilder strb = new StringBuilder(s);
    for (int i = 0; i < amount; i++) {
      strb.append(fill);
    }

    return strb.toString();
  }

  /**
   * Keeps only digits, plus a leading minus sign when a digit follows it directly, so a decimal
   * point is dropped too. Example: "-1.5x" gives "-15" and "a-12" gives "12".
   */
  public static String trimToDecimalNumeric(String toTrim) {
    StringBuilder sb = new StringBuilder();
    char[] charArray = toTrim.toCharArray();
    int i = 0;
    if (charArray.length > 1 && charArray[0] == '-' && Character.isDigit(charArray[1])) {
      sb.append('-');
      sb.append(charArray[1]);
      i = 2;
    }
    if (charArray.length > 0) {
      for (; i < charArray.length; i++) {
        if (Character.isDigit(charArray[i])) {
          sb.append(charArray[i]);
        }
      }
    }

    return sb.toString();
  }
}
