/*
 * Runs a list of actions, each against its matching component, then forwards one final event to a
 * target action. The same event object is reused: its source is switched to each component in
 * turn, and after each action the subclass hook appendAction receives that component. Subclasses
 * then build the event passed to the final target.
 */
package net.lansavik.lib.swing.util.action;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

public abstract class MultiComponentAction extends AbstractAction {

	private static final long serialVersionUID = -224352238973810520L;

	private Action sendTo;

	private List<Action> actions;

	private List<Component> components;

	public MultiComponentAction(Action sendTo, List<Action> actions,
			List<Component> components) {
		// Actions and components are paired by index, so the two lists must have the same length.
		if (actions.size() != components.size())
			throw new IndexOutOfBoundsException(
					"size mismatch between action list and component list");
		this.sendTo = sendTo;
		this.actions = actions;
		this.components = components;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		for (int i = 0; i < actions.size(); i++) {
			e.setSource(components.get(i));
			actions.get(i).actionPerformed(e);
			appendAction(components.get(i));
		}
		// With empty lists the final action still runs, and the event keeps its original source.
		sendTo.actionPerformed(prepareActionEventForFinalAction(e));
	}

	protected abstract void appendAction(Component component);

	protected abstract ActionEvent prepareActionEventForFinalAction(
			ActionEvent event);
}
