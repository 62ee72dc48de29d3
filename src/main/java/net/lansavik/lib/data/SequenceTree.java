package net.lansavik.lib.data;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Data structure to manage a hierarchical storage used to retrieve final
 * elements by a tree route.
 * 
 * @param <E>
 *            Type of final elements to retrieve
 * @param <S>
 *            Type of the sequence elements used to route
 */
public class SequenceTree<S, E> implements Externalizable, Iterable<SequenceTree<S, E>> {

    private static final long serialVersionUID = 3402834272156144704L;

    /**
     * Breadth-first walk over every descendant; the starting node itself is never returned. The
     * queue holds nodes already returned whose children have not yet been visited.
     */
    private class TreeIterator implements Iterator<SequenceTree<S, E>> {

        private SequenceTree<S, E> currentNode;
        private Iterator<SequenceTree<S, E>> currentIterator;

        private LinkedList<SequenceTree<S, E>> toIterateQueue;

        public TreeIterator(SequenceTree<S, E> node) {
            currentNode = node;
            currentIterator = currentNode.subtrees.values().iterator();
            toIterateQueue = new LinkedList<SequenceTree<S, E>>();
        }

        @Override
        public boolean hasNext() {

            boolean hasNext = currentIterator.hasNext();
            // Moves on to the next queued node whose children are not empty; when the queue runs
            // out, currentNode becomes null and iteration ends.
            while (!hasNext && currentNode != null) {

                currentNode = toIterateQueue.poll();
                if (currentNode != null) {
                    currentIterator = currentNode.subtrees.values().iterator();
                    hasNext = currentIterator.hasNext();
                }

            }

            return hasNext;
        }

        @Override
        public SequenceTree<S, E> next() {
            if (!hasNext()) {
                throw new NoSuchElementException("No more elements");
            }
            SequenceTree<S, E> next = currentIterator.next();
            // Queued so its children are visited after all of its siblings, which gives level
            // order.
            toIterateQueue.offer(next);
            return next;

        }

        @Override
        public void remove() {
            // The map's own iterator removes the node without breaking the walk; next() queued it
            // last, and dropping it there skips its children.
            currentIterator.remove();
            toIterateQueue.removeLast();
        }

    }

    /**
     * Static counter shared by all trees; every init takes the next value. The ids only have to be
     * distinct within one tree, since writeExternal and readExternal use them to rebuild the links
     * between nodes.
     */
    protected static Integer serialIDseed = 0;

    protected int serialID;

    protected SequenceTree<S, E> parent;
    protected S sequenceValue;
    /**
     * Written neither as a map nor as a field; writeExternal stores it as a map of parent id to
     * child ids, and readExternal rebuilds it.
     */
    protected transient Map<S, SequenceTree<S, E>> subtrees;
    protected List<E> finalNodes;
    protected boolean isLinked;

    /**
     * Constructor that leaves the tree uninitialized.
     * 
     */
    public SequenceTree() {

    }

    /**
     * Constructor
     * 
     * @param linked
     *            (true) uses linked list for final node storage (key node).
     *            (false) uses array list instead
     */
    public SequenceTree(boolean linked) {
        init(linked);
    }

    /**
     * Calls the overridable createSubTreeMapInstance, so a subclass must assign any field that
     * hook needs before calling init.
     */
    protected void init(boolean linked) {
        isLinked = linked;
        serialID = serialIDseed;
        serialIDseed++;
        subtrees = createSubTreeMapInstance();

        if (linked) {
            finalNodes = new LinkedList<E>();
        } else {
            finalNodes = new ArrayList<E>();
        }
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
        // An empty sequence stores the node at this tree. Existing children are reused, so adding
        // [a, b] and then [a, c] leaves a single child a holding both b and c.
        if (sequence.size() > 0) {
            SequenceTree<S, E> parent = this;
            SequenceTree<S, E> child = null;
            for (S seqElm : sequence) {

                child = parent.subtrees.get(seqElm);
                if (child == null) {
                    // New children come from createSubTreeInstance and inherit this tree's linked
                    // or array list choice.
                    child = createSubTreeInstance();
                    child.parent = parent;
                    child.sequenceValue = seqElm;
                    parent.subtrees.put(seqElm, child);
                }

                parent = child;
            }
            child.addFinalNode(finalNode);
        } else {
            addFinalNode(finalNode);
        }
    }

    public void add(S[] sequence, E finalNode) {
        if (sequence.length > 0) {
            SequenceTree<S, E> parent = this;
            SequenceTree<S, E> child = null;
            for (S seqElm : sequence) {

                child = parent.subtrees.get(seqElm);
                if (child == null) {
                    child = createSubTreeInstance();
                    child.parent = parent;
                    child.sequenceValue = seqElm;
                    parent.subtrees.put(seqElm, child);
                }

                parent = child;
            }
            child.addFinalNode(finalNode);
        } else {
            addFinalNode(finalNode);
        }
    }

    /**
     * Returns an unmodifiable view of this tree inner sub trees.
     * 
     * @return unmodifiable view of this tree inner sub trees
     */
    public Map<S, SequenceTree<S, E>> getSubTrees() {
        return Collections.unmodifiableMap(subtrees);
    }

    /**
     * Returns the live list; changes to it change the tree.
     */
    public List<E> getFinalNodes() {
        return finalNodes;
    }

    /*
     * Utility methods to perform tree like operations.
     */
    public SequenceTree<S, E> getSubTree(S sequenceValue) {
        return subtrees.get(sequenceValue);
    }

    public S getSequenceValue() {
        return sequenceValue;
    }

    public SequenceTree<S, E> getParent() {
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
    public void addSubTree(S sequenceValue, SequenceTree<S, E> subtree) {
        S tempSV = sequenceValue != null ? sequenceValue : subtree.sequenceValue;

        if (tempSV == null) {
            throw new NullPointerException("sortvalue and subtree.getSortValue() equals null, no sort information");
        }

        // When the key is already taken, only the final nodes of the given subtree are merged in.
        // Its children are dropped, and the given subtree is not attached.
        if (subtrees.get(tempSV) != null) {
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

    /**
     * 
     * @param node
     * @return
     * @see {@link LinkedList#add(Object)}
     */
    public boolean addFinalNode(E node) {
        return finalNodes.add(node);
    }

    /**
     * 
     * @param sequenceValue
     * @return
     * @see {@link Map#remove(Object)}
     */
    public SequenceTree<S, E> removeSubTree(S sequenceValue) {
        return subtrees.remove(sequenceValue);
    }

    /**
     * 
     * @param index
     * @return
     * @see {@link LinkedList#remove(int)}
     */
    public E removeFinalNode(int index) {
        return finalNodes.remove(index);
    }

    /**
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
     * @return List of final nodes of type E
     */
    public List<E> search(List<S> sequence) {
        // A found path returns that node's live list. A missing path returns a new empty list that
        // is not part of the tree.
        if (sequence.size() == 0) {
            return finalNodes;
        } else {
            SequenceTree<S, E> temp = subtrees.get(sequence.get(0));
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

    public E searchFirst(List<S> sequence) {

        List<E> retrieved = search(sequence);

        E node;
        // Returns null both when nothing is found and when the first stored node is null.
        if (retrieved.size() == 0) {
            node = null;
        } else {
            node = retrieved.get(0);
        }

        return node;
    }

    public E searchFirst(S[] sequence) {
        ArrayList<S> al = new ArrayList<S>();
        Collections.addAll(al, sequence);
        return searchFirst(al);
    }

    public List<E> search(S[] sequence) {
        ArrayList<S> al = new ArrayList<S>();
        Collections.addAll(al, sequence);
        return search(al);
    }

    /**
     * Returns true if at least one final node can be reached using the given
     * sequence
     * 
     * @param sequence
     * @return true if at least one final node exists, false otherwise
     */
    public boolean exist(List<S> sequence) {
        // A path made only of routing nodes, with no final nodes at its end, still counts as
        // absent.
        if (search(sequence).size() != 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public Iterator<SequenceTree<S, E>> iterator() {

        return new TreeIterator(this);
    }

    /**
     * Only finalNodes, isLinked and sequenceValue take part, so nodes with different children or
     * parents can be equal. This stays consistent with equals.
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

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        SequenceTree<?, ?> other = (SequenceTree<?, ?>) obj;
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

    /**
     * Hook used by add for every node it creates, so a subclass's nodes keep its kind of map.
     */
    protected SequenceTree<S, E> createSubTreeInstance() {
        return new SequenceTree<S, E>(isLinked);
    }

    /**
     * Hook used both by init and by readExternal, which rebuilds every node's map with it.
     */
    protected Map<S, SequenceTree<S, E>> createSubTreeMapInstance() {
        return new HashMap<S, SequenceTree<S, E>>();
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {

        // The read order must mirror writeExternal: the id map, this node's own fields, the
        // descendant count, and then each descendant.
        Map<Integer, SequenceTree<S, E>> nodes = new HashMap<Integer, SequenceTree<S, E>>();
        Map<Integer, Set<Integer>> idSubTrees;

        idSubTrees = (Map<Integer, Set<Integer>>) in.readObject();

        readAndAssignToThis(in);

        SequenceTree<S, E> readNode;
        Integer nodeCount = in.readInt();
        for (int i = 0; i < nodeCount; i++) {
            readNode = readTreeSequentially(in);
            nodes.put(readNode.serialID, readNode);
        }
        // In a new process the seed may be below the ids read, and nodes added later must not
        // take them again.
        for (Integer id : idSubTrees.keySet()) {
            serialIDseed = Math.max(serialIDseed, id + 1);
        }

        SequenceTree<S, E> mapNode;
        subtrees = createSubTreeMapInstance();
        // Every node written has an entry in the id map, including leaves with an empty set, so
        // these lookups find a set.
        for (Integer id : idSubTrees.get(serialID)) {
            mapNode = nodes.get(id);
            mapNode.parent = this;
            subtrees.put(mapNode.getSequenceValue(), mapNode);
        }

        // Children are linked only after all nodes have been read, because a child id may refer to
        // a node that comes later in the stream.
        for (SequenceTree<S, E> ost : nodes.values()) {
            ost.subtrees = createSubTreeMapInstance();
            for (Integer id : idSubTrees.get(ost.serialID)) {
                mapNode = nodes.get(id);
                mapNode.parent = ost;
                ost.subtrees.put(mapNode.getSequenceValue(), mapNode);
            }
        }
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {

        // The first pass maps each node's id, starting with this root, to the ids of its direct
        // children. nodeCount counts descendants only and leaves out the root.
        Map<Integer, Set<Integer>> idSubtreesMap = new HashMap<Integer, Set<Integer>>();
        Integer nodeCount = 0;

        Set<Integer> idSubTrees = new HashSet<Integer>();
        for (SequenceTree<S, E> ost : subtrees.values()) {
            idSubTrees.add(ost.serialID);
        }
        idSubtreesMap.put(serialID, idSubTrees);

        for (SequenceTree<S, E> ost : this) {
            nodeCount++;
            idSubTrees = idSubtreesMap.get(ost.serialID);
            if (idSubTrees == null) {
                idSubTrees = new HashSet<Integer>();
                idSubtreesMap.put(ost.serialID, idSubTrees);
            }
            for (SequenceTree<S, E> sub : ost.subtrees.values()) {
                idSubTrees.add(sub.serialID);
            }
        }

        out.writeObject(idSubtreesMap);
        writeTreeSequentially(out, this);
        out.writeInt(nodeCount);
        // The second walk writes the nodes in the same breadth-first order the count was taken in.
        for (SequenceTree<S, E> ost : this) {
            writeTreeSequentially(out, ost);
        }
    }

    /**
     * Field order must match readTreeSequentially.
     */
    protected void writeTreeSequentially(ObjectOutput out, SequenceTree<S, E> ost) throws IOException {
        out.writeBoolean(ost.isLinked);
        out.writeInt(ost.serialID);
        out.writeObject(ost.sequenceValue);
        out.writeObject(ost.finalNodes);
    }

    protected SequenceTree<S, E> readTreeSequentially(ObjectInput in) throws IOException, ClassNotFoundException {
        // The constructor takes a fresh id from the seed; it is replaced right away by the stored
        // id.
        SequenceTree<S, E> ost = new SequenceTree<S, E>(in.readBoolean());
        ost.serialID = in.readInt();
        ost.sequenceValue = (S) in.readObject();
        ost.finalNodes = (List<E>) in.readObject();

        return ost;
    }

    /**
     * Loads a temporary node and copies its fields into this one. The parent link is cleared, and
     * subtrees are rebuilt afterwards by readExternal.
     */
    protected void readAndAssignToThis(ObjectInput in) throws IOException, ClassNotFoundException {
        SequenceTree<S, E> readNode = readTreeSequentially(in);

        parent = null;
        finalNodes = readNode.finalNodes;
        isLinked = readNode.isLinked;
        sequenceValue = readNode.sequenceValue;
        serialID = readNode.serialID;
    }

}
