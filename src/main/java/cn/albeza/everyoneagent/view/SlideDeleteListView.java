/*
 * A ListView where swiping a row left slides its first child aside to reveal its second child as a
 * menu. ACTION_DOWN finds the touched row and caches its view, content layout params and menu
 * width. ACTION_MOVE shifts the content's left margin, and ACTION_UP snaps the menu fully open or
 * closed. Each row must be a ViewGroup whose child 0 uses LinearLayout.LayoutParams and whose
 * child 1 has a fixed width.
 */
package cn.albeza.everyoneagent.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

public class SlideDeleteListView extends ListView {

    private Integer screenWidth;// 屏幕宽度
    private Integer downY;// 手指按下时的Y坐标
    private Integer downX;// 手指按下时的X坐标
    private Boolean isMenuOpen = false;// 是否已经打开了菜单
    private ViewGroup itemView; // 当前触摸的itemView
    private Integer menuWidth; // 菜单的宽度
    private LinearLayout.LayoutParams contentParams; // Item布局的LayoutParams

    public SlideDeleteListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideDeleteListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 获取屏幕宽度
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handleActionDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // A horizontal move returns true without reaching the list, so swiping a row does
                // not also scroll the list.
                return handleActionMove(event);
            case MotionEvent.ACTION_UP:
                handleActionUp(event);
                break;
            default:
                break;

        }
        // Down and up events still reach the list, so item clicks and presses keep working.
        return super.onTouchEvent(event);
    }

    /**
     * 手指抬起
     * @param event
     */
    private void handleActionUp(MotionEvent event) {
        // 尚未按下过任何item
        if (contentParams == null) {
            return;
        }
        // With a menu width of 200, a drag of 120 passes the half mark of 100 and snaps open at
        // -200, while a drag of 80 closes the menu.
        if (-contentParams.leftMargin >= menuWidth / 2) {
            // 显示菜单
            contentParams.leftMargin = -menuWidth;
            isMenuOpen = true;

        } else {
            // 隐藏菜单
            closeMenu();
        }
        // 更新布局
        itemView.getChildAt(0).setLayoutParams(contentParams);
    }

    /**
     * 手指移动时
     * @param event
     * @return
     */
    private boolean handleActionMove(MotionEvent event) {
        boolean handled;
        if (downX == null || downY == null) {
            // Without a recorded down point there is no distance to measure, so the event goes to
            // normal list handling.
            return super.onTouchEvent(event);
        }
        // 手指滑动了多少距离
        int dX = (int) event.getX() - downX;
        int dY = (int) event.getY() - downY;

        // 横向滑动
        if (Math.abs(dX) > Math.abs(dY)) {
            // Parents are asked not to take the gesture, so a horizontal drag stays with this row.
            requestDisallowInterceptTouchEvent(true);

            // 向左滑动,显示出隐藏内容
            if (dX < 0 && contentParams != null) {
                // 手指滑动的距离，大于菜单宽度，等于菜单宽度
                dX = -dX >= menuWidth ? menuWidth : -dX;
                contentParams.leftMargin = -dX;
                itemView.getChildAt(0).setLayoutParams(contentParams);
            }

            handled = true;
        } else {
            handled = super.onTouchEvent(event);
        }
        return handled;
    }

    /**
     * 手指按下时
     * @param event
     */
    private void handleActionDown(MotionEvent event) {
        // 如果菜单已经打开，则先关闭菜单
        if (isMenuOpen) {
            // The menu is closed through the previously cached row before the new touch replaces
            // it.
            closeMenu();
        }

        // 记录手指按下时的坐标
        downX = (int) event.getX();
        downY = (int) event.getY();

        int position = pointToPosition(downX, downY);

        if (INVALID_POSITION != position) {
            // 注意：此处需要减去第一个可见item的position，才是当前item的index
            itemView = (ViewGroup) getChildAt(position - getFirstVisiblePosition());

            // 删除按钮的宽度
            menuWidth = itemView.getChildAt(1).getLayoutParams().width;
            //content布局的宽度
            contentParams = (LinearLayout.LayoutParams) itemView.getChildAt(0).getLayoutParams();
            // The content takes the full screen width, so the menu sits off-screen to the right
            // until the margin goes negative.
            contentParams.width = screenWidth;

            itemView.getChildAt(0).setLayoutParams(contentParams);
        }
    }

    /**
     * 隐藏菜单
     */
    public void closeMenu() {
        contentParams.leftMargin = 0;
        itemView.getChildAt(0).setLayoutParams(contentParams);
        isMenuOpen = false;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(getParent().getParent() instanceof ScrollView){
            // Inside a ScrollView the list is measured with an AT_MOST height large enough for all
            // rows; shifting right by two keeps the size clear of the two bits MeasureSpec uses
            // for the mode.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        }else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
