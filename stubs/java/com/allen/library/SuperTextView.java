/*
 * Stand-in for SuperTextView (com.allen.library, not served on Maven Central): a row with a text
 * on the left, one in the centre and one on the right. A layout may give them with the attributes
 * sLeftTextString, sCenterTextString and sRightTextString (declared by the app's res); the code
 * sets them with the setters below.
 */
package com.allen.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SuperTextView extends RelativeLayout {

    private final TextView leftView;
    private final TextView centerView;
    private final TextView rightView;

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                getResources().getDisplayMetrics());
        setPadding(padding, getPaddingTop(), padding, getPaddingBottom());
        leftView = addText(RelativeLayout.ALIGN_PARENT_LEFT, attrString(attrs, "sLeftTextString"));
        centerView = addText(RelativeLayout.CENTER_HORIZONTAL, attrString(attrs, "sCenterTextString"));
        rightView = addText(RelativeLayout.ALIGN_PARENT_RIGHT, attrString(attrs, "sRightTextString"));
    }

    private TextView addText(int rule, CharSequence text) {
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTextColor(0xFF373737);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setText(text);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(rule);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(textView, params);
        return textView;
    }

    /** The value of the layout attribute with this name: a literal or a string resource. */
    private CharSequence attrString(AttributeSet attrs, String name) {
        if (attrs == null) {
            return null;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                int resId = attrs.getAttributeResourceValue(i, 0);
                return resId != 0 ? getResources().getText(resId) : attrs.getAttributeValue(i);
            }
        }
        return null;
    }

    public void setLeftString(CharSequence text) {
        leftView.setText(text);
    }

    public void setCenterString(CharSequence text) {
        centerView.setText(text);
    }

    public void setRightString(CharSequence text) {
        rightView.setText(text);
    }

    public String getCenterString() {
        return centerView.getText().toString();
    }

    public void setCenterTextColor(int color) {
        centerView.setTextColor(color);
    }
}
