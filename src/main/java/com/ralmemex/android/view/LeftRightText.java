/*
 * A compound view that shows a left label and a right value, plus an optional third text view,
 * inside a layout it inflates into itself. The constructor reads XML attributes for texts, colors,
 * sizes, gravity and line mode, falling back to fixed defaults. It then hands them to applyStyles
 * in one pass. After construction the public setters and getters work directly on the child
 * TextViews, so later changes are not written back into the fields read at construction time.
 */
package com.ralmemex.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralmemex.android.res.ColorRes;
import com.ralmemex.android.res.IdRes;
import com.ralmemex.android.res.LayoutRes;
import com.ralmemex.android.res.Styleable;

/**
 * 左右文本
 */
public class LeftRightText extends RelativeLayout {
    private TextView leftTextView;
    private TextView rightTextView;
    /**
     * Third text view, which only setRightLeftText fills and makes visible; nothing in this class
     * hides it again.
     */
    private TextView rightLeftTextView;
    /**
     * Because the layout is inflated with attachToRoot true, inflate returns this RelativeLayout
     * itself, so the background color lands on the whole control.
     */
    private View contentView;
    private String leftText;
    private String rightText;
    private int rightTextColor;
    private int leftTextColor;
    private int backgroundColor;
    private float leftTextSize;
    private float rightTextSize;
    /**
     * Default sizes for when the XML omits the size attributes; setTextSize(float) reads them as
     * sp, so a missing attribute gives 15sp text.
     */
    private final float defaultLeftTextSize = 15;
    private final float defaultRightTextSize = 15;
    /**
     * When true the right text is right-aligned; the XML default is true.
     */
    private boolean textToRight;
    private boolean singleLine = false;

    public LeftRightText(Context context) {
        this(context, null);
    }

    public LeftRightText(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read before inflation and only stored in fields, because the child views
        // must exist before applyStyles can use them.
        TypedArray t = context.obtainStyledAttributes(attrs, Styleable.LeftRightText);
        leftText = t.getString(Styleable.LeftRightText_left_Text);
        rightText = t.getString(Styleable.LeftRightText_right_Text);
        leftTextSize = t.getFloat(Styleable.LeftRightText_left_text_size, defaultLeftTextSize);
        rightTextSize = t.getFloat(Styleable.LeftRightText_right_text_size, defaultRightTextSize);
        rightTextColor = t.getColor(Styleable.LeftRightText_lrtRightColor, getResources().getColor(ColorRes.lrt_grey));
        leftTextColor = t.getColor(Styleable.LeftRightText_lrtLeftColor, getResources().getColor(ColorRes.lrt_textColor));

        rightTextColor = t.getColor(Styleable.LeftRightText_lrtRightColor, getResources().getColor(ColorRes.right_text_color));
        leftTextColor = t.getColor(Styleable.LeftRightText_lrtLeftColor, getResources().getColor(ColorRes.left_text_color));
        backgroundColor = t.getColor(Styleable.LeftRightText_background_Color, getResources().getColor(ColorRes.white));
        // Omitting the attribute right-aligns the right text.
        textToRight = t.getBoolean(Styleable.LeftRightText_to_right, true);
        singleLine = t.getBoolean(Styleable.LeftRightText_singleLine, false);

        // The child lookups below search the freshly attached layout, so the ids must exist in
        // that layout.
        contentView = LayoutInflater.from(context).inflate(LayoutRes.view_left_right_text, this, true);
        leftTextView = contentView.findViewById(IdRes.tv_left);
        rightTextView = contentView.findViewById(IdRes.tv_right);
        rightLeftTextView = contentView.findViewById(IdRes.tv_right_left);

        // Must run after the three findViewById calls, or the unconditional color and size calls
        // would hit null views.
        applyStyles();
        // The TypedArray is recycled only after every value has been copied into fields, since
        // reading it after recycle is not allowed.
        t.recycle();

    }

    private void applyStyles() {


        if (leftTextView != null) {
            leftTextView.setText(leftText);

        }
        if (rightTextView != null) {
            rightTextView.setText(rightText);
        }
        leftTextView.setTextColor(leftTextColor);
        leftTextView.setTextSize(leftTextSize);
        rightTextView.setTextColor(rightTextColor);
        rightTextView.setTextSize(rightTextSize);
        contentView.setBackgroundColor(backgroundColor);
        rightTextView.setSingleLine(singleLine);
        // NO_GRAVITY falls back to the TextView's default start alignment when to_right is false.
        rightTextView.setGravity(textToRight ? Gravity.RIGHT : Gravity.NO_GRAVITY);

    }


    /**
     * 设置右文本
     */
    public void setRightText(CharSequence text) {

        // Null and empty input both clear the right text, so the view never keeps a stale value.
        if (!TextUtils.isEmpty(text)) {
            rightTextView.setText(text);
        } else {
            rightTextView.setText("");
        }
    }

    /**
     * 设置右文本和文本颜色
     */
    public void setRightTextAndColor(CharSequence str, int color) {
        rightTextView.setText(str);
        // color must be a color resource id, not an ARGB value; getColor looks it up and throws
        // Resources.NotFoundException for an unknown id.
        rightTextView.setTextColor(getResources().getColor(color));
    }

    /**
     * 获取右文本
     */
    public String getRightText() {
        // Returns the text exactly as shown; getRighText below returns the same text with
        // surrounding whitespace trimmed.
        return rightTextView.getText().toString();
    }

    /**
     * 设置右边的文本颜色
     */
    public void setRightTextColor(int color) {
        rightTextView.setTextColor(getResources().getColor(color));
    }

    /**
     * 设置标题
     */
    public void setLeftText(CharSequence text) {
        leftTextView.setText(text);
    }

    /**
     * 设置右边文字大小
     */
    public void setRightTextSize(int size) {
        if (rightTextView != null) {
            // The int is passed to setTextSize, so it is read as sp, e.g. 14 gives 14sp.
            rightTextView.setTextSize(size);
        }
    }

    /**
     * 右边点击事件
     */
    public void setRightTextClick(@Nullable OnClickListener l) {
        if (rightTextView != null) {
            rightTextView.setOnClickListener(l);
        }
    }

    /**
     * 获取标题
     */
    public String getLeftText() {
        return leftTextView.getText().toString();
    }


    /**
     * 设置左边文字颜色
     */
    public void setLeftTextColor(int color) {
        leftTextView.setTextColor(getResources().getColor(color));
    }

    public String getRighText() {
        return rightTextView.getText().toString().trim();
    }

    public TextView getRighTextView() {
        // Exposes the same right-hand TextView as getRTextView, so callers can change properties
        // that have no setter here.
        return rightTextView;
    }

    /**
     * 设置右边的文字
     */
    public void setRightLeftText(String name) {
        if (rightLeftTextView != null) {
            // The view is made visible on every call, even for null or empty text.
            rightLeftTextView.setVisibility(View.VISIBLE);
            rightLeftTextView.setText(name);

        }
    }


    public TextView getRTextView() {
        return rightTextView;
    }
}
