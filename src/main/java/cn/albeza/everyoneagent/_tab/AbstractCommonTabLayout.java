package cn.albeza.everyoneagent._tab;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import cn.albeza.everyoneagent.R;

import java.util.ArrayList;

/**
 * A home screen with a bottom tab bar over a ViewPager of its pages. The subclass sets its layout
 * in setContentView(); then each tab gets its title and its selected and unselected icon, and
 * every change of page calls getSelectIndex().
 */
public abstract class AbstractCommonTabLayout extends AppCompatActivity {

    protected Context mContext;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView();
        ArrayList<Fragment> fragments = getFragmentList();
        viewPager = findViewById(getCommonViewPager());
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new BaseTabLayoutActivity.TabPagerAdapter(getSupportFragmentManager(), fragments, getTitles()));
        TabLayout tabLayout = findViewById(getCommonTabLayout());
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorHeight(0);
        tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.gray_color_999999), ContextCompat.getColor(this, R.color.brown_color_D2AC6F));
        int[] selectIds = getIconSelectIds();
        int[] unselectIds = getIconUnselectIds();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            StateListDrawable icon = new StateListDrawable();
            icon.addState(new int[]{android.R.attr.state_selected}, ContextCompat.getDrawable(this, selectIds[i]));
            icon.addState(new int[]{}, ContextCompat.getDrawable(this, unselectIds[i]));
            tabLayout.getTabAt(i).setIcon(icon);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                getSelectIndex();
            }
        });
        initData();
    }

    /**
     * Sets the screen's layout, which holds the views of getCommonTabLayout() and
     * getCommonViewPager().
     */
    protected abstract void setContentView();

    protected abstract String[] getTitles();

    protected abstract int[] getIconSelectIds();

    protected abstract int[] getIconUnselectIds();

    protected abstract ArrayList<Fragment> getFragmentList();

    protected abstract int getCommonTabLayout();

    protected abstract int getCommonViewPager();

    /**
     * Runs once the tabs are set up.
     */
    protected void initData() {
    }

    /**
     * Runs each time another page is selected.
     */
    protected void getSelectIndex() {
    }

    public void setSelectDefaultIndex(int index) {
        viewPager.setCurrentItem(index);
    }

    /**
     * The tab host shows no wait dialog of its own; the pages show and hide theirs.
     */
    protected void hideWaitDialog() {
    }
}
