/*
 * Orders installed apps by label using a Collator for the default locale, so sorting follows
 * language rules rather than raw character codes.
 */
package com.alvaria.applock;

import java.text.Collator;
import java.util.Comparator;

final class AppLabelComparator implements Comparator<InstalledApp> {
	private final Collator collator = Collator.getInstance();

	@Override
	public int compare(InstalledApp object1, InstalledApp object2) {
		return compareLabels(object1, object2);
	}

	public int compareLabels(InstalledApp object1, InstalledApp object2) {
		// Labels must already be loaded, because getLabel returns a field that stays null until
		// loadLabel runs.
		return collator.compare(object1.getLabel(), object2.getLabel());
	}
}
