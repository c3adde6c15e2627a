/*
 * Shows a list of branch entries passed in by the caller, lets the user narrow it by typing, and
 * returns the tapped entry. initData reads the views and extras, and initListener fills the
 * adapter and attaches the filter watcher. onItemClick ends the screen with the chosen entry as
 * the "tag" extra under result code 100.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.adapter.BranchSearchAdapter;
import cn.albeza.everyoneagent.bean.BankCardInfo;

import com.ralmemex.android.ui.BaseActivity;
import com.ralmemex.android.view.TitleBar;

import java.util.List;

/**
 * 功能：搜索具体分行
 *
 */

public class SelectBankAct extends BaseActivity implements AdapterView.OnItemClickListener {
    private EditText searchInput;//输入框
    private TitleBar titleBar;
    private LinearLayout searchLayout;//搜索布局
    private BranchSearchAdapter adapter;
    private List<BankCardInfo.Data> bankList;//传递过来的分行数据集
    private ListView branchList;//分行listview
    private BankCardInfo.Data selectedBank;//选中的分行
    private Intent resultIntent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_branch;
    }

    @Override
    public void initData() {
        titleBar = (TitleBar) findView(R.id.title_bar);
        searchInput = (EditText) findView(R.id.et_zh);
        branchList = (ListView) findView(R.id.lv_select_branch);
        searchLayout = (LinearLayout) findView(R.id.ll_searchView);

        // All extras are optional: with no bundle the list stays null and the title keeps its
        // layout value.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bankList = (List<BankCardInfo.Data>) bundle.getSerializable("list");
            if (!TextUtils.isEmpty(bundle.getString("title"))) {
                titleBar.setTitleText(bundle.getString("title"));
            }
            // The "trans_type" flag hides the search box, leaving only the list.
            if ("trans_type".equals(bundle.getString("intent_flag"))) {
                searchLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initListener() {
        adapter = new BranchSearchAdapter(this);
        // The adapter is attached to the list only when entries were passed, but the watcher below
        // still uses the adapter in either case.
        if (bankList != null && bankList.size() > 0) {
            adapter.addBranches(bankList);
            adapter.setList(bankList);
            branchList.setAdapter(adapter);
        }

        branchList.setOnItemClickListener(this);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change reruns the adapter's filter on the full text, and cleared text is
                // filtered with an empty string.
                if (!TextUtils.isEmpty(s)) {
                    adapter.getFilter().filter(s);
                } else {
                    adapter.getFilter().filter("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // getItemAtPosition reads from the adapter, so the position refers to the list as
        // currently filtered.
        selectedBank = (BankCardInfo.Data) adapterView.getItemAtPosition(i);
        adapter.getFilter().filter("*");
        resultIntent = new Intent();
        resultIntent.putExtra("tag", selectedBank);
        // Callers receive result code 100 with the chosen entry under "tag".
        setResult(100, resultIntent);
        finish();
    }
}
