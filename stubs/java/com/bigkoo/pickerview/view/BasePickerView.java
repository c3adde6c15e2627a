/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview, not served on Maven Central): what the
 * time and options pickers share. A picker is a dialog holding either the app's own layout (the
 * builder's setLayoutRes; its CustomListener wires its buttons) or a bar with cancel, title and
 * confirm, and below it a row of wheels. A custom layout that holds a WheelView of its own does
 * its own picking and gets no wheels added. isDialog shows it centred; otherwise it sits at the
 * bottom of the screen.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.CutomWheelView.WheelView;
import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class BasePickerView {

    protected final PickerOptions options;
    /** The row the picker's wheels go into; null when a custom layout brings its own wheel. */
    protected final LinearLayout wheelsLayout;
    /** The view that was clicked to confirm, handed to the select listener. */
    protected View clickView;
    private final LinearLayout contentContainer;
    private Dialog dialog;

    protected BasePickerView(PickerOptions options) {
        this.options = options;
        contentContainer = new LinearLayout(options.context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(Color.WHITE);
        boolean ownWheels = true;
        if (options.layoutRes != 0) {
            View custom = LayoutInflater.from(options.context).inflate(options.layoutRes, contentContainer, false);
            contentContainer.addView(custom);
            ownWheels = !holdsWheel(custom);
            if (options.customListener != null) {
                options.customListener.customLayout(custom);
            }
        } else {
            contentContainer.addView(createTopBar());
        }
        if (ownWheels) {
            wheelsLayout = new LinearLayout(options.context);
            wheelsLayout.setOrientation(LinearLayout.HORIZONTAL);
            contentContainer.addView(wheelsLayout, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            wheelsLayout = null;
        }
    }

    private static boolean holdsWheel(View view) {
        if (view instanceof WheelView) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (holdsWheel(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private View createTopBar() {
        LinearLayout bar = new LinearLayout(options.context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFFF5F5F5);
        TextView cancel = barText("取消", 0xFF057DFF);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView title = barText(options.textContentTitle, 0xFF000000);
        title.setGravity(Gravity.CENTER);
        TextView confirm = barText("确定", 0xFF057DFF);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickView = v;
                returnData();
                dismiss();
            }
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(confirm);
        return bar;
    }

    private TextView barText(String text, int color) {
        TextView textView = new TextView(options.context);
        int padding = dp(12);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(color);
        textView.setText(text);
        return textView;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                options.context.getResources().getDisplayMetrics());
    }

    /** A wheel in the picker's look, added to the row of wheels. */
    protected WheelView addWheel(int xOffset) {
        WheelView wheel = new WheelView(options.context);
        wheel.setCyclic(false);
        wheel.setTextSize(options.textSizeContent);
        wheel.setLineSpacingMultiplier(options.lineSpacingMultiplier);
        wheel.setDividerColor(options.dividerColor);
        wheel.setTextColorCenter(options.textColorCenter);
        wheel.setTextXOffset(xOffset);
        wheelsLayout.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    /** Hands the current selection to the picker's select listener. */
    public abstract void returnData();

    public void show() {
        if (dialog == null) {
            dialog = new Dialog(options.context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(contentContainer);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (options.isDialog) {
                int width = options.context.getResources().getDisplayMetrics().widthPixels * 9 / 10;
                window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
