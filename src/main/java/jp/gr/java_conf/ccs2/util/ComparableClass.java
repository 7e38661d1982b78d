/*
 * Orders objects by comparing getValue() as doubles; compareTo throws ClassCastException for other
 * types, and a NaN value compares equal to everything.
 */
package jp.gr.java_conf.ccs2.util;

/**
 * objects ordered by getValue().
 */
public abstract class ComparableClass implements Comparable {

	public abstract double getValue();

	public int compareTo(Object o) {
		double a = getValue();
		double b = ((ComparableClass)o).getValue();
		if (a < b) return -1;
		if (a > b) return 1;
		return 0;
	}
}
