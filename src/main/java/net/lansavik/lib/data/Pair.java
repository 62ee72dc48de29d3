package net.lansavik.lib.data;

import java.util.Objects;

/**
 * Two values kept together; the second can be changed after creation.
 */
public class Pair<F, S> {

	private final F first;
	private S second;

	public Pair(F first, S second) {
		this.first = first;
		this.second = second;
	}

	public F getFirst() {
		return first;
	}

	public S getSecond() {
		return second;
	}

	public void setSecond(S second) {
		this.second = second;
	}

	/**
	 * Pairs holding equal values are equal, so lists of them, such as the strokes of a drawing,
	 * compare by content.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Pair)) {
			return false;
		}
		Pair<?, ?> other = (Pair<?, ?>) obj;
		return Objects.equals(first, other.first) && Objects.equals(second, other.second);
	}

	@Override
	public int hashCode() {
		return Objects.hash(first, second);
	}
}
