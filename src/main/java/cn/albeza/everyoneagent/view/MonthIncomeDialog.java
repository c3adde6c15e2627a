/*
 * Builds a titleless dialog that lists one month's income entries, sized from the screen: 90% of
 * the width, with the list fixed at 40% of the height. The constructor builds all views at once,
 * so setMonthIncome can fill them before show. Any click routed to onClick dismisses the dialog.
 */
package cn.albeza.everyoneagent.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.adapter.MonthIncomeAdapter;
import cn.albeza.everyoneagent.bean.IncomeInfo;

import java.util.List;

/**
 * 收益详情
 */
public class MonthIncomeDialog extends Dialog implements View.OnClickListener {

    private Context context;

    private TextView titleView, closeView;

    private ListView listView;

    private MonthIncomeAdapter adapter;

    public MonthIncomeDialog(Context context) {
        super(context);
        this.context = context;
        initView();
    }


    public void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_monthly_income_dialog);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕解析度
        // A ColorDrawable with no color set is transparent, so only the layout's own background is
        // drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable());

        lp.width = (int) (d.widthPixels * 0.9); // 宽度为屏幕的90%
        dialogWindow.setDimAmount(0.5f);
        dialogWindow.setAttributes(lp);
        adapter = new MonthIncomeAdapter(context);
        titleView = findViewById(R.id.tv_month_income_title);
        closeView = findViewById(R.id.tv_close);
        listView = findViewById(R.id.lv_income_info);
        // Fixing the list height makes long lists scroll inside the dialog instead of growing it.
        listView.getLayoutParams().height = (int) (d.heightPixels * 0.4);
        listView.setAdapter(adapter);
        closeView.setOnClickListener(this);
    }

    /**
     * date must contain a '-' followed by the month, otherwise the [1] index throws. A month part
     * of "05" becomes "5" while "10" stays "10", giving a title such as "5月总收入".
     */
    public void setMonthIncome(String date, List<IncomeInfo.DataBean> data) {
        String month = date.split("-")[1];
        month = month.startsWith("0") ? month.substring(month.length() - 1) : month;
        titleView.setText(month + "月总收入");
        // A null or empty list leaves the adapter's earlier contents in place.
        if (data != null && data.size() > 0) {
            adapter.setList(data);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
            default:
                dismiss();
                break;
        }
    }
}
