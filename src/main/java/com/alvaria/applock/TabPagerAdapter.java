/*
 * Pager adapter backed by two parallel lists that addFragment fills together. Pages appear in
 * insertion order, and the page count is the number of fragments added.
 */
package com.alvaria.applock;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentPagerAdapter {
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private ArrayList<String> titles = new ArrayList<String>();
	public TabPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int i) {
		// i must be below getCount, or ArrayList.get throws.
		return fragments.get(i);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
	public void addFragment(Fragment fragment,String title) {
		fragments.add(fragment);
		titles.add(title);
	}
	@Override
	public CharSequence getPageTitle(int position) {
		
		
		// Every page reports a null title.
		return null;
	}
}
