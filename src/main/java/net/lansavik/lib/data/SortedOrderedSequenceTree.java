package net.lansavik.lib.data;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;
import java.util.TreeSet;

/**
 * Data structure to manage a hierarchical storage used to retrieve final
 * elements by a tree route\sequence.
 * 
 * @param <E>
 *            Type of final elements to retrieve
 * @param <S>
 *            Type of the sequence elements, used to route
 */
public class SortedOrderedSequenceTree<S, E extends Comparable<E>> {

    private SortedOrderedSequenceTree<S, E> parent;
    private S sequenceValue;
    private Map<S, SortedOrderedSequenceTree<S, E>> subtrees;
    private NavigableSet<E> finalNodes;

    /**
     * Default constructor
     */
    public SortedOrderedSequenceTree() {
        subtrees = new HashMap<S, SortedOrderedSequenceTree<S, E>>();
        finalNodes = new TreeSet<E>();

        sequenceValue = null;
        parent = null;
    }

    /**
     * Adds a final node to the tree using the given sequence as route,
     * automatically creating all sub trees required
     * 
     * @param sequence
     * @param finalNode
     */
    public void add(List<S> sequence, E finalNode) {
        // Recursive: each call consumes one element of the sequence, creating the child if it is
        // missing. An empty sequence stores the node at this tree.
        if (sequence.size() > 0) {
            SortedOrderedSequenceTree<S, E> st = subtrees.get(sequence.get(0));
            if (st == null) {
                st = new SortedOrderedSequenceTree<S, E>();
                st.parent = this;
                st.sequenceValue = sequence.get(0);
                subtrees.put(sequence.get(0), st);
            }
            if (sequence.size() == 1) {
                st.addFinalNode(finalNode);
            } else {
                st.add(sequence.subList(1, sequence.size()), finalNode);
            }
        } else {
            addFinalNode(finalNode);
        }
    }

    /**
     * Returns an unmodifiable view of this tree inner sub trees.
     * 
     * @return unmodifiable view of this tree inner sub trees
     */
    public Map<S, SortedOrderedSequenceTree<S, E>> getSubTrees() {
        return Collections.unmodifiableMap(subtrees);
    }

    /**
     * Returns this tree final nodes.
     * 
     * @return a treeset containing all final nodes associated to this tree
     */
    public NavigableSet<E> getFinalNodes() {
        return finalNodes;
    }

    /**
     * Retrieves the sub tree selected by the given value in the routing tree
     * 
     * @param sequenceValue
     *            routing value
     * @return tree with sequenceValue as its routing value, null if none
     */
    public SortedOrderedSequenceTree<S, E> getSubTree(S sequenceValue) {
        return subtrees.get(sequenceValue);
    }

    /**
     * Returns the sequence value represented by this tree (the one used to get
     * to the current tree)
     * 
     * @return this tree sequence value
     */
    public S getSequenceValue() {
        return sequenceValue;
    }

    public SortedOrderedSequenceTree<S, E> getParent() {
        return parent;
    }

    /**
     * Adds as sub tree the given structure using the provided sequence value.
     * If an entry already exists for the given sequence value, adds all final
     * nodes of the given subtree to the existing entry. If the sortvalue
     * parameter is null, it uses the subtree sort value and if it does not
     * exist either, throws NullPointerException.
     * 
     * @param sequenceValue
     * @param subtree
     */
    public void addSubTree(S sequenceValue, SortedOrderedSequenceTree<S, E> subtree) {
        S tempSV = sequenceValue != null ? sequenceValue : subtree.sequenceValue;

        if (tempSV == null) {
            throw new NullPointerException("sortvalue and subtree.getSortValue() equals null, no sort information");
        }

        // When the key is already taken, only the final nodes are merged, and the TreeSet drops
        // duplicates. The given subtree's children are discarded.
        if (subtrees.get(tempSV) != null) {
            subtrees.get(tempSV).finalNodes.addAll(subtree.getFinalNodes());
        } else {
            subtree.parent = this;
            subtree.sequenceValue = tempSV;
            subtrees.put(tempSV, subtree);
        }
    }

    /**
     * Adds to this tree final node storage the given node
     * 
     * @param node
     * @return
     * @see {@link Set#add(Object)}
     */
    public boolean addFinalNode(E node) {

        return finalNodes.add(node);
    }

    /**
     * Removes, from this tree inner structure, the subtree selected by the
     * given sequenceValue
     * 
     * @param sequenceValue
     * @return {@link SortedOrderedSequenceTree} associated to the given
     *         sequenceValue as routing value, null otherwise
     * @see {@link Map#remove(Object)}
     */
    public SortedOrderedSequenceTree<S, E> removeSubTree(S sequenceValue) {
        return subtrees.remove(sequenceValue);
    }

    /**
     * Removes the given node from this tree final node collection
     * 
     * @param node
     * @see {@link Collection#remove(Object)}
     */
    public boolean removeFinalNode(E node) {
        return finalNodes.remove(node);
    }

    /**
     * Retrieves all final nodes that can be obtained following the route of the
     * given sequence
     * 
     * @param sequence
     *            to search
     * @return Set of final nodes of type E
     */
    public NavigableSet<E> search(List<S> sequence) {
        // A found path returns the live set. A missing path returns a new empty set, and adding to
        // that set does not affect the tree.
        if (sequence.size() == 0) {
            return finalNodes;
        } else {
            SortedOrderedSequenceTree<S, E> temp = subtrees.get(sequence.get(0));
            if (temp != null) {
                if (sequence.size() == 1) {
                    return temp.finalNodes;
                } else {
                    return temp.search(sequence.subList(1, sequence.size()));
                }
            } else {
                // empty set
                return new TreeSet<E>();
            }
        }
    }

    /**
     * Returns true if the given sequence path exists in the hierarchical
     * structure. That means that, at least, one final node can be reached using
     * the given sequence .
     * 
     * @param sequence
     * @return true if at least one final node exists, false otherwise
     */
    public boolean exists(List<S> sequence) {
        // A path made only of routing nodes, with no final nodes at its end, returns false.
        if (search(sequence).size() != 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((finalNodes == null) ? 0 : finalNodes.hashCode());
        result = prime * result + ((sequenceValue == null) ? 0 : sequenceValue.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Uses instanceof, so subclass instances can be equal to this class. Children and parent
        // are ignored, in line with hashCode.
        if (!(obj instanceof SortedOrderedSequenceTree)) {
            return false;
        }
        SortedOrderedSequenceTree<?, ?> other = (SortedOrderedSequenceTree<?, ?>) obj;
        if (finalNodes == null) {
            if (other.finalNodes != null)
                return false;
        } else if (!finalNodes.equals(other.finalNodes))
            return false;
        if (sequenceValue == null) {
            if (other.sequenceValue != null)
                return false;
        } else if (!sequenceValue.equals(other.sequenceValue))
            return false;
        return true;
    }

}
