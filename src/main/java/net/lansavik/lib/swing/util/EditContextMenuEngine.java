package net.lansavik.lib.swing.util;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.JTextComponent;

import net.lansavik.lib.locale.SwingMessages;
import net.lansavik.lib.locale.SwingMessagesEnums.ContextMenuEnums;
import net.lansavik.lib.locale.SwingMessagesEnums.ContextMenuEnums.EditMenu;
import net.lansavik.lib.swing.util.action.JComboBoxCopyTextAction;
import net.lansavik.lib.swing.util.action.JLabelCopyTextAction;
import net.lansavik.lib.swing.util.action.JListCopyTextAction;
import net.lansavik.lib.utils.SystemEnums.ISO639u30fc1;

/**
 * Keeps at most one popup per component and shows it through a single shared mouse listener; text
 * components, labels, combo boxes and lists are supported, checked in that order.
 */
public class EditContextMenuEngine
{
	private class ContextMenuMouseListener extends MouseAdapter
	{
		private final EditContextMenuEngine ecm;

		private ContextMenuMouseListener(EditContextMenuEngine ecm)
		{
			this.ecm = ecm;
		}

		/**
		 * Both press and release are handled because Swing reports the popup trigger on press on
		 * some platforms and on release on others.
		 */
		@Override
		public void mousePressed(MouseEvent e)
		{
			showContextMenu(e);
		}

		@Override
		public void mouseReleased(MouseEvent e)
		{
			showContextMenu(e);
		}

		private void showContextMenu(MouseEvent e)
		{
			// A component that carries the listener but has no registered menu, such as a combo
			// box's editor, gets a default menu built and cached here on the first press.
			JPopupMenu jpm = ecm.getContextMenu(e.getComponent());
			//Si el menú contextual está vacío
			if  (jpm == null)
			{
				jpm =
						ecm.createDefaultEditContextMenu(e.getComponent(), null, null);
				ecm.menus.put(e.getComponent(), jpm);
				// Building the menu gave the component this listener a second time.
				e.getComponent().removeMouseListener(this);
			}

			// jpm stays null for unsupported component types, and then nothing is shown.
			if (e.isPopupTrigger() && jpm != null)
			{
				// Focus moves first because the editor-kit text actions, when fired from a menu
				// item, act on the focused text component.
				e.getComponent().requestFocus();
				jpm.show(e.getComponent(), e.getX(), e.getY());
				jpm.setVisible(true);
			}
		}
	}

	private static final long                                        serialVersionUID = -5221367951857450395L;

	/**
	 * One entry per component; registering again replaces the earlier menu.
	 */
	private final Map<Component, JPopupMenu>                         menus;

	private final Map<ContextMenuEnums.EditMenu, String>             messages;

	/**
	 * A single listener instance is shared by every tracked component.
	 */
	private final EditContextMenuEngine.ContextMenuMouseListener cmml;

	public EditContextMenuEngine(ISO639u30fc1 messageLang)
	{
		this.messages =
				SwingMessages.getLocalizedMessages(messageLang).getContextMenuEditMessages();
		this.menus = new HashMap<Component, JPopupMenu>();
		this.cmml = new EditContextMenuEngine.ContextMenuMouseListener(this);
	}

	/**
	 * Add default edit menu to the component.
	 * 
	 * @param c component to track and put the popup menu.
	 * @return default menu added to component, or null if the component type is not supported.
	 */
	public JPopupMenu addContextMenu(JComponent c)
	{
		return this.addContextMenu(c, null, null);
	}

	/**
	 * Add default edit menu to the component, replacing the action of the
	 * entry given by <strong>em</strong> with <strong>atc</strong>.
	 * 
	 * @param c
	 *            component to track and put the popup menu.
	 * @param em
	 *            entry of the menu whose action is replaced.
	 * @param atc
	 *            replacement action.
	 * @return default menu added to component, or null if the component type is not supported.
	 */
	public JPopupMenu addContextMenu(JComponent c, EditMenu em, Action atc)
	{
		// With em or atc null, every entry keeps its default action.
		JPopupMenu jpm =
				this.createDefaultEditContextMenu(c, em, atc);
		if (jpm != null)
		{
			c.add(jpm);
			// The map is only written for supported types, so getContextMenu stays null for the
			// rest.
			this.menus.put(c, jpm);
		}
		return jpm;
	}

	/**
	 * Add custom menu to component.
	 * 
	 * @param c
	 *            component to track and put the popup menu.
	 * @param jpm
	 *            popup menu to add to component
	 * @return popup menu added to component.
	 */
	public JPopupMenu addContextMenu(JComponent c, JPopupMenu jpm)
	{
		if (jpm != null)
		{
			c.add(jpm);
			this.menus.put(c, jpm);
			// The shared listener shows the menu; a component registered before already has it.
			if (!Arrays.asList(c.getMouseListeners()).contains(this.cmml))
			{
				c.addMouseListener(this.cmml);
			}
		}
		return jpm;
	}

	/**
	 * Checks if there is a replacement for the default action of an entry.
	 */
	private Action checkReplacement(ContextMenuEnums.EditMenu emDefault,
			Action atcDefault, ContextMenuEnums.EditMenu emReplace, Action atcReplace)
	{
		// The replacement applies only to the entry equal to emReplace, and only when atcReplace
		// is non-null; every other case keeps the default.
		if (emReplace == null || emDefault == null || !emDefault.equals(emReplace))
		{
			// Not replacement for edit default actions is needed. Using the
			// default ones
			return atcDefault;
		}
		else if (atcReplace != null)
		{
			// Replacement for default fonction is given
			return atcReplace;
		}
		else
		{
			// Using the default fonction
			return atcDefault;
		}
	}

	private JPopupMenu createDefaultEditContextMenu(Component c,
			ContextMenuEnums.EditMenu em, Action atc)
	{
		JPopupMenu jpm = null;

		if (c instanceof JTextComponent)
		{
			jpm = new JPopupMenu();
			JTextComponent jtc = (JTextComponent) c;

			// Defaults come from the component's own action map, so they follow whatever that
			// component has bound.
			ActionMap actionMap = jtc.getActionMap();

			Action copyAction =
					this.checkReplacement(EditMenu.COPY, actionMap.get(DefaultEditorKit.copyAction),
							em, atc);
			Action pasteAction =
					this.checkReplacement(EditMenu.PASTE, actionMap.get(DefaultEditorKit.pasteAction),
							em, atc);
			Action cutAction =
					this.checkReplacement(EditMenu.CUT, actionMap.get(DefaultEditorKit.cutAction), em,
							atc);
			Action selectAllAction =
					this.checkReplacement(EditMenu.SELECT_ALL,
							actionMap.get(DefaultEditorKit.selectAllAction), em, atc);
			// Items are always added as Cut, Copy, Paste, Select All; setText replaces the
			// action's own name with the localized label.
			JMenuItem jmCut = new JMenuItem(cutAction);
			jmCut.setText(this.messages.get(EditMenu.CUT));
			jpm.add(jmCut);
			JMenuItem jmCopy = new JMenuItem(copyAction);
			jmCopy.setText(this.messages.get(EditMenu.COPY));
			jpm.add(jmCopy);
			JMenuItem jmPaste = new JMenuItem(pasteAction);
			jmPaste.setText(this.messages.get(EditMenu.PASTE));
			jpm.add(jmPaste);

			JMenuItem jmSelectAll = new JMenuItem(selectAllAction);
			jmSelectAll.setText(this.messages.get(EditMenu.SELECT_ALL));
			jpm.add(jmSelectAll);
			jtc.addMouseListener(this.cmml);
		}
		else if (c instanceof JLabel)
		{
			jpm = new JPopupMenu();
			JLabel jl = (JLabel) c;

			Action copyAction =
					this.checkReplacement(EditMenu.COPY, new JLabelCopyTextAction(jl), em, atc);
			JMenuItem jmCopy = new JMenuItem(copyAction);
			jmCopy.setText(this.messages.get(EditMenu.COPY));
			jpm.add(jmCopy);

			jl.addMouseListener(this.cmml);
		}
		else if (c instanceof JComboBox<?>)
		{
			jpm = new JPopupMenu();
			JComboBox<?> jcb = (JComboBox<?>) c;

			Action copyAction =
					this.checkReplacement(EditMenu.COPY, new JComboBoxCopyTextAction(jcb), em, atc);
			JMenuItem jmCopy = new JMenuItem(copyAction);
			jmCopy.setText(this.messages.get(EditMenu.COPY));
			jpm.add(jmCopy);

			// Requires the combo's editor component to be a JTextComponent; otherwise this cast
			// throws ClassCastException.
			JTextComponent editableCBComp =
					(JTextComponent) jcb.getEditor().getEditorComponent();
			editableCBComp.addMouseListener(this.cmml);
			// The listener goes on both the editor and the combo, since presses on the editor are
			// not delivered to the combo.
			jcb.addMouseListener(this.cmml);
		}
		else if (c instanceof JList<?>)
		{
			jpm = new JPopupMenu();
			JList<?> jl = (JList<?>) c;

			Action copyAction =
					this.checkReplacement(EditMenu.COPY, new JListCopyTextAction(jl, "\r\n"), em, atc);
			JMenuItem jmCopy = new JMenuItem(copyAction);
			jmCopy.setText(this.messages.get(EditMenu.COPY));
			jpm.add(jmCopy);

			jl.addMouseListener(this.cmml);
		}
		return jpm;
	}

	/**
	 * Null when no menu has been registered for c.
	 */
	public JPopupMenu getContextMenu(Component c)
	{
		return this.menus.get(c);
	}
}
