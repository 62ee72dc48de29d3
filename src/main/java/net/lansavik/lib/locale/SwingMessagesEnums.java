/*
 * Nests the four edit actions as an enum inside two holder classes.
 */
package net.lansavik.lib.locale;

public class SwingMessagesEnums {
  public static class ContextMenuEnums {
    public enum EditMenu {
      COPY, CUT, PASTE, SELECT_ALL
    }
  }
}
