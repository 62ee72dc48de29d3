/*
 * Builds popup menus whose text is in a chosen language: createJPopMenu stores the language in a
 * CreatePopMenu, and its method then makes a one-entry menu whose copy item runs a
 * JLabelMultiCopyAction over the given labels and delimiter.
 */
package net.lansavik.lib.swing.util;

import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import net.lansavik.lib.locale.SwingMessages;
import net.lansavik.lib.locale.SwingMessagesEnums.ContextMenuEnums;
import net.lansavik.lib.swing.util.action.JLabelMultiCopyAction;
import net.lansavik.lib.utils.SystemEnums.ISO639u30fc1;

public class SWINGComponentFactory
{

	public static CreatePopMenu createJPopMenu(ISO639u30fc1 lang)
	{
		return new CreatePopMenu(lang);

	}

	public static class CreatePopMenu
	{
		private ISO639u30fc1 lang;

		private CreatePopMenu(ISO639u30fc1 lang)
		{
			this.lang = lang;
		}

		public JPopupMenu createLabelMultiCopyPopMenu(
				JComponent c, List<JLabel> textsC, String delimiter)
		{
			JLabelMultiCopyAction mca =
					new JLabelMultiCopyAction(textsC, delimiter);
			JPopupMenu jpm = new JPopupMenu();
			JMenuItem jmi = new JMenuItem(mca);
			// The entry text is looked up on every call, taking the copy label from that
			// language's edit messages.
			jmi.setText(SwingMessages.getLocalizedMessages(
					this.lang).getContextMenuEditMessages().get(ContextMenuEnums.EditMenu.COPY));
			jpm.add(jmi);

			return jpm;
		}

	}

}
