/*
 * Binds each device to a three-line row with a delete button for SlideDeleteListView. It also
 * supplies the row builder and the null-to-empty helper that DevCanBackSelAdapter uses. Rows are
 * created in code, not inflated, so getView() relies on the child order set in createRow().
 */
package cn.albeza.everyoneagent.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albeza.everyoneagent.bean.DevManageInfo;
import cn.albeza.everyoneagent.view.SlideDeleteListView;

import java.util.List;

/**
 * The devices picked for transfer, one row each (model, SN, terminal). Swiping a row left shows
 * "删除", which takes the device out of both given lists: the picked positions and the devices
 * at the same index. The lists are the caller's own, so the caller sees the removal.
 */
public class DeviceManageAdapter extends BaseAdapter {

    private final Context context;
    private final List<Integer> positions;
    private final List<DevManageInfo.DataBeanX.DataBean> devices;
    private final SlideDeleteListView listView;

    public DeviceManageAdapter(Context context, List<Integer> positions, List<DevManageInfo.DataBeanX.DataBean> devices,
                               SlideDeleteListView listView) {
        this.context = context;
        this.positions = positions;
        this.devices = devices;
        this.listView = listView;
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public DevManageInfo.DataBeanX.DataBean getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView, when given, is a row from createRow(), so the casts and child indexes hold.
        ViewGroup row = (ViewGroup) convertView;
        if (row == null) {
            row = createRow(context);
        }
        DevManageInfo.DataBeanX.DataBean device = devices.get(position);
        ViewGroup content = (ViewGroup) row.getChildAt(0);
        ((TextView) content.getChildAt(0)).setText("机具型号：" + nonNull(device.getType_name()));
        ((TextView) content.getChildAt(1)).setText("SN号：" + nonNull(device.getSn()));
        ((TextView) content.getChildAt(2)).setText("终端号：" + nonNull(device.getTerminal_id()));
        // Bound again on each call, so the captured position is the row's current one.
        row.getChildAt(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listView.closeMenu();
                // Guarded because positions can be shorter than devices. With an int argument
                // remove() drops the entry at that index, e.g. positions [4, 9] with position 1
                // leaves [4].
                if (position < positions.size()) {
                    positions.remove(position);
                }
                devices.remove(position);
                // Later rows move up one index; the refresh rebinds them so their listeners use
                // the new positions.
                notifyDataSetChanged();
            }
        });
        return row;
    }

    /**
     * Keeps the literal "null" out of the labels when a field is absent.
     */
    static String nonNull(String text) {
        return text == null ? "" : text;
    }

    /**
     * A row as SlideDeleteListView needs it: child 0 the content with LinearLayout params, child 1
     * the delete button of fixed width. Shared with DevCanBackSelAdapter.
     */
    static ViewGroup createRow(Context context) {
        // Sizes are in dp scaled by density. At 2.0 the content padding is 24 px at the sides and
        // 12 px top and bottom, each line adds 6 px above and below, and the button is 160 px
        // wide.
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // AbsListView.LayoutParams because the row is handed straight to the list as its item
        // view.
        row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        int padding = (int) (12 * density);
        content.setPadding(padding, padding / 2, padding, padding / 2);
        // Three empty lines that getView() fills in order with model, SN and terminal.
        for (int i = 0; i < 3; i++) {
            TextView line = new TextView(context);
            line.setTextColor(Color.parseColor("#333333"));
            line.setTextSize(14);
            line.setPadding(0, padding / 4, 0, padding / 4);
            content.addView(line);
        }
        row.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView delete = new TextView(context);
        delete.setText("删除");
        delete.setTextColor(Color.WHITE);
        delete.setGravity(Gravity.CENTER);
        delete.setBackgroundColor(Color.parseColor("#F23030"));
        // A red button as tall as the row, at a fixed 80 dp width.
        row.addView(delete, new LinearLayout.LayoutParams((int) (80 * density), ViewGroup.LayoutParams.MATCH_PARENT));
        return row;
    }
}
