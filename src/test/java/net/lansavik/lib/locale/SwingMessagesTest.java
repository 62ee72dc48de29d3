/*
 * Checks the edit-menu texts for English and Spanish, and the error for a language that has none.
 * texts joins the four entries in a fixed order as a list string, so one assertion covers all of
 * them.
 */
package net.lansavik.lib.locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Map;

import net.lansavik.lib.exceptions.NoSuchMessage;
import net.lansavik.lib.locale.SwingMessagesEnums.ContextMenuEnums.EditMenu;
import net.lansavik.lib.utils.SystemEnums.ISO639u30fc1;

import org.junit.Test;

public class SwingMessagesTest {

	private static String texts(ISO639u30fc1 lang) {
		Map<EditMenu, String> messages = SwingMessages.getLocalizedMessages(lang).getContextMenuEditMessages();
		return Arrays.asList(messages.get(EditMenu.COPY), messages.get(EditMenu.CUT), messages.get(EditMenu.PASTE),
				messages.get(EditMenu.SELECT_ALL)).toString();
	}

	@Test
	public void editMenuTextsInEnglishAndSpanish() {
		assertEquals("[Copy, Cut, Paste, Select all]", texts(ISO639u30fc1.EN));
		assertEquals("[Copiar, Cortar, Pegar, Seleccionar todo]", texts(ISO639u30fc1.ES));
	}

	@Test
	public void aLanguageWithoutTextsThrows() {
		try {
			SwingMessages.getLocalizedMessages(ISO639u30fc1.FR);
			fail("no French texts");
		} catch (NoSuchMessage expected) {
			// String concatenation puts the enum constant's name, FR, into the message.
			assertEquals("No messages for language FR", expected.getMessage());
		}
	}
}
