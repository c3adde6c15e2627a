/*
 * Tabbed screen for choosing a target, with a search box above the tabs. The tab titles and
 * fragment list depend on the session: when getAgentName equals "1" there are three tabs backed by
 * three fragments, and otherwise there is one fragment and the tab strip is hidden. Search text
 * reaches the fragments only as a "reqEventTarge" event posted on AppBus with a query_word entry,
 * and the activity registers itself on that bus in initListener. The label next to the box
 * switches between search and cancel, and an event is posted on every tap of that label and
 * whenever the box becomes empty.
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
import cn.albeza.everyoneagent.ui.fragment.TargetAllFragment;
import cn.albeza.everyoneagent.ui.fragment.TargetAlliesFragment;
import cn.albeza.everyoneagent.ui.fragment.TargetAllyFragment;
import cn.albeza.everyoneagent.util.UserSession;

import com.ralmemex.android.view.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择对象
 */
public class TargetSelectAct extends BaseTabLayoutActivity {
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
    /**
     * Both initListener and getTitleArray assign this field, and each chooses its array using the
     * same session check.
     */
    private String[] tabTitles;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_target_select;
    }

    @Override
    public void initListener() {
        AppBus.getInstance().register(this);
        if ("1".equals(UserSession.restore().getAgentName())) {
            tabTitles = new String[]{"全部", "盟主", "大盟主"};
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            tabTitles = new String[]{"全部", "盟主"};
            // In this case there is only one fragment, so the tab strip is hidden.
            tabLayout.setVisibility(View.GONE);
        }


        etSearchTarNo.addTextChangedListener(new TextWatcher() {
            @Override   //在inputText改变前会执行的方法
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override   //在inputText改变时会执行的方法
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 清除搜索框的时候，刷新页面
                tvSearchTarMer.setText("搜索");
                // Posting when the box is empty sends an empty query_word, and that is how
                // listeners learn the search was cleared.
                if (etSearchTarNo.getText().toString().length() == 0) {
                    sendSearchEvent();
                }
            }

            @Override   //在inputText改变结束会执行的方法。
            public void afterTextChanged(Editable editable) {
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
        // The title count matches getFragmentTabList: three titles for the three fragments in the
        // "1" case, and a single title for the single fragment otherwise.
        if ("1".equals(UserSession.restore().getAgentName())) {
            tabTitles = new String[]{"全部", "盟主", "大盟主"};
        } else {
            tabTitles = new String[]{""};
        }
        return tabTitles;
    }

    @Override
    protected List<Fragment> getFragmentTabList() {
        List<Fragment> fragments = new ArrayList<>();

        // Uses the same session check as the title array so that tabs and pages stay paired one to
        // one.
        if ("1".equals(UserSession.restore().getAgentName())) {
            fragments.add(TargetAllFragment.newInstance("DEV_ALL")); // 全部
            fragments.add(TargetAllyFragment.newInstance("DEV_MY")); // 盟主
            fragments.add(TargetAlliesFragment.newInstance("DEV_MZ")); // 大盟主
        } else {
            fragments.add(TargetAllFragment.newInstance("DEV_ALL")); // 全部
        }

        return fragments;
    }

    @OnClick(R.id.tv_search_tar_mer)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search_tar_mer:
                // The label also serves as state. "搜索" means a tap starts a search and changes the
                // label to "取消". Any other text means the tap clears the box and restores "搜索".
                // Clearing the box also fires the watcher, which posts an empty query itself
                // before this method posts again.
                if ("搜索".equals(tvSearchTarMer.getText().toString())) {
                    tvSearchTarMer.setText("取消");
                } else {
                    tvSearchTarMer.setText("搜索");
                    etSearchTarNo.setText("");
                }
                sendSearchEvent();
                break;
        }
    }

    private void sendSearchEvent() {// 发送datas
        // A new event and a new map are built for every post, and the query is the box's text at
        // the moment of the call.
        ReqEvent event = new ReqEvent();
        event.setEvent("reqEventTarge");
        Map<String, String> datas = new HashMap<>();
        datas.put("query_word", etSearchTarNo.getText().toString());

        event.setDataMap(datas);
        AppBus.getInstance().post(event);
    }
}
