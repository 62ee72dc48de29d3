/*
 * Provides a TreeSet that can be ordered against another of its kind by where their elements fall
 * in the sorted union of both. compareTo tags each union element as in this set, the other, or
 * both, sorts them with comparator(), and scores each set by how many of the other set's elements
 * sort after its own. The result runs from -100 to 100 and is positive when this set's elements
 * tend to sort earlier.
 */
package net.lansavik.lib.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

public class ComparableTreeSet<E> extends TreeSet<E> implements
		Comparable<ComparableTreeSet<E>> {

	private static final long serialVersionUID = 5488350458130734346L;

	private enum ElementOwner {
		Set1,
		Set2,
		/**
		 * Set1 and Set2
		 */
		Both
	}

	private Comparator<E> defComparator;
	/**
	 * Null until the fallback comparator's first call, which records whether its first argument is
	 * Comparable; later calls reuse that answer.
	 */
	private Boolean isComparable = null;

	public ComparableTreeSet() {
		this((Comparator<E>) null);
	}

	public ComparableTreeSet(Collection<? extends E> c) {
		this(null, c);
	}

	public ComparableTreeSet(Comparator<E> defComparator) {
		this(defComparator, new ArrayList<E>());
	}

	/**
	 * The backing tree follows defComparator, or natural ordering when it is null. comparator()
	 * returns defComparator, or in that case one that orders comparable elements naturally, and
	 * compareTo orders the union with it.
	 */
	public ComparableTreeSet(Comparator<E> defComparator, Collection<? extends E> c) {
		super(defComparator);
		addAll(c);

		if (defComparator == null) {
			this.defComparator = new Comparator<E>() {

				@Override
				public int compare(E o1, E o2) {
					if (isComparable == null) {
						isComparable = isComparable(o1);
					}

					int compare = 0;
					// For elements that are not Comparable the fallback returns 0, treating every
					// pair as equal.
					if (isComparable) {
						Comparable<E> c1 = (Comparable<E>) o1;
						compare = c1.compareTo(o2);
					}

					return compare;
				}
			};
		} else {
			this.defComparator = defComparator;
		}
	}

	@Override
	public int compareTo(ComparableTreeSet<E> o) {
		int returns;

		// An empty set scores -100 against a non-empty one, 100 the other way round, and two empty
		// sets 0.
		if (this.size() != 0 && o.size() != 0) {
			Set<Pair<E, ElementOwner>> both = new HashSet<Pair<E, ElementOwner>>();
			Set<Pair<E, ElementOwner>> set1 = new HashSet<Pair<E, ElementOwner>>();
			Set<Pair<E, ElementOwner>> set2 = new HashSet<Pair<E, ElementOwner>>();

			// The three-way split uses equals and hashCode, while the union below is ordered by
			// comparator().
			Set<E> tempBoth = new HashSet<E>(this);
			tempBoth.retainAll(o);
			for (E obj : tempBoth) {
				both.add(new Pair<E, ElementOwner>(obj, ElementOwner.Both));
			}

			Set<E> tempSet1 = new HashSet<E>(this);
			tempSet1.removeAll(tempBoth);
			for (E obj : tempSet1) {
				set1.add(new Pair<E, ElementOwner>(obj, ElementOwner.Set1));
			}

			Set<E> tempSet2 = new HashSet<E>(o);
			tempSet2.removeAll(tempBoth);
			for (E obj : tempSet2) {
				set2.add(new Pair<E, ElementOwner>(obj, ElementOwner.Set2));
			}

			Set<Pair<E, ElementOwner>> sortedSet = new TreeSet<Pair<E, ElementOwner>>(new EnumPairComparator());
			sortedSet.addAll(both);
			sortedSet.addAll(set1);
			sortedSet.addAll(set2);

			Double set1Punct = 0d;
			Double set2Punct = 0d;

			if (sortedSet.size() > 0) {
				int set1elementsAfter = this.size();
				int set2elementsAfter = o.size();

				// Each own element earns the count of the other set's elements still ahead of it;
				// a shared element is first removed from both counts so it is not counted against
				// itself.
				for (Pair<E, ElementOwner> pa : sortedSet) {
					switch (pa.getSecond()) {
					case Set1:
						set1Punct += set2elementsAfter;
						set1elementsAfter--;
						break;
					case Set2:
						set2Punct += set1elementsAfter;
						set2elementsAfter--;
						break;
					case Both:
						set1elementsAfter--;
						set2elementsAfter--;

						set1Punct += set2elementsAfter;
						set2Punct += set1elementsAfter;
						break;
					}
				}
			}

			int compare = set1Punct.compareTo(set2Punct);
			// Divides the smaller score by the larger, giving 0 to 1; with equal scores compare is
			// 0, so the result is 0 whatever this ratio is.
			double orderCoeficient = compare >= 1 ? set2Punct
					/ set1Punct : set1Punct / set2Punct;

			// For main's {1} against {2}, the scores are 1 and 0, compare is 1 and the ratio 0,
			// giving 100.
			returns = (int) Math.signum(compare)
					* (int) (100 * (1 - orderCoeficient));
		} else if (this.size() == 0 && o.size() != 0) {
			returns = -100;
		} else if (this.size() != 0 && o.size() == 0) {
			returns = 100;
		} else {
			returns = 0;
		}

		return returns;
	}

	@Override
	public Comparator<E> comparator() {
		return defComparator;
	}

	private boolean isComparable(Object o) {
		// Enums and subclasses of a comparable class declare compareTo for a supertype, so the
		// interface is what counts.
		return o instanceof Comparable;
	}

	public static void main(String... args) {
		ComparableTreeSet<Integer> s1 = new ComparableTreeSet<Integer>();
		s1.add(1);

		ComparableTreeSet<Integer> s2 = new ComparableTreeSet<Integer>();
		s2.add(2);

		System.out.println(s1.compareTo(s2));
	}

	private class EnumPairComparator implements
			Comparator<Pair<E, ElementOwner>> {

		@Override
		public int compare(Pair<E, ElementOwner> o1, Pair<E, ElementOwner> o2) {
			return defComparator.compare(o1.getFirst(), o2.getFirst());
		}

	}
}
