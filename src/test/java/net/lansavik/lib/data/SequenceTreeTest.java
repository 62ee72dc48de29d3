/*
 * Checks SequenceTree and SequenceEnumTree. Values are stored under routes given as lists or
 * arrays, and the iterator walks the nodes level by level and can remove them. Trees survive Java
 * serialization with parent links and node ids intact. addSubTree merges on a taken key, and a
 * missing route gives an empty list. roundTrip writes a tree to bytes with ObjectOutputStream and
 * reads it back, so every check after it runs on a copy.
 */
package net.lansavik.lib.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

public class SequenceTreeTest {

	private enum Key {
		A, B, C, D, E, F, G
	}

	@SuppressWarnings("unchecked")
	private static <T> T roundTrip(T tree) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(tree);
		out.close();
		// readObject returns Object, so the cast to the caller's type is unchecked.
		return (T) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
	}

	@Test
	public void storesByRouteIteratesByLevelAndSurvivesSerialization() throws Exception {
		SequenceTree<String, Integer> tree = new SequenceTree<String, Integer>(false);
		tree.add(Arrays.asList("a", "b"), 1);
		tree.add(new String[] { "a", "b" }, 2);
		tree.add(Arrays.asList("c"), 3);
		// An empty route stores the value at the root itself.
		tree.add(new ArrayList<String>(), 0);

		assertEquals(Arrays.asList(1, 2), tree.search(new String[] { "a", "b" }));
		assertEquals(Integer.valueOf(3), tree.searchFirst(new String[] { "c" }));
		assertEquals(Arrays.asList(0), tree.search(new ArrayList<String>()));
		assertTrue(tree.exist(Arrays.asList("a", "b")));
		// "a" only routes, so nothing is stored there.
		assertFalse(tree.exist(Arrays.asList("a")));

		List<String> levelOrder = new ArrayList<String>();
		for (SequenceTree<String, Integer> node : tree) {
			levelOrder.add(node.getSequenceValue());
		}
		// The root's children come first in no fixed order, so only those two are sorted before
		// comparing; "b" lies one level down, under "a".
		Collections.sort(levelOrder.subList(0, 2));
		assertEquals(Arrays.asList("a", "c", "b"), levelOrder);

		SequenceTree<String, Integer> read = roundTrip(tree);
		assertEquals(Arrays.asList(1, 2), read.search(Arrays.asList("a", "b")));
		assertEquals(Arrays.asList(3), read.search(Arrays.asList("c")));
		// getFinalNodes on the root gives the value stored under the empty route.
		assertEquals(Arrays.asList(0), read.getFinalNodes());
		// After reading, each child's parent is the read copy itself.
		assertSame(read, read.getSubTree("a").getParent());
		assertEquals("a", read.getSubTree("a").getSubTree("b").getParent().getSequenceValue());

		// remove() drops the node next() gave, with its subtree, and the walk goes on.
		List<String> walked = new ArrayList<String>();
		for (Iterator<SequenceTree<String, Integer>> it = read.iterator(); it.hasNext();) {
			walked.add(it.next().getSequenceValue());
			if ("a".equals(walked.get(walked.size() - 1))) {
				it.remove();
			}
		}
		Collections.sort(walked);
		// "b" is never reached because it went away with its parent, so only "a" and "c" are
		// walked.
		assertEquals(Arrays.asList("a", "c"), walked);
		// The root keeps only "c" among its children.
		assertEquals(Collections.singleton("c"), read.getSubTrees().keySet());
	}

	@Test
	public void nodesAddedAfterReadingInANewProcessKeepTheirOwnIds() throws Exception {
		// A new process starts the shared id seed again; ids of trees made in between leave gaps.
		SequenceTree.serialIDseed = 0;
		SequenceTree<String, Integer> tree = new SequenceTree<String, Integer>(false);
		tree.add(Arrays.asList("a"), 1);
		new SequenceTree<String, Integer>(false);
		tree.add(Arrays.asList("b"), 2);
		// Resetting the seed before reading acts as the start of a new process, in which the read
		// tree then grows a node "c".
		SequenceTree.serialIDseed = 0;
		SequenceTree<String, Integer> read = roundTrip(tree);
		read.add(Arrays.asList("c"), 3);

		// The second round trip checks that "b" and "c" still find their own values after the new
		// node is written and read again.
		read = roundTrip(read);
		assertEquals(Arrays.asList(2), read.search(Arrays.asList("b")));
		assertEquals(Arrays.asList(3), read.search(Arrays.asList("c")));
	}

	@Test
	public void addSubTreeMergesOnATakenKeyAndNeedsAKey() {
		SequenceTree<String, Integer> tree = new SequenceTree<String, Integer>(true);
		tree.add(Arrays.asList("a"), 1);

		SequenceTree<String, Integer> other = new SequenceTree<String, Integer>(true);
		other.add(new ArrayList<String>(), 2);
		other.add(Arrays.asList("deep"), 9);
		tree.addSubTree("a", other);
		// "a" is already taken, so the other tree's value 2 joins 1 there.
		assertEquals(Arrays.asList(1, 2), tree.search(Arrays.asList("a")));
		// The other tree's branch "deep" is not carried over by the merge.
		assertFalse(tree.exist(Arrays.asList("a", "deep")));

		tree.addSubTree("n", other);
		// On a free key the given tree itself is attached, not a copy.
		assertSame(other, tree.getSubTree("n"));
		// Attaching also sets the added tree's parent to the receiving tree.
		assertSame(tree, other.getParent());

		try {
			// A null key is refused with a NullPointerException.
			tree.addSubTree(null, new SequenceTree<String, Integer>(true));
			fail("no key at all");
		} catch (NullPointerException expected) {
		}
	}

	@Test
	public void aMissingRouteGivesADetachedEmptyList() {
		SequenceTree<String, Integer> tree = new SequenceTree<String, Integer>(false);
		List<Integer> missing = tree.search(Arrays.asList("x", "y"));
		assertTrue(missing.isEmpty());
		// searchFirst gives null when nothing is stored.
		assertNull(tree.searchFirst(Arrays.asList("x")));
		missing.add(1);
		// The empty list is not part of the tree: adding to it leaves the route absent.
		assertFalse(tree.exist(Arrays.asList("x", "y")));
	}

	@Test
	public void enumTreeKeepsEnumOrderAndSurvivesSerialization() throws Exception {
		// Keyed by an enum class, the tree orders children by the constants' declaration order,
		// not by insertion.
		SequenceEnumTree<Key, String> tree = new SequenceEnumTree<Key, String>(false, Key.class);
		tree.add(Arrays.asList(Key.C), "c");
		tree.add(Arrays.asList(Key.A, Key.B), "ab");
		tree.add(Arrays.asList(Key.B), "b");
		// C was added before A and B, yet the keys come back as A, B, C.
		assertEquals(Arrays.asList(Key.A, Key.B, Key.C), new ArrayList<Key>(tree.getSubTrees().keySet()));
		// Below the root too, through both forms of add.
		for (Key key : new Key[] { Key.G, Key.E, Key.F, Key.C, Key.D, Key.A, Key.B }) {
			tree.add(new Key[] { Key.D, key }, "d");
			tree.add(Arrays.asList(Key.E, key), "e");
		}
		// Inserted as G, E, F, C, D, A, B, the keys come back in declaration order, A to G.
		assertEquals(Arrays.asList(Key.values()), new ArrayList<Key>(tree.getSubTree(Key.D).getSubTrees().keySet()));
		assertEquals(Arrays.asList(Key.values()), new ArrayList<Key>(tree.getSubTree(Key.E).getSubTrees().keySet()));

		SequenceEnumTree<Key, String> read = roundTrip(tree);
		// After reading, the root keys still come in enum order, now with D and E from the loop.
		assertEquals(Arrays.asList(Key.A, Key.B, Key.C, Key.D, Key.E), new ArrayList<Key>(read.getSubTrees().keySet()));
		assertEquals(Arrays.asList("ab"), read.search(Arrays.asList(Key.A, Key.B)));
		assertEquals("c", read.searchFirst(Arrays.asList(Key.C)));
	}
}
