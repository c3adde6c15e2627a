/*
 * Builds the whole layout in code: a rounded white panel with a title, a message, a divider line
 * and a row holding the negative and positive buttons, in a window 80% of the screen wide. The
 * title and both buttons start hidden. setTitleText shows the title for non-empty text.
 * setPositiveButton and setNegativeButton each show their button and wrap its listener, so the
 * dialog closes before the listener runs. Every setter returns the dialog, so calls can be chained
 * before show().
 */
package com.ralmemex.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示对话框: a title, a message and up to two buttons (取消 on the left, 确定 on the right). A
 * button shows only once it is set; tapping it closes the dialog and then runs its listener.
 */
public class CustomDialog extends Dialog {

    private final TextView tvTitle;
    private final TextView tvMessage;
    private final TextView btnNegative;
    private final TextView btnPositive;
    private final View buttonDivider;

    public CustomDialog(Context context) {
        super(context);
        // Requested before setContentView, because window features must be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        root.setBackground(background);

        tvTitle = new TextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setPadding(dp(16), dp(16), dp(16), 0);
        tvTitle.setVisibility(View.GONE);
        root.addView(tvTitle, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        tvMessage = new TextView(context);
        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvMessage.setTextColor(Color.parseColor("#666666"));
        tvMessage.setPadding(dp(20), dp(16), dp(20), dp(20));
        root.addView(tvMessage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#DDDDDD"));
        // Height 1 here is one raw pixel, not 1dp like the sizes that go through dp.
        root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        btnNegative = createButton(context, Color.parseColor("#666666"));
        // Width 0 with weight 1 makes the two buttons split the row equally; when only one is
        // visible, it takes the full width because the other is GONE.
        buttons.addView(btnNegative, new LinearLayout.LayoutParams(0, dp(46), 1));
        buttonDivider = new View(context);
        buttonDivider.setBackgroundColor(Color.parseColor("#DDDDDD"));
        // setButton makes this visible only when both buttons are showing.
        buttonDivider.setVisibility(View.GONE);
        buttons.addView(buttonDivider, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
        btnPositive = createButton(context, Color.parseColor("#2F7DE1"));
        buttons.addView(btnPositive, new LinearLayout.LayoutParams(0, dp(46), 1));
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the panel's rounded corners show instead of the
            // default window frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            // On a 1080-pixel-wide screen the window is 864 pixels wide.
            params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
            window.setAttributes(params);
        }
    }

    private TextView createButton(Context context, int textColor) {
        TextView button = new TextView(context);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(textColor);
        button.setGravity(Gravity.CENTER);
        button.setVisibility(View.GONE);
        return button;
    }

    /**
     * Converts dp to pixels using the screen density and truncates the result: dp(46) is 138
     * pixels at density 3.0 and 69 pixels at 1.5.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }

    /**
     * An empty title hides the title line.
     */
    public CustomDialog setTitleText(String title) {
        tvTitle.setText(title);
        // TextUtils.isEmpty is true for both null and "", so either one hides the title.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public CustomDialog setTitleGravity(int gravity) {
        tvTitle.setGravity(gravity);
        return this;
    }

    public CustomDialog setMessage(String message) {
        tvMessage.setText(message);
        return this;
    }

    /**
     * Sets the gravity of the message.
     */
    public CustomDialog setGravity(int gravity) {
        tvMessage.setGravity(gravity);
        return this;
    }

    public CustomDialog setPositiveButton(String text, View.OnClickListener listener) {
        setButton(btnPositive, text, listener);
        return this;
    }

    public CustomDialog setNegativeButton(String text, View.OnClickListener listener) {
        setButton(btnNegative, text, listener);
        return this;
    }

    /**
     * Calling this again for the same button replaces its text and its click listener.
     */
    private void setButton(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so a listener that opens
                // another dialog or finishes the activity does so after this one has closed.
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        // Recomputed on every call. Nothing hides a button again, so once both buttons are set the
        // divider stays visible.
        boolean both = btnPositive.getVisibility() == View.VISIBLE && btnNegative.getVisibility() == View.VISIBLE;
        buttonDivider.setVisibility(both ? View.VISIBLE : View.GONE);
    }
}
