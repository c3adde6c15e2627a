/*
 * Bottom dialog built entirely in code: a white column with a centred title row above a ListView
 * of cards fed by BankCardPayAdapter. A row tap first goes to the adapter to mark and redraw the
 * chosen row. It then passes that row's item to the BankCardSelectListener and closes the dialog.
 * The window is pinned to the bottom and stretched to the full display width.
 */
package cn.albeza.everyoneagent.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.everyoneagent.adapter.BankCardPayAdapter;
import cn.albeza.everyoneagent.bean.BankCardInfo;

import java.util.List;

/**
 * Bottom dialog listing the user's bank cards. Tapping a card marks it, hands it to the listener
 * and closes the dialog; the mark stays for the next showing.
 */
public class BankCardDialog extends Dialog {

    public BankCardDialog(Context context, final List<BankCardInfo.Data> cards, final BankCardSelectListener listener) {
        super(context);
        // Must come before setContentView, since a window feature cannot be requested once content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(context);
        title.setText("选择银行卡");
        title.setTextSize(17);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        // The 50dp title height is converted to pixels by truncation rather than rounding.
        content.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density)));

        final BankCardPayAdapter adapter = new BankCardPayAdapter(context);
        adapter.setList(cards);
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        content.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                // The listener is called without a null check, so the constructor needs a non-null
                // listener.
                listener.onCardSelected(adapter.getItem(position));
                dismiss();
            }
        });
        setContentView(content);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full display width in pixels, so the list spans the screen instead of the dialog's
        // default width.
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(lp);
    }

    public interface BankCardSelectListener {
        void onCardSelected(BankCardInfo.Data card);
    }
}
