package cn.albeza.everyoneagent.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * The order screens' status tabs: a TabLayout whose tabs the screen adds in code.
 */
public class MyTabLayout extends TabLayout {

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
