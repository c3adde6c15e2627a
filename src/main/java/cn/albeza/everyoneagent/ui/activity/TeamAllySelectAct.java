/*
 * Screen with a search box and two tabs that broadcasts each search change as a "reqEventTeam"
 * event on AppBus, carrying the current query under "query_word". The base tab activity gets the
 * layout, tab and pager ids, the two tab titles and the two fragments from this class, and the
 * titles and fragments must be in matching order. initListener registers with the bus and attaches
 * a watcher to the search box. Both typing and taps on the search/cancel label go through
 * sendSearchEvent, which reads the box when it runs. Destroying the screen sets the AppManager
 * refresh flag.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._tab.BaseTabLayoutActivity;
import cn.albeza.everyoneagent._tab.listener.AppBus;
import cn.albeza.everyoneagent._tab.listener.ReqEvent;
import cn.albeza.everyoneagent.util.AppManager;
import cn.albeza.everyoneagent.ui.fragment.TeamAllFragment;
import cn.albeza.everyoneagent.ui.fragment.TeamAllyFragment;

import com.ralmemex.android.util.ActivityUtils;
import com.ralmemex.android.view.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamAllySelectAct extends BaseTabLayoutActivity {

    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.search_mer_iv)
    ImageView searchMerIv;
    @BindView(R.id.et_search_tar_no)
    EditText etSearchTarNo;
    @BindView(R.id.tv_search_tar_mer)
    TextView tvSearchTarMer;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_ally_select;
    }

    @Override
    public void initListener() {
        // Records this activity with ActivityUtils and registers it on AppBus before the watcher
        // below can post anything.
        ActivityUtils.addActivity(this);
        AppBus.getInstance().register(this);
        tabLayout.setVisibility(View.VISIBLE);
        // Titles are set here and also in getTitleArray; both assign the same two entries.
        titles = new String[]{"全部", "盟友"};
        etSearchTarNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit puts the label back to 搜索 (search), so the next tap starts a new search
                // instead of cancelling.
                tvSearchTarMer.setText("搜索");
                // Clearing the search box reloads the unfiltered list
                if (etSearchTarNo.getText().toString().length() == 0) {
                    // The event posted here carries an empty query_word.
                    sendSearchEvent();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Override
    protected int getTabLayoutID() {
        return R.id.tab_layout;
    }

    @Override
    protected int getViewPagerID() {
        return R.id.viewpager;
    }

    @Override
    protected String[] getTitleArray() {
        // The order must match getFragmentTabList: the first title labels TeamAllFragment and the
        // second labels TeamAllyFragment.
        titles = new String[]{"全部", "盟友"};
        return titles;
    }

    @Override
    protected List<Fragment> getFragmentTabList() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(TeamAllFragment.newInstance("DEV_ALL"));
        fragments.add(TeamAllyFragment.newInstance("DEV_MY"));
        return fragments;
    }


    private String[] titles;

    @OnClick({R.id.tv_search_tar_mer})
    public void onViewClicked(View view) {
        // Only one id is bound through @OnClick, so the switch has a single case.
        switch (view.getId()) {
            case R.id.tv_search_tar_mer:
                // The label doubles as state. 搜索 means no search is active, so a tap switches it
                // to 取消 (cancel) and posts the current text. A tap on 取消 restores 搜索, empties the
                // box and posts again.
                if ("搜索".equals(tvSearchTarMer.getText().toString())) {
                    tvSearchTarMer.setText("取消");
                } else {
                    tvSearchTarMer.setText("搜索");
                    // Emptying the box also runs the text watcher above, which resets the label
                    // and posts its own event with the empty query.
                    etSearchTarNo.setText("");
                }
                sendSearchEvent();
                break;
        }
    }

    /**
     * A new event and map are built on each call, and the query string is read at this moment, so
     * later edits to the box do not change an event already posted.
     */
    private void sendSearchEvent() {
        ReqEvent event = new ReqEvent();
        event.setEvent("reqEventTeam");
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("query_word",etSearchTarNo.getText().toString());
        event.setDataMap(dataMap);
        AppBus.getInstance().post(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set after super.onDestroy every time the screen is destroyed, whether or not a search
        // was made.
        AppManager.setNeedRefresh(true);
    }
}
