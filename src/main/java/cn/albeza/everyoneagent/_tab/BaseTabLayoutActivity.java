package cn.albeza.everyoneagent._tab;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.ralmemex.android.ui.BaseActivity;

import java.util.List;

/**
 * A screen of tabs over a ViewPager of fragments. Once the screen's own init hooks have run, the
 * pager gets the fragments of getFragmentTabList() titled by getTitleArray(), and the tab layout
 * follows the pager. Subclasses change the titles later through mAdapter.
 */
public abstract class BaseTabLayoutActivity extends BaseActivity {

    protected TabPagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPager viewPager = findViewById(getViewPagerID());
        TabLayout tabLayout = findViewById(getTabLayoutID());
        List<Fragment> fragments = getFragmentTabList();
        mAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, getTitleArray());
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(mAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    protected abstract int getTabLayoutID();

    protected abstract int getViewPagerID();

    protected abstract String[] getTitleArray();

    protected abstract List<Fragment> getFragmentTabList();

    public static class TabPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments;
        private String[] titles;

        TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        /**
         * The tab layout shows the new titles after notifyDataSetChanged.
         */
        public void setTitles(String[] titles) {
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
