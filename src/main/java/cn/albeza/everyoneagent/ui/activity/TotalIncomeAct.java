/*
 * Shows an agent's accumulated income as a list grouped by year and, when a month is tapped, shows
 * that month's breakdown in a dialog. loadIncomeList fetches the month entries, splits them by the
 * year in their months string into monthKeys and monthItemsMap, and hands both to the adapter,
 * whose positions onChildClick reads back. A tap records selectedMonths and then either fetches
 * the transaction-type names first (loadIncomeTypes calls loadMonthIncome when done) or goes
 * straight to loadMonthIncome. loadMonthIncome swaps type codes for names before showing the
 * dialog.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._okhttpmanager.OkHttpManagerBuilder2;
import cn.albeza.everyoneagent.adapter.TotalIncomeAdapter;
import cn.albeza.everyoneagent.bean.IncomeInfo;
import cn.albeza.everyoneagent.bean.IncomeType;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.util.UserSession;
import cn.albeza.everyoneagent.view.CommonLinerRecyclerView;
import cn.albeza.everyoneagent.view.MonthIncomeDialog;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.ralmemex.android.ui.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 累计收益
 */
public class TotalIncomeAct extends BaseActivity implements GroupedRecyclerViewAdapter.OnChildClickListener{

    @BindView(R.id.tv_income_total)
    TextView tvIncome;
    @BindView(R.id.rv_list)
    CommonLinerRecyclerView rvList;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    private TotalIncomeAdapter incomeAdapter;
    /**
     *  使用Map<String, List<IncomeInfo.DataBeanX.DataBean>> 来存储具体的请求数据
     *  key：代表年
     *  value: 代表对应key的月份的具体收益消息
     */
    private Map<String, List<IncomeInfo.DataBeanX.DataBean>> monthItemsMap = new HashMap<>();
    /**
     * Years in the order they were first met in the response; a group position from the adapter
     * indexes this list, and each value is a key of monthItemsMap.
     */
    private List<String> monthKeys = new ArrayList<>();
    /**
     * Points at the list just created for a newly seen year; that list is also stored in the map,
     * and later items for the year are added through the map.
     */
    private List<IncomeInfo.DataBeanX.DataBean> currentMonthItems;

    private MonthIncomeDialog detailDialog;//月份消息详情
    /**
     * Empty until loadIncomeTypes gets a non-null response; onChildClick uses emptiness to decide
     * whether the types must be fetched before the month detail.
     */
    private List<IncomeType.DataBean> incomeTypes = new ArrayList<>();
    /**
     * Months string of the last tapped row; it is sent as the months parameter and passed to the
     * dialog with the detail.
     */
    private String selectedMonths;
    private IncomeInfo.DataBeanX.DataBean selectedItem;
    /**
     * Sent as pageNum; nothing here changes it, so every list request asks for page 1.
     */
    private int pageNum = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_total_income;
    }

    @Override
    public void initView() {
        // The total comes from the launching bundle; "0.00" is shown when the key is absent.
        tvIncome.setText(bundle.getString("total_income", "0.00"));

        //k-v  k代表的是年，用字符串类型，v代表具体的数据，是List集合类型

        incomeAdapter = new TotalIncomeAdapter(this);
        rvList.setAdapter(incomeAdapter);
        // The adapter is attached before loading so the success callback has a target to fill.
        loadIncomeList();
    }


    @Override
    public void initListener() {
        incomeAdapter.setOnChildClickListener(this);

    }


    @Override
    public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
        //1.获取年份的key   2.根据key去取出对应的月份数据
        String yearStr = monthKeys.get(groupPosition);
        List<IncomeInfo.DataBeanX.DataBean> dataBeans = monthItemsMap.get(yearStr);//获取对应年份的数据条目
        selectedItem = dataBeans.get(childPosition);
        selectedMonths =selectedItem.getMonths();
        //获取月份收益信息
        if(incomeTypes == null || incomeTypes.size() == 0){
            loadIncomeTypes();
        }else{
            loadMonthIncome();
        }

    }

    /**
     * 累计收益月份明细
     */
    public void loadIncomeList() {
        // Requests the month entries for the current user and groups them by year for the adapter.
        Map<String, String> map = ApiConfig.buildCommonParams();
        map.put("user_code", UserSession.restore().getUserCode());
        map.put("pageNum", pageNum+"");

        OkHttpManagerBuilder2.with().requestPath(ApiConfig.totalIncomeMonthUrl).setParams(map).setTag(ApiConfig.incomeRecordType)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack<IncomeInfo.DataBeanX>() {

                    @Override
                    public void onSucceed(Object tag, IncomeInfo.DataBeanX response) {
                        handleIncomeList(tag, response);
                    }

                    public void handleIncomeList(Object tag, IncomeInfo.DataBeanX response) {
                        // The loading indicator is hidden on both success and failure.
                        hideLoading();
                        // A null body shows the empty-state text instead of the list; an empty
                        // data list still takes the other branch and leaves the list visible.
                        if(response == null){
                            rvList.setVisibility(View.GONE);
                            tvNoData.setVisibility(View.VISIBLE);
                            tvNoData.setText("暂时没有累计收入记录");
                        }else{
                            rvList.setVisibility(View.VISIBLE);
                            tvNoData.setVisibility(View.GONE);

                            List<IncomeInfo.DataBeanX.DataBean> dataBeans = response.getData();

                            // The year is the text before the first "-", for example "2021-07"
                            // gives "2021"; months of one year share a group in arrival order.
                            // Keys and lists aren't cleared here, so a second response is added to
                            // what the first built.
                            for(IncomeInfo.DataBeanX.DataBean item : dataBeans){
                                //获取每条数据的年份
                                String tempMonthKey = item.getMonths().split("-")[0];//取出年份
                                //按年份分组
                                //根据key和value配对并刷新界面

                                if(!monthKeys.contains(tempMonthKey)){
                                    // The first entry for a year opens a new key and a new list in
                                    // the map.
                                    monthKeys.add(tempMonthKey);
                                    currentMonthItems = new ArrayList<IncomeInfo.DataBeanX.DataBean>();
                                    currentMonthItems.add(item);
                                    monthItemsMap.put(tempMonthKey, currentMonthItems);
                                }else{
                                    //已经存在这个年份
                                    monthItemsMap.get(tempMonthKey).add(item);
                                }
                            }
                            // Handed to the adapter once, after every item of the response has
                            // been grouped.
                            incomeAdapter.setData(monthKeys, monthItemsMap);
                        }
                    }

                    @Override
                    public void onFailure(Object tag, String msg) {
                        hideLoading();
                        showToast(msg);
                    }

                    @NonNull
                    @Override
                    public Class<IncomeInfo.DataBeanX> getJavaBeanclass() {
                        return IncomeInfo.DataBeanX.class;
                    }
                })
                .build().start();
    }

    /**
     * 累计收益月份收益详情
     */
    public void loadMonthIncome() {
        // Requests the per-type detail for selectedMonths; user_type is filled from the session's
        // agent name.
        Map<String, String> map = ApiConfig.buildCommonParams();
        map.put("user_code", UserSession.restore().getUserCode());
        map.put("user_type", UserSession.restore().getAgentName());
        map.put("months", selectedMonths);

        OkHttpManagerBuilder2.with().requestPath(ApiConfig.totalIncomeMonthDetailUrl).setParams(map).setTag(ApiConfig.updateTransProfitType)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack<List<IncomeInfo.DataBean>>() {

                    @Override
                    public void onSucceed(Object tag, List<IncomeInfo.DataBean> response) {
                        handleMonthIncome(tag, response);
                    }

                    public void handleMonthIncome(Object tag, List<IncomeInfo.DataBean> response) {

                        // Nothing is shown unless the list has at least one year and the detail
                        // response has entries; an empty response is dropped without a message.
                        if (monthKeys != null && monthKeys.size() > 0) {
                            if (response != null && response.size() > 0) {

                                /**
                                 * 然后根据这个交易类型的code转交易类型的中文名字
                                 * 交易类型参数
                                 */
                                for (IncomeInfo.DataBean item : response) {
                                    // Each item's type code is replaced in place by the matching
                                    // name; a code with no match in incomeTypes, or any code when
                                    // incomeTypes is empty, stays as the raw code.
                                    for (IncomeType.DataBean incomeTypeData : incomeTypes) {
                                        //判断交易类型的code
                                        if (item.getTrans_type().equals(incomeTypeData.getTrans_no())) {
                                            item.setTrans_type(incomeTypeData.getTrans_name());
                                        }
                                    }
                                }

                                // One dialog is created lazily and reused; later taps only replace
                                // its content, and it is shown again only if it was closed.
                                if (detailDialog == null) {
                                    detailDialog = new MonthIncomeDialog(mContext);
                                }
                                detailDialog.setMonthIncome(selectedMonths, response);
                                if (!detailDialog.isShowing()) {
                                    detailDialog.show();
                                }
                            }
                        }
                    }


                    @Override
                    public void onFailure(Object tag, String msg) {
                        // On failure only a toast is shown, and the earlier dialog content is left
                        // as it was.
                        showToast(msg);
                    }


                    @NonNull
                    @Override
                    public Class getJavaBeanclass() {
                        return IncomeInfo.DataBean.class;
                    }
                })
                .build().start();
    }

    /**
     * 获取交易类型参数
     */
    public void loadIncomeTypes() {
        // Fetches the code-to-name list of transaction types that loadMonthIncome uses.
        Map<String, String> map = ApiConfig.buildCommonParams();
        map.put("user_code", UserSession.restore().getUserCode());

        OkHttpManagerBuilder2.with().requestPath(ApiConfig.typeSelectUrl)
                .setParams(map).setTag(ApiConfig.maxLadderType)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack<List<IncomeType.DataBean>>() {

                    @Override
                    public void onSucceed(Object tag, List<IncomeType.DataBean> response) {
                        handleIncomeTypes(tag, response);
                    }

                    public void handleIncomeTypes(Object tag, List<IncomeType.DataBean> response) {
                        // A null response keeps the existing list, but loadMonthIncome is still
                        // called, so in that case the dialog shows raw codes.
                        if (response != null) {
                            incomeTypes = response;
                        }
                        loadMonthIncome();
                    }

                    @Override
                    public void onFailure(Object tag, String msg) {
                        // Failure stops here and the month detail is not requested; because the
                        // list is still empty, the next tap tries the types again.
                        showToast(msg);
                    }

                    @NonNull
                    @Override
                    public Class getJavaBeanclass() {
                        return IncomeType.DataBean.class;
                    }
                })
                .build().start();
    }


}
