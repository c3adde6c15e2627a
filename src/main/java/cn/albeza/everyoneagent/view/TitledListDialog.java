/*
 * Displays a titled dialog with a plain list of strings and passes row taps unchanged to the
 * caller's OnItemClickListener. The constructor inflates content_dialog, sets the title and
 * listener, then attaches StringListAdapter, which reads the dialog's items list directly. Each
 * time the window gains focus its size is recomputed: 80% of the screen width and at most 60% of
 * the screen height once the content reaches that.
 */
package cn.albeza.everyoneagent.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.everyoneagent.R;

import java.util.ArrayList;
import java.util.List;

public class TitledListDialog extends Dialog {

    private TextView titleView;
    private ListView listView;

    private final Context context;

    private List<String> items = new ArrayList<>();

    private AdapterView.OnItemClickListener itemClickListener;

    public TitledListDialog(Context context, String title, List<String> list, AdapterView.OnItemClickListener listener) {
        super(context);
        this.context = context;
        // The caller's list replaces the empty default and is read directly by the adapter. It
        // must not be null, since getCount calls items.size().
        this.items = list;
        this.itemClickListener = listener;
        setupContent(title);
        bindAdapter();
    }

    private void setupContent(String title) {
        View content = View.inflate(context, R.layout.content_dialog, null);
        titleView = content.findViewById(R.id.title);
        titleView.setText(title);
        listView = content.findViewById(R.id.dialog_list);
        setContentView(content);
        // The caller's listener gets the AdapterView, row and position directly, and the dialog is
        // not dismissed by a tap.
        listView.setOnItemClickListener(itemClickListener);
    }

    public void bindAdapter() {
        StringListAdapter adapter = new StringListAdapter(context);
        listView.setAdapter(adapter);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Sizing waits for focus because the decor view's height is only known after layout, and
        // it reruns on each focus gain.
        if (hasFocus) {
            adjustSize();
        }
    }

    private void adjustSize() {
        Window window = getWindow();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (metrics.widthPixels * 0.8);
        int height = window.getDecorView().getHeight();
        // The height is capped only when the content is tall enough. On a 2000 px screen the cap
        // is 1200, so a 1500 px decor view is limited to 1200 while an 800 px one keeps its own
        // height.
        if (height >= (int) (metrics.heightPixels * 0.6)) {
            params.height = (int) (metrics.heightPixels * 0.6);
        }
        window.setAttributes(params);
    }

    public class StringListAdapter extends BaseAdapter {
        private Context context;

        public StringListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply the positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New rows are inflated from content_dialog_item. Recycled rows reuse the holder
            // stored in their tag, which avoids another findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(TitledListDialog.this.context).inflate(R.layout.content_dialog_item, parent, false);
                holder = new ViewHolder();
                holder.contentText = convertView.findViewById(R.id.tv_content);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.contentText.setText(items.get(position));
            return convertView;
        }

        class ViewHolder {
            TextView contentText;
        }
    }
}
