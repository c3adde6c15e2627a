/*
 * Shows a titleless dialog listing SN number strings, 70% of the screen wide with the list fixed
 * at 40% of the screen height. Views are built in the constructor, so showSnList can fill them
 * before show. Any click routed to onClick dismisses the dialog.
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
import cn.albeza.everyoneagent.adapter.BackListAdapter;

import java.util.List;

/**
 * SN号列表
 */
public class SnListDialog extends Dialog implements View.OnClickListener {

    private Context context;

    private TextView titleView, closeView;

    private ListView listView;

    private BackListAdapter adapter;

    public SnListDialog(Context context) {
        super(context);
        this.context = context;
        initView();
    }


    public void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_dev_back_dialog);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕解析度
        getWindow().setBackgroundDrawable(new ColorDrawable());

        lp.width = (int) (d.widthPixels * 0.7); // 宽度为屏幕的70%
        dialogWindow.setDimAmount(0.5f);
        dialogWindow.setAttributes(lp);
        adapter = new BackListAdapter(context);
        // layout_dev_back_dialog must define these ids, which are the same ones the monthly income
        // layout uses. If one is missing, findViewById returns null and the calls below fail.
        titleView = findViewById(R.id.tv_month_income_title);
        closeView = findViewById(R.id.tv_close);
        listView = findViewById(R.id.lv_income_info);
        // A fixed list height keeps long SN lists scrolling inside the dialog.
        listView.getLayoutParams().height = (int) (d.heightPixels * 0.4);
        listView.setAdapter(adapter);
        closeView.setOnClickListener(this);
    }

    /**
     * The title is always reset, but a null or empty list leaves any earlier entries in the
     * adapter.
     */
    public void showSnList(List<String> data) {
        titleView.setText("SN号列表");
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
