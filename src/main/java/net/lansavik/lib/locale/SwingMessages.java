/*
 * Builds the edit context-menu texts for one language. getLocalizedMessages picks the language
 * with a switch and passes four strings to the private constructor, which files them in an EnumMap
 * keyed by the EditMenu entries. Only EN and ES have texts; any other constant of the language
 * enum ends in NoSuchMessage.
 */
package net.lansavik.lib.locale;

import java.util.EnumMap;
import java.util.Map;

import net.lansavik.lib.exceptions.NoSuchMessage;
import net.lansavik.lib.locale.SwingMessagesEnums.ContextMenuEnums.EditMenu;
import net.lansavik.lib.utils.SystemEnums.ISO639u30fc1;

/**
 * Texts of the Swing components, held here for English and Spanish.
 */
public class SwingMessages {
  private final Map<EditMenu, String> contextMenuEditMessages =
      new EnumMap<EditMenu, String>(EditMenu.class);

  private SwingMessages(String copy, String cut, String paste, String selectAll) {
    contextMenuEditMessages.put(EditMenu.COPY, copy);
    contextMenuEditMessages.put(EditMenu.CUT, cut);
    contextMenuEditMessages.put(EditMenu.PASTE, paste);
    contextMenuEditMessages.put(EditMenu.SELECT_ALL, selectAll);
  }

  /**
   * @throws NoSuchMessage
   *           when the language has no texts
   */
  public static SwingMessages getLocalizedMessages(ISO639u30fc1 lang) {
    switch (lang) {
      case EN:
        return new SwingMessages("Copy", "Cut", "Paste", "Select all");
      case ES:
        return new SwingMessages("Copiar", "Cortar", "Pegar", "Seleccionar todo");
      default:
        throw new NoSuchMessage("No messages for language " + lang);
    }
  }

  /**
   * Gives the map field itself, so a change a caller makes to it shows in this object too.
   */
  public Map<EditMenu, String> getContextMenuEditMessages() {
    return contextMenuEditMessages;
  }
}
