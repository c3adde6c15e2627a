/*
 * Contract for a tab item: it supplies a title and two drawable resource ids, one for each
 * selected state.
 */
package cn.albeza.everyoneagent.bean;

import android.support.annotation.DrawableRes;

public interface CustomTabEntity {
    /**
     * tab显示的文字
     */
    String getTabTitle();
    /**
     * Tab未选中时的图标
     */
    @DrawableRes
    int getTabUnselectedIcon();
    /**
     * Tab选中后的图标
     */
    @DrawableRes
    int getTabSelectedIcon();
}
