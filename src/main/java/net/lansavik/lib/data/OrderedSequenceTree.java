package net.lansavik.lib.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * A prefix tree keyed by sequence values, where each node holds a list of final nodes. The linked
 * flag picks LinkedList or ArrayList, and child nodes created by add inherit it.
 */
public class OrderedSequenceTree<S, E> {
	private OrderedSequenceTree<S, E> parent;
	private S sequenceValue;
	private Map<S, OrderedSequenceTree<S, E>> subtrees;
	private List<E> finalNodes;
	private boolean isLinked;

	public OrderedSequenceTree(boolean linked) {
		this.isLinked = linked;
		subtrees = new HashMap<S, OrderedSequenceTree<S, E>>();
		if (linked) {
			finalNodes = new LinkedList<E>();
		} else {
			finalNodes = new ArrayList<E>();
		}
		sequenceValue = null;
		parent = null;
	}

	/**
	 * Missing nodes along the path are created. An empty sequence stores the value at this node.
	 * For example, add([a,b], x) creates a then b, and appends x to b's list.
	 */
	public void add(List<S> sequence, E finalNode) {
		if (sequence.size() > 0) {
			OrderedSequenceTree<S, E> st = subtrees.get(sequence.get(0));

			if (st == null) {
				st = new OrderedSequenceTree<S, E>(isLinked);
				st.parent = this;
				st.sequenceValue = sequence.get(0);
				subtrees.put(sequence.get(0), st);
			}

			if (sequence.size() == 1) {
				st.addFinalNode(finalNode);
			} else {
				// subList is a view, so the caller's list must not be structurally changed while
				// the recursion runs.
				st.add(sequence.subList(1, sequence.size()), finalNode);
			}
		} else {
			addFinalNode(finalNode);
		}
	}

	public Map<S, OrderedSequenceTree<S, E>> getSubTrees() {
		return Collections.unmodifiableMap(subtrees);
	}

	/**
	 * Returns the live list, so changes to it alter this node.
	 */
	public List<E> getFinalNodes() {
		return finalNodes;
	}

	public OrderedSequenceTree<S, E> getSubTree(S sequenceValue) {
		return subtrees.get(sequenceValue);
	}

	public S getSequenceValue() {
		return sequenceValue;
	}

	public OrderedSequenceTree<S, E> getParent() {
		return parent;
	}

	/**
	 * Adds a subtree to the OrderedSequenceTree under the specified sequence value.
	 * If the sequence value parameter is null, the subtree's own sequence value is used to place it.
	 * If a subtree already exists in the selected location, the final nodes of the new subtree are appended to its final nodes.
	 * 
	 * @param sequenceValue the sequence value under which the subtree is placed
	 * @param subtree the subtree to add to the tree
	 * @throws NullPointerException if sequenceValue and the subtree's sequence value are both null (no sort information was provided)
	 */
	public void addSubTree(S sequenceValue, OrderedSequenceTree<S, E> subtree) {
		S tempSV = sequenceValue != null ? sequenceValue : subtree.sequenceValue;

		if (tempSV == null) {
			throw new NullPointerException("sortvalue and subtree.getSortValue() equals null, no sort information");
		}

		if (subtrees.get(tempSV) != null) {
			// Only the final nodes are merged. The given subtree's children are dropped, and it is
			// not re-parented.
			subtrees.get(tempSV).finalNodes.addAll(subtree.getFinalNodes());
		} else {
			subtree.parent = this;
			subtree.sequenceValue = tempSV;
			subtrees.put(tempSV, subtree);
		}
	}

	public E setFinalNode(int index, E element) {
		return finalNodes.set(index, element);
	}

	public boolean addFinalNode(E node) {
		return finalNodes.add(node);
	}

	public OrderedSequenceTree<S, E> removeSubTree(S sequenceValue) {
		return subtrees.remove(sequenceValue);
	}

	public E removeFinalNode(int index) {
		return finalNodes.remove(index);
	}

	public boolean removeFinalNode(E node) {
		return finalNodes.remove(node);
	}

	public List<E> search(List<S> sequence) {
		if (sequence.size() == 0) {
			// Returns the node's live list. A missing path returns a new empty list, so a missing
			// path and an empty node look the same.
			return finalNodes;
		} else {
			OrderedSequenceTree<S, E> temp = subtrees.get(sequence.get(0));

			if (temp != null) {
				if (sequence.size() == 1) {
					return temp.finalNodes;
				} else {
					return temp.search(sequence.subList(1, sequence.size()));
				}
			} else {
				return new ArrayList<E>();
			}
		}
	}

	/**
	 * True only when the matched node holds at least one final node.
	 */
	public boolean exits(List<S> sequence) {
		if (search(sequence).size() != 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Ignores parent and subtrees. Two nodes with equal final nodes, flag and value are equal
	 * whatever their children are.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((finalNodes == null) ? 0 : finalNodes.hashCode());
		result = prime * result + (isLinked ? 1231 : 1237);
		result = prime * result + ((sequenceValue == null) ? 0 : sequenceValue.hashCode());
		return result;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		OrderedSequenceTree other = (OrderedSequenceTree) obj;
		if (finalNodes == null) {
			if (other.finalNodes != null)
				return false;
		} else if (!finalNodes.equals(other.finalNodes))
			return false;
		if (isLinked != other.isLinked)
			return false;
		if (sequenceValue == null) {
			if (other.sequenceValue != null)
				return false;
		} else if (!sequenceValue.equals(other.sequenceValue))
			return false;
		return true;
	}
}
