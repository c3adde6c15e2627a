/*
 * GridView that measures to the full height of all its items, for use inside a scrolling parent;
 * only onMeasure differs.
 */
package cn.albeza.everyoneagent.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.GridView

/**
 * 嵌套在ScrollView中时展开全部内容的GridView
 *
 */
class ScrollGridView : GridView {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 高度不受限制，显示全部条目
        val expandSpec = View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE shr 2, View.MeasureSpec.AT_MOST)
        // AT_MOST with MAX_VALUE shr 2 keeps the size clear of the spec's two mode bits while
        // leaving height effectively unbounded.
        super.onMeasure(widthMeasureSpec, expandSpec)
    }
}
