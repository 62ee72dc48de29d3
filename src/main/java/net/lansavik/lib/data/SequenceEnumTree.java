/*
 * Specializes the sequence tree for enum keys: each node keeps its enum class so its child map can
 * be an EnumMap, and createSubTreeInstance makes every node created by add another enum tree.
 * Serialization writes and reads each node record as enum class, linked flag, id, sequence value
 * and final node list, and readAndAssignToThis loads one such record into the receiving node.
 */
package net.lansavik.lib.data;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class SequenceEnumTree<S extends Enum<S>, E> extends SequenceTree<S, E> implements Externalizable {

    private static final long serialVersionUID = 8886707074769021876L;

    private Class<S> enumClass;

    /**
     * Public no-argument constructor that Externalizable deserialization calls before readExternal
     * fills the fields.
     */
    public SequenceEnumTree() {

    }

    /**
     * enumClass is set before init because init builds the EnumMap child map from it.
     */
    public SequenceEnumTree(boolean linked, Class<S> keyType) {
        enumClass = keyType;
        super.init(linked);
    }

    @Override
    protected SequenceTree<S, E> createSubTreeInstance() {
        return new SequenceEnumTree<S, E>(isLinked, enumClass);
    }

    @Override
    protected Map<S, SequenceTree<S, E>> createSubTreeMapInstance() {
        return new EnumMap<>(enumClass);
    }

    @Override
    protected SequenceTree<S, E> readTreeSequentially(ObjectInput in) throws IOException, ClassNotFoundException {
        // Reads the fields in the exact order writeTreeSequentially writes them.
        Class<S> enumC = (Class) in.readObject();
        SequenceEnumTree<S, E> oset = new SequenceEnumTree<S, E>(in.readBoolean(), enumC);
        oset.serialID = in.readInt();
        oset.sequenceValue = (S) in.readObject();
        oset.finalNodes = (List<E>) in.readObject();

        return oset;
    }

    @Override
    protected void writeTreeSequentially(ObjectOutput out, SequenceTree<S, E> ost) throws IOException {
        out.writeObject(enumClass);
        out.writeBoolean(ost.isLinked);
        out.writeInt(ost.serialID);
        out.writeObject(ost.sequenceValue);
        out.writeObject(ost.finalNodes);

    }

    @Override
    protected void readAndAssignToThis(ObjectInput in) throws IOException, ClassNotFoundException {
        SequenceEnumTree<S, E> readNode = (SequenceEnumTree<S, E>) readTreeSequentially(in);

        parent = null;
        enumClass = readNode.enumClass;
        finalNodes = readNode.finalNodes;
        isLinked = readNode.isLinked;
        sequenceValue = readNode.sequenceValue;
        serialID = readNode.serialID;
    }
}
