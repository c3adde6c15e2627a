/*
 * Shows a bottom-anchored, full-width dialog listing profit levels. It keeps the highlighted level
 * in selectedBean and hands it to LevelSelectListener when confirm is tapped. onCreate inflates
 * the layout and sizes the window, then setupList builds the adapter and preselects the first
 * entry. Each row tap moves the highlight and the selection together, and cancel only dismisses.
 */
package cn.albeza.everyoneagent.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.adapter.ProfitGradeAdapter;
import cn.albeza.everyoneagent.bean.LevelProfitInfo;

import java.util.List;

public class LevelProfitDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    private List<LevelProfitInfo.DataBean> levelList;

    private Context context;

    private TextView cancelView, confirmView;

    private ListView listView;

    private ProfitGradeAdapter adapter;

    private LevelSelectListener listener;

    private LevelProfitInfo.DataBean selectedBean;

    /**
     * The list and listener are only stored here, because views are looked up in onCreate when the
     * dialog is first shown.
     */
    public LevelProfitDialog(Context context, List<LevelProfitInfo.DataBean> levels, LevelSelectListener listener) {
        super(context, R.style.dialogstyle);
        this.context = context;
        this.levelList = levels;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_grade_scale);//加载自定义布局
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);//从底部出现
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度为屏幕宽度
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        cancelView = findViewById(R.id.tv_cancel);
        confirmView = findViewById(R.id.tv_confirm);
        listView = findViewById(R.id.list_view);
        // setupList must run after the findViewById calls above because it attaches listeners to
        // those views.
        setupList();
    }

    private void setupList() {
        // With a null or empty list no adapter is created and selectedBean stays null, so confirm
        // passes null to the listener. Click listeners are still attached.
        if (levelList != null && levelList.size() > 0) {
            adapter = new ProfitGradeAdapter(context);
            adapter.setList(levelList);
            listView.setAdapter(adapter);
            // Preselecting row 0 keeps the highlight and selectedBean in step even if the user
            // confirms without tapping a row.
            adapter.setSelectedPosition(0);
            selectedBean = adapter.getItem(0);
        }
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                listener.onLevelSelected(selectedBean);
                dismiss();
                break;

            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // notifyDataSetChanged redraws the rows so the highlight moves to the tapped position i,
        // and selectedBean is read from that same position.
        adapter.setSelectedPosition(i);
        adapter.notifyDataSetChanged();
        selectedBean = adapter.getItem(i);
    }

    public interface LevelSelectListener {
        void onLevelSelected(LevelProfitInfo.DataBean selected);
    }
}
