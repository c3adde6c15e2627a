/*
 * Shows a list of device types handed in under groupEntities and returns the tapped one to the
 * caller. initData takes the list from the bundle and attaches a TypeAdapter that reads typeList
 * directly. A tap puts that item under devTypeInfo, sets RESULT_OK and finishes with the slide
 * animation. Leaving without a tap returns no result, so the caller keeps its previous choice.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.bean.DevTypeInfo;

import com.ralmemex.android.ui.BaseActivity;
import com.ralmemex.android.view.TitleBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DevManageTypeAct extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.lv_dev_type)
    ListView mListView;

    private TypeAdapter adapter;
    /**
     * Replaced in initData by the caller's list; the caller must supply groupEntities, since the
     * adapter reads typeList without null checks.
     */
    private List<DevTypeInfo.DataBean> typeList = new ArrayList<DevTypeInfo.DataBean>();
    private Intent resultIntent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dev_manage_type;
    }

    @Override
    public void initData() {
        typeList = (List<DevTypeInfo.DataBean>) bundle.getSerializable("groupEntities");
        adapter = new TypeAdapter(mContext);
        mListView.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void initListener() {
        mListView.setOnItemClickListener(new TypeItemClickListener());
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Uses the same transition that DevManageScreenAct plays when opening this screen.
        super.finish();
        overridePendingTransition(R.anim.activity_top_in, R.anim.activity_top_out);
    }

    public class TypeAdapter extends BaseAdapter {
        private Context context;

        public TypeAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return typeList.size();
        }

        @Override
        public Object getItem(int position) {
            return typeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions; nothing maps them to type ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a new view is inflated and its TextView cached in a ViewHolder
            // tag only when no recycled view is offered, so findViewById runs once per row view.
            if (convertView == null) {
                convertView = LayoutInflater.from(DevManageTypeAct.this.mContext).inflate(R.layout.dev_manage_type_item, parent, false);
                holder = new ViewHolder();
                holder.nameView = convertView.findViewById(R.id.tv_content);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameView.setText(typeList.get(position).getType_name());
            return convertView;
        }

        class ViewHolder {
            TextView nameView;
        }

    }

    public class TypeItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            resultIntent = new Intent();
            bundle = new Bundle();
            // The cast to Serializable lets the item travel in the result bundle; the key must
            // match what DevManageScreenAct reads.
            bundle.putSerializable("devTypeInfo", (Serializable) typeList.get(position));
            resultIntent.putExtras(bundle);
            setResult(RESULT_OK, resultIntent);
            finish();
        }

    }
}
