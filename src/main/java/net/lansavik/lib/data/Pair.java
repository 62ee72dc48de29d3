package net.lansavik.lib.data;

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
}
