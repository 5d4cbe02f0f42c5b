/*
 * Comparator for sorting SortModel lists by their letter.
 */
package com.TelnoDex.WuSe.bean;

import java.util.Comparator;

/**
 * Orders brands by their sort letter, A to Z, with "#" (and a brand that has no letter) last.
 */
public class PinyinComparator implements Comparator<SortModel> {

	@Override
	public int compare(SortModel o1, SortModel o2) {
		String l1 = letterOf(o1);
		String l2 = letterOf(o2);
		// Example: "#" against "B" returns 1, so "#" goes after. Without these checks compareTo
		// would put "#" first, because it sorts before the letters.
		if (l1.equals("#") && !l2.equals("#")) {
			return 1;
		}
		if (!l1.equals("#") && l2.equals("#")) {
			return -1;
		}
		return l1.compareTo(l2);
	}

	private String letterOf(SortModel model) {
		return model.getSortLetters() == null ? "#" : model.getSortLetters();
	}
}
