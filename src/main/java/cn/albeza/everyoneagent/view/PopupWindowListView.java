/*
 * Builds a white ListView of the given strings, wraps it in a focusable PopupWindow as wide as the
 * default display, and shows it below the anchor from inside the constructor, so creating the
 * object is what opens the list. A tap closes the popup first and then passes the tapped string to
 * the listener.
 */
package cn.albeza.everyoneagent.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

/**
 * Drop-down list of choices shown under an anchor view as soon as it is made, as wide as the
 * screen. A tap hands the chosen text to the listener and closes the list.
 */
public class PopupWindowListView {

    public PopupWindowListView(Context context, final List<String> items, View anchor, WindowManager windowManager,
                               final ItemSelectListener listener) {
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));

        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // The last argument, true, makes the popup focusable, so it takes key events such as back;
        // the width in pixels comes from the display metrics read just above.
        final PopupWindow popupWindow = new PopupWindow(listView, metrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set along with setOutsideTouchable so that a touch outside the
        // list can close the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                // The same list backs the adapter, so a position maps straight to its string:
                // position 2 gives the third item.
                listener.onItemSelected(items.get(position));
            }
        });
        popupWindow.showAsDropDown(anchor);
    }

    public interface ItemSelectListener {
        void onItemSelected(String item);
    }
}
