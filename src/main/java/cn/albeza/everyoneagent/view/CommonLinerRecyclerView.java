package cn.albeza.everyoneagent.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView that lists its items vertically: it sets up its own vertical LinearLayoutManager,
 * so screens only hand it an adapter. A screen may still set another layout manager.
 */
public class CommonLinerRecyclerView extends RecyclerView {

    public CommonLinerRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonLinerRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }
}
