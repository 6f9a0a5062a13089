/*
 * Pages a fixed list of fragments in a view pager, with one title per tab. instantiateItem and
 * destroyItem keep fragmentCache in step with the pager, so it holds the fragment for each
 * position while it is attached and drops it when the pager destroys it. tabTitles is indexed by
 * position, so it needs at least as many entries as there are fragments.
 */
package com.valrilix.app.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class FragmentTabAdapter2 extends FragmentStatePagerAdapter {

	private ArrayList<Fragment> fragments;
	private String[] tabTitles;
	private SparseArray<Fragment> fragmentCache = new SparseArray<Fragment>();

	public FragmentTabAdapter2(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
		super(fm);
		this.fragments = fragments;
		tabTitles = titles;
	}

	@Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
             // The entry is removed before calling super, so the cache never holds a fragment for
             // a position the state adapter is tearing down.
             fragmentCache.remove(position);
             super.destroyItem(container, position, object);
        }

	@NonNull
	@Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
             // Caches the object super actually attaches, which may be a fragment it already holds
             // for that position rather than a fresh getItem result.
             Fragment fragment = (Fragment) super.instantiateItem(container, position);
             fragmentCache.put(position, fragment);
             return fragment;
    }

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int index) {
		return fragments.get(index);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return tabTitles[position];
	}

}
