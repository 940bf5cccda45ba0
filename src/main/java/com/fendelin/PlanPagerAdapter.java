/*
 * Supplies one PlanListFragment page per title, each filtered to that title's plan type for a
 * fixed operator and circle. The title list also gives the page labels, and its size is read once
 * as the page count.
 */
package com.fendelin;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

public class PlanPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
	ArrayList<String> titles = new ArrayList<String>();
	int count = 0;
	String operatorId = "";
	String circleId = "";

	public PlanPagerAdapter(FragmentManager fm, 
			ArrayList<String> titles, String operatorId, String circleId) {
		super(fm);
		this.titles = titles;
		// Count is taken at construction, so items added to titles later do not create pages.
		this.count = titles.size();
		this.operatorId = operatorId;
		this.circleId = circleId;

	}

	@Override
	public Fragment getItem(int position) {
		// Each page gets a new fragment that uses its title as the plan type filter.
		PlanListFragment fragment = PlanListFragment.newInstance(operatorId,
				circleId, titles.get(position));
		return fragment;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}
}
