/*
 * Displays one message handed over from the notification list under the key "detailInfo". It shows
 * the title, a date line and the message's HTML body, in that order, from the passed bean.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.widget.TextView;

import butterknife.BindView;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.bean.NotifiDetailInfo;

import com.ralmemex.android.ui.BaseActivity;
import com.ralmemex.android.view.X5WebView;

public class NotifiDetailAct extends BaseActivity {


    @BindView(R.id.web_content)
    X5WebView wvContent;
    @BindView(R.id.tv_detail_title)
    TextView tvDetailTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    /**
     * Holds the bean that initView reads from the incoming bundle.
     */
    private NotifiDetailInfo.DataBean detailInfo = null;


    @Override
    public int getLayoutId() {
        return R.layout.activity_notifi_detail;
    }

    @Override
    public void initView() {
        // The screen must be started with a bundle holding "detailInfo", because the lines that
        // follow call methods on the result.
        detailInfo = (NotifiDetailInfo.DataBean) bundle.getSerializable("detailInfo");
        tvDetailTitle.setText(detailInfo.getTitle());
        // The text prefixed to the date is a fixed label.
        tvTime.setText("日期："+detailInfo.getCreate_time());
        // Loads the content as an HTML string in UTF-8. No base URL is given, so relative
        // references in it are not resolved against a site.
        wvContent.loadDataWithBaseURL(null, detailInfo.getContent(), "text/html", "UTF-8", null);

    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * No listeners are set, so the screen only displays content.
     */
    @Override
    public void initListener() {
    }






    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
