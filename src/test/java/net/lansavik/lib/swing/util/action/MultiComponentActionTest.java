/*
 * Checks the call order of MultiComponentAction through a subclass that records each hook in a
 * shared log. Each action in the list gets the component at the same index as its event source,
 * appendAction follows for that component, and the final action runs last with the event from
 * prepareActionEventForFinalAction.
 */
package net.lansavik.lib.swing.util.action;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JLabel;

import org.junit.Test;

public class MultiComponentActionTest {

	/**
	 * LoggingAction and every action made by logged write to this one list, so it records the
	 * whole sequence.
	 */
	private final List<String> log = new ArrayList<String>();

	/**
	 * Callers subclass MultiComponentAction; this one logs its hooks.
	 */
	private class LoggingAction extends MultiComponentAction {
		private static final long serialVersionUID = 1L;

		LoggingAction(List<Action> actions, List<Component> components) {
			super(logged("final"), actions, components);
		}

		@Override
		protected void appendAction(Component component) {
			log.add("append " + ((JLabel) component).getText());
		}

		@Override
		protected ActionEvent prepareActionEventForFinalAction(ActionEvent event) {
			// Replaces the source so the final action logs "prepared" instead of the button.
			return new ActionEvent(new JLabel("prepared"), event.getID(), "done");
		}
	}

	/**
	 * Logs its name and the text of the JLabel that is the event source, so the source must be a
	 * JLabel.
	 */
	private Action logged(final String name) {
		return new AbstractAction() {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				log.add(name + " " + ((JLabel) e.getSource()).getText());
			}
		};
	}

	@Test
	public void runsEachActionOnItsComponentThenTheFinalAction() {
		new LoggingAction(Arrays.asList(logged("one"), logged("two")),
				Arrays.<Component> asList(new JLabel("first"), new JLabel("second")))
				.actionPerformed(new ActionEvent(new JLabel("button"), ActionEvent.ACTION_PERFORMED, "go"));
		assertEquals(Arrays.asList("one first", "append first", "two second", "append second", "final prepared"), log);
	}

	/**
	 * Lists of unequal length are refused with IndexOutOfBoundsException in the constructor,
	 * before any event.
	 */
	@Test(expected = IndexOutOfBoundsException.class)
	public void listsOfDifferentSizesThrow() {
		new LoggingAction(Arrays.asList(logged("one")), Collections.<Component> emptyList());
	}
}
