/*
 * Checks OrderedSequenceTree and SortedOrderedSequenceTree. Values are filed under a route of
 * keys, found with search and exits, and removed again node by node. addSubTree merges into a key
 * already taken and needs a non-null key. The sorted variant keeps the values at a node sorted and
 * without repeats.
 */
package net.lansavik.lib.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.Test;

public class OrderedSequenceTreeTest {

	@Test
	public void storesByPrefixAndRemoves() {
		OrderedSequenceTree<Character, String> tree = new OrderedSequenceTree<Character, String>(false);
		tree.add(Arrays.asList('c', 'a', 't'), "cat");
		tree.add(Arrays.asList('c', 'a', 'r'), "car");
		// A second value on the same route is kept beside the first, in the order added.
		tree.add(Arrays.asList('c', 'a', 'r'), "cart");

		assertEquals(Arrays.asList("car", "cart"), tree.search(Arrays.asList('c', 'a', 'r')));
		assertTrue(tree.exits(Arrays.asList('c', 'a', 't')));
		// The route c, a only leads on to t and r; with no value stored there it does not count as
		// existing.
		assertFalse(tree.exits(Arrays.asList('c', 'a')));
		assertEquals(Character.valueOf('a'), tree.getSubTree('c').getSubTree('a').getSequenceValue());

		OrderedSequenceTree<Character, String> car = tree.getSubTree('c').getSubTree('a').getSubTree('r');
		// Removing by index hands back the value taken; removing by value reports whether one was
		// found.
		assertEquals("car", car.removeFinalNode(0));
		assertTrue(car.removeFinalNode("cart"));
		// With both values gone the route no longer exists, though the node is still there to be
		// removed.
		assertFalse(tree.exits(Arrays.asList('c', 'a', 'r')));
		// removeSubTree hands back the node it detached.
		assertSame(car, tree.getSubTree('c').getSubTree('a').removeSubTree('r'));
		assertNull(tree.getSubTree('c').getSubTree('a').getSubTree('r'));
	}

	@Test
	public void addSubTreeMergesOnATakenKeyAndNeedsAKey() {
		OrderedSequenceTree<String, Integer> tree = new OrderedSequenceTree<String, Integer>(true);
		tree.add(Arrays.asList("a"), 1);
		OrderedSequenceTree<String, Integer> other = new OrderedSequenceTree<String, Integer>(true);
		other.addFinalNode(2);
		other.add(Arrays.asList("deep"), 9);

		tree.addSubTree("a", other);
		// On the taken key the other tree's value 2 is appended after 1.
		assertEquals(Arrays.asList(1, 2), tree.search(Arrays.asList("a")));
		// The other tree's deeper branch is not carried over by the merge.
		assertFalse(tree.exits(Arrays.asList("a", "deep")));

		try {
			tree.addSubTree(null, new OrderedSequenceTree<String, Integer>(true));
			fail("no key at all");
		} catch (NullPointerException expected) {
		}
	}

	@Test
	public void sortedTreeKeepsFinalNodesSorted() {
		SortedOrderedSequenceTree<String, Integer> tree = new SortedOrderedSequenceTree<String, Integer>();
		tree.add(Arrays.asList("a", "b"), 3);
		tree.add(Arrays.asList("a", "b"), 1);
		tree.add(Arrays.asList("a", "b"), 3);
		// The repeated 3 is dropped and 1 sorts before it.
		assertEquals(Arrays.asList(1, 3), Arrays.asList(tree.search(Arrays.asList("a", "b")).toArray()));
		assertTrue(tree.exists(Arrays.asList("a", "b")));
		assertFalse(tree.exists(Arrays.asList("a")));

		SortedOrderedSequenceTree<String, Integer> other = new SortedOrderedSequenceTree<String, Integer>();
		other.addFinalNode(2);
		other.addFinalNode(3);
		tree.getSubTree("a").addSubTree("b", other);
		// Merging places 2 between 1 and 3 and drops the second 3.
		assertEquals(Arrays.asList(1, 2, 3), Arrays.asList(tree.search(Arrays.asList("a", "b")).toArray()));
	}
}
