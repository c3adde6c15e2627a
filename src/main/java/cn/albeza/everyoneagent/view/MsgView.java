package cn.albeza.everyoneagent.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Red badge with white text, round at its ends, with an optional white outline (see BadgeHelper
 * for the sizes it takes).
 */
public class MsgView extends TextView {

    private final GradientDrawable background = new GradientDrawable();

    public MsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(11);
        background.setColor(Color.parseColor("#F23030"));
        setBackground(background);
    }

    /**
     * Width of the white outline in pixels; 0 draws none.
     */
    public void setStrokeWidth(int strokeWidth) {
        background.setStroke(strokeWidth, Color.WHITE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        background.setCornerRadius(h / 2f);
    }
}
