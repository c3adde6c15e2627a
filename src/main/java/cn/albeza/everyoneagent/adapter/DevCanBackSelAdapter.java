/*
 * Binds each device to a row built by DeviceManageAdapter.createRow(), with texts passed through
 * its nonNull(), so both device lists look alike. A delete tap edits the given lists in place and
 * redraws.
 */
package cn.albeza.everyoneagent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.albeza.everyoneagent.bean.DevCanBackInfo;
import cn.albeza.everyoneagent.view.SlideDeleteListView;

import java.util.List;

/**
 * The returnable devices picked for return, one row each (model, SN, terminal). Swiping a row
 * left shows "删除", which takes the device out of both given lists (the caller's own): the
 * picked positions and the devices at the same index.
 */
public class DevCanBackSelAdapter extends BaseAdapter {

    private final Context context;
    private final List<Integer> positions;
    private final List<DevCanBackInfo.DataBeanX.DataBean> devices;
    private final SlideDeleteListView listView;

    public DevCanBackSelAdapter(Context context, List<Integer> positions, List<DevCanBackInfo.DataBeanX.DataBean> devices,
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
    public DevCanBackInfo.DataBeanX.DataBean getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows come from createRow(), so child 0 is the content and child 1 the delete
        // button.
        ViewGroup row = (ViewGroup) convertView;
        if (row == null) {
            row = DeviceManageAdapter.createRow(context);
        }
        DevCanBackInfo.DataBeanX.DataBean device = devices.get(position);
        ViewGroup content = (ViewGroup) row.getChildAt(0);
        ((TextView) content.getChildAt(0)).setText("机具型号：" + DeviceManageAdapter.nonNull(device.getTypeName()));
        ((TextView) content.getChildAt(1)).setText("SN号：" + DeviceManageAdapter.nonNull(device.getSn()));
        ((TextView) content.getChildAt(2)).setText("终端号：" + DeviceManageAdapter.nonNull(device.getTerminalId()));
        // The listener is set again on every bind, so a recycled row removes the device now at its
        // position.
        row.getChildAt(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listView.closeMenu();
                // positions may hold fewer entries than devices, so it is trimmed only when the
                // index exists; remove(int) takes out the entry at that index, not the Integer
                // equal to it.
                if (position < positions.size()) {
                    positions.remove(position);
                }
                // After removal the following devices move up one index; notifyDataSetChanged()
                // rebinds the rows so their listeners get the new positions.
                devices.remove(position);
                notifyDataSetChanged();
            }
        });
        return row;
    }
}
