/*
 * Provides static helpers that flatten nested collections, and Set wrappers that cache the wrapped
 * set's hash code until the set changes. Each wrapper passes reads to the wrapped set and runs its
 * modified policies before each change it forwards, which marks the cached hash stale. hashCode
 * recomputes only while stale, then runs the hash-code-ran policies, which clear the mark. Views
 * from headSet, subSet, tailSet and descendingSet are wrappers too, with an extra policy that
 * marks the parent stale as well. Changes must go through a wrapper or its iterator for the cache
 * to notice them.
 */
package net.lansavik.lib.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

public class CollectionsExtra {
	
	private CollectionsExtra() {
		
	}
	
	/**
	 * The returned wrapper reads and writes through to ns, and changes made through its navigable
	 * views also mark it stale.
	 */
	public static <E> NavigableSet<E> quickHashCodeNavigableSet(NavigableSet<E> ns) {
		return new BufferedHashCodeNavigableSet<E>(ns);
	}
	
	public static <E> Set<E> quickHashCodeSet(Set<E> s) {
		return new BufferedHashCodeSet<E>(s);
	}
	
	/**
	 * Flattens one level of nesting into a new list in iteration order, keeping duplicates; for
	 * example [[1, 2], [2]] gives [1, 2, 2], and empty collections add nothing.
	 */
	public static <C1 extends Collection<C2>, C2 extends Collection<E>, E> List<E> plainCollection(C1 col) {
		List<E> plained = new ArrayList<E>();
		
		for(C2 col1 : col) {
			for(E elem : col1) {
				plained.add(elem);
			}
		}
		
		return plained;
	}
	
	/**
	 * For each outer key, merges every collection in that key's inner map into one naturally
	 * ordered TreeSet, dropping inner keys and duplicates; for example {a: {x: [3, 1], y: [1]}}
	 * gives {a: [1, 3]}. Result keys follow natural order, not the source map's comparator.
	 */
	public static <MAP extends NavigableMap<K1, MAP1>, MAP1 extends Map<?, C1>, C1 extends Collection<E>, K1, E> TreeMap<K1, NavigableSet<E>>
			plainNavigableMap(MAP map) {
		TreeMap<K1, NavigableSet<E>> plained = new TreeMap<K1, NavigableSet<E>>();
		
		for(K1 key : map.keySet()) {
			for(C1 ret : map.get(key).values()) {
				NavigableSet<E> tempCol = plained.get(key);
				
				// The set is created only inside the inner loop, so an outer key whose inner map
				// is empty gets no entry.
				if(tempCol == null) {
					tempCol = new TreeSet<E>();
					plained.put(key, tempCol);
				}
				
				tempCol.addAll(ret);
			}
		}
		
		return plained;
	}
	
	static class BufferedHashCodeNavigableSet<E> extends BufferedSortedSet<E> implements NavigableSet<E> {
		private NavigableSet<E> original;
		BufferedHashCodeNavigableSet<E> thisRef;
		
		public BufferedHashCodeNavigableSet(NavigableSet<E> original) {
			super(original);
			this.original = original;
			this.thisRef = this;
		}

		@Override
		public E ceiling(E e) {
			return original.ceiling(e);
		}

		@Override
		public Iterator<E> descendingIterator() {
			// A remove through this iterator still marks this wrapper stale.
			return new QuickHashIterator<E>(this, original.descendingIterator());
		}

		@Override
		public NavigableSet<E> descendingSet() {
			BufferedHashCodeNavigableSet<E> ds = new BufferedHashCodeNavigableSet<E>(original.descendingSet());
			// A change through the view runs the view's own stale mark and this extra policy, so
			// the parent recomputes too.
			ds.addModifiedPolicy(new Runnable() {
				
				@Override
				public void run() {
					thisRef.triggerModified();
				}
			});
			
			return ds;
		}

		@Override
		public E floor(E e) {
			return original.floor(e);
		}

		@Override
		public NavigableSet<E> headSet(E toElement, boolean inclusive) {
			BufferedHashCodeNavigableSet<E> ds = new BufferedHashCodeNavigableSet<E>(original.headSet(toElement, inclusive));
			ds.addModifiedPolicy(new Runnable() {
				
				@Override
				public void run() {
					thisRef.triggerModified();
				}
			});
			
			return ds;
		}

		@Override
		public E higher(E e) {
			return original.higher(e);
		}

		@Override
		public E lower(E e) {
			return original.lower(e);
		}

		@Override
		public E pollFirst() {
			// Marked stale even when the set is empty and nothing is polled.
			triggerModified();
			return original.pollFirst();
		}

		@Override
		public E pollLast() {
			triggerModified();
			return original.pollLast();
		}

		@Override
		public NavigableSet<E> subSet(E fromElement, boolean fromInclusive, E toElement, boolean toInclusive) {
			BufferedHashCodeNavigableSet<E> ds = new BufferedHashCodeNavigableSet<E>(original.subSet(fromElement, fromInclusive, toElement, toInclusive));
			ds.addModifiedPolicy(new Runnable() {
				
				@Override
				public void run() {
					thisRef.triggerModified();
				}
			});
			
			return ds;
		}

		@Override
		public NavigableSet<E> tailSet(E fromElement, boolean inclusive) {
			BufferedHashCodeNavigableSet<E> ds = new BufferedHashCodeNavigableSet<E>(original.tailSet(fromElement, inclusive));
			ds.addModifiedPolicy(new Runnable() {
				
				@Override
				public void run() {
					thisRef.triggerModified();
				}
			});
			
			return ds;
		}
	}
	
	static class BufferedSortedSet<E> extends BufferedHashCodeSet<E> implements SortedSet<E> {
		private SortedSet<E> original;
		BufferedSortedSet<E> thisRef;

		public BufferedSortedSet(SortedSet<E> original) {
			super(original);
			this.original = original;
			this.thisRef = this;
		}

		@Override
		public Comparator<? super E> comparator() {
			return original.comparator();
		}

		@Override
		public E first() {
			return original.first();
		}

		@Override
		public SortedSet<E> headSet(E toElement) {
			BufferedSortedSet<E> bss = new BufferedSortedSet<E>(original.headSet(toElement));
			bss.addModifiedPolicy(new Runnable() {
				
				@Override
				public void run() {
					thisRef.triggerModified();
				}
			});
			return bss;
		}

		@Override
		public E last() {
			return original.last();
		}

		@Override
		public SortedSet<E> subSet(E fromElement, E toElement) {
			BufferedSortedSet<E> bss = new BufferedSortedSet<E>(original.subSet(fromElement, toElement));
			bss.addModifiedPolicy(new Runnable() {
				
				@Override
				public void run() {
					thisRef.triggerModified();
				}
			});
			
			return bss;
		}

		@Override
		public SortedSet<E> tailSet(E fromElement) {
			BufferedSortedSet<E> bss = new BufferedSortedSet<E>(original.tailSet(fromElement));
			bss.addModifiedPolicy(new Runnable() {
				
				@Override
				public void run() {
					thisRef.triggerModified();
				}
			});
			
			return bss;
		}
	}
	
	/**
	 * Holds the cache; every Set call goes to original, and each mutator calls triggerModified
	 * first.
	 */
	static class BufferedHashCodeSet<E> implements Set<E> {
		
		protected Set<E> original;
		/**
		 * True while the cached hashCode may be out of date; starts true so the first hashCode
		 * call computes it.
		 */
		protected boolean modified;
		/**
		 * The constructor adds one policy to each set, to set and to clear modified; views add
		 * more to reach their parent. As HashSets, they run in no fixed order.
		 */
		protected Set<Runnable> modifyPolicies, hashCodeRanPolicies;
		protected int hashCode;
		
		public BufferedHashCodeSet(Set<E> set) {
			original = set;
			modified = true;
			modifyPolicies = new HashSet<Runnable>();
			modifyPolicies.add(new Runnable() {
				
				@Override
				public void run() {
					modified = true;
				}
			});
			
			hashCodeRanPolicies = new HashSet<Runnable>();
			hashCodeRanPolicies.add(new Runnable() {
				
				@Override
				public void run() {
					modified = false;
				}
			});
		}

		@Override
		public boolean add(E e) {
			// Marked stale even when nothing changes, such as adding a duplicate; that only costs
			// one recomputation.
			triggerModified();
			return original.add(e);
		}

		@Override
		public boolean addAll(Collection<? extends E> c) {
			triggerModified();
			return original.addAll(c);
		}

		@Override
		public void clear() {
			triggerModified();
			original.clear();
		}

		@Override
		public boolean contains(Object o) {
			return original.contains(o);
		}

		@Override
		public boolean containsAll(Collection<?> c) {
			return original.containsAll(c);
		}

		@Override
		public boolean isEmpty() {
			return original.isEmpty();
		}

		@Override
		public Iterator<E> iterator() {
			return new QuickHashIterator<E>(this);
		}

		@Override
		public boolean remove(Object o) {
			triggerModified();
			return original.remove(o);
		}

		@Override
		public boolean removeAll(Collection<?> c) {
			triggerModified();
			return original.removeAll(c);
		}

		@Override
		public boolean retainAll(Collection<?> c) {
			triggerModified();
			return original.retainAll(c);
		}

		@Override
		public int size() {
			return original.size();
		}

		@Override
		public Object[] toArray() {
			return original.toArray();
		}

		@Override
		public <T> T[] toArray(T[] a) {
			return original.toArray(a);
		}
		
		public void addModifiedPolicy(Runnable r) {
			modifyPolicies.add(r);
		}
		
		public void addHashCodeRanPolicy(Runnable r) {
			hashCodeRanPolicies.add(r);
		}
		
		public void removeModifiedPolicy(Runnable r) {
			modifyPolicies.remove(r);
		}
		
		public void removeHashCodeRanPolicy(Runnable r) {
			hashCodeRanPolicies.remove(r);
		}
		
		public void triggerModified() {
			for(Runnable r : modifyPolicies) {
				r.run();
			}
		}
		
		public void triggerHashCodeRun() {
			for(Runnable r : hashCodeRanPolicies) {
				r.run();
			}
		}
		
		@Override
		public int hashCode() {
			// Two hashCode calls with no change between them compute original.hashCode() once; the
			// ran policies clear modified after the first.
			if(modified) {
				hashCode = original.hashCode();
				triggerHashCodeRun();
			}
			
			return hashCode;
		}
		
		@Override
		public boolean equals(Object obj) {
			// Equality is the wrapped set's, which agrees with the cached hash as long as changes
			// go through the wrapper.
			return original.equals(obj);
		}
	}
	
	private static class QuickHashIterator<E> implements Iterator<E> {

		Iterator<E> original;
		BufferedHashCodeSet<E> originalSet;
		
		public QuickHashIterator(BufferedHashCodeSet<E> originalSet) {
			this.originalSet = originalSet;
			this.original = originalSet.original.iterator();
		}
		
		public QuickHashIterator(BufferedHashCodeSet<E> originalSet, Iterator<E> it) {
			this.originalSet = originalSet;
			this.original = it;
		}

		@Override
		public boolean hasNext() {
			return original.hasNext();
		}

		@Override
		public E next() {
			return original.next();
		}

		@Override
		public void remove() {
			original.remove();
			// Marked stale after the removal rather than before; either way the next hashCode
			// recomputes.
			originalSet.triggerModified();
		}
		
	}
}
