/*
 * Builds a bottom sheet in code. builder() must be called before any other method, because the
 * rest all use the dialog or the item column it creates. It lays out a grey column holding an item
 * column and a cancel row, and wraps it in a title-less Dialog stretched to the full screen width.
 * addSheetItem() then appends white rows to the item column and numbers them. setCancelable and
 * setCanceledOnTouchOutside pass straight through to the dialog, and show() displays it; every row
 * dismisses the dialog when tapped.
 */
package cn.albeza.everyoneagent.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Sheet of choices that slides up from the bottom of the screen, with a cancel row under them.
 * Items are numbered from 1 in the order they are added; a tap closes the sheet and hands the
 * item's number to its listener.
 */
public class ActionSheetDialog {

    private final Context context;
    private Dialog dialog;
    private LinearLayout itemLayout;
    /**
     * Count of items added so far; the next item gets itemCount + 1, so the first item is 1 and
     * the third is 3.
     */
    private int itemCount;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        int rowHeight = dp(50);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.parseColor("#EEEEEE"));

        itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        content.addView(itemLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancel = createRow("取消", Color.DKGRAY);
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
        // The 8dp gap lets the grey container background show as a band between the items and the
        // cancel row.
        cancelParams.topMargin = dp(8);
        content.addView(cancel, cancelParams);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        // A transparent window background drops the default dialog frame, so the rows reach the
        // edges of the window.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        // Width is set in pixels to the full display width; with x and y at 0 and left-bottom
        // gravity the sheet sits flush against the bottom edge.
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(lp);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * color is a colour resource id (R.color.*) for the item's text.
     */
    public ActionSheetDialog addSheetItem(String text, int color, final OnSheetItemClickListener listener) {
        // The pre-incremented value is captured per row, so each click listener reports its own
        // number even after more items are added.
        final int which = ++itemCount;
        TextView item = createRow(text, ContextCompat.getColor(context, color));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50));
        if (which > 1) {
            params.topMargin = 1; // a one-pixel line between items
        }
        itemLayout.addView(item, params);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes first and the listener is called after; a null listener makes
                // the row only close the sheet.
                dialog.dismiss();
                if (listener != null) {
                    listener.onSheetItemClick(which);
                }
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }

    private TextView createRow(String text, int textColor) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextColor(textColor);
        row.setTextSize(17);
        row.setGravity(Gravity.CENTER);
        row.setBackgroundColor(Color.WHITE);
        return row;
    }

    private int dp(int value) {
        // Converts dp to pixels rounded to the nearest pixel: at density 2.75, 50dp gives 137.5 +
        // 0.5, which truncates to 138.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface OnSheetItemClickListener {
        void onSheetItemClick(int which);
    }
}
