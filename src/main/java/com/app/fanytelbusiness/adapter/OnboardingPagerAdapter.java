/*
 * Supplies the onboarding ViewPager with a fixed number of pages, each a new HelpOneFragment.
 */
package com.app.fanytelbusiness.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.app.fanytelbusiness.fragment.HelpOneFragment;

/**
 * The onboarding pages, one per page dot the help screen colours.
 */
public class OnboardingPagerAdapter extends FragmentPagerAdapter {
    /**
     * Must match the number of page dots on the help screen.
     */
    private static final int PAGES = 3;

    public OnboardingPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return PAGES;
    }

    @Override
    public Fragment getItem(int position) {
        // Every position gets a new HelpOneFragment of the same class.
        return new HelpOneFragment();
    }
}
