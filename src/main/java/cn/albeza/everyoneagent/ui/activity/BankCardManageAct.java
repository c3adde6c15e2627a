/*
 * Lists the signed-in user's bank cards and lets the user unbind a card or switch to one. When
 * opened with intent_flag "withdraw", a tapped card's details go back to the caller. onResume
 * calls loadBankCards each time the screen comes forward, and that call refills the adapter. The
 * adapter calls back into onUnbindCard and onChangeCard, which post deleteCard or setCard and
 * reload the list once the server answers. Every request carries ApiConfig's common parameters
 * plus the userCode restored from UserSession.
 */
package cn.albeza.everyoneagent.ui.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent._okhttpmanager.OkHttpManagerBuilder2;
import cn.albeza.everyoneagent.adapter.BankCardManageAdapter;
import cn.albeza.everyoneagent.bean.BankCardInfo;
import cn.albeza.everyoneagent.bean.JsonHeader;
import cn.albeza.everyoneagent.util.ApiConfig;
import cn.albeza.everyoneagent.util.UserSession;

import com.ralmemex.android.ui.BaseActivity;
import com.ralmemex.android.view.TitleBar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 银行卡管理
 * 从提现页面进入时，点击条目把bankNo、bankName、bankCode返回给上一页面
 */
public class BankCardManageAct extends BaseActivity implements AdapterView.OnItemClickListener, BankCardManageAdapter.ChangeCardListener, BankCardManageAdapter.UnbindCardListener {

    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.lv_card_manage)
    ListView listView;
    /**
     * Created in initData. loadBankCards hands it a new list after each successful fetch.
     */
    private BankCardManageAdapter adapter;
    /**
     * Last list returned by the server; each fetch replaces it outright rather than merging into
     * it.
     */
    private List<BankCardInfo.Data> bankCards;
    /**
     * Read from the launching intent's "intent_flag" extra. Only the value "withdraw" makes item
     * taps return a result; when the extra is absent it stays null, "withdraw".equals(null) is
     * false, and taps do nothing.
     */
    private String intentFlag;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bank_card_manage;
    }

    @Override
    public void initData() {
        // This activity fills all three constructor arguments, as it implements both adapter
        // listener interfaces that route unbind and change-card taps back here.
        adapter = new BankCardManageAdapter(this, this, this);
        listView.setAdapter(adapter);
        if (getIntent() != null) {
            intentFlag = getIntent().getStringExtra("intent_flag");
        }
    }

    @Override
    public void initListener() {
        listView.setOnItemClickListener(this);
    }

    /**
     * Sends cardsUrl with the common params and userCode. The manager parses the reply into the
     * class given by getJavaBeanclass, and the callback treats the result as a list of those
     * objects.
     */
    public void loadBankCards() {
        Map<String, String> map = ApiConfig.buildCommonParams();
        map.put("userCode", UserSession.restore().getUserCode());
        OkHttpManagerBuilder2.with()
                .requestPath(ApiConfig.cardsUrl)
                .setParams(map)
                .setTag(ApiConfig.addCardType)
                .isListData(false)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
                    @Override
                    public void onSucceed(Object tag, Object result) {
                        // Raw cast; the elements are expected to be BankCardInfo.Data, the class
                        // named by getJavaBeanclass below.
                        onBankCardsLoaded(tag, (List) result);
                    }

                    public void onBankCardsLoaded(Object push_stamp, List<BankCardInfo.Data> result) {
                        hideLoading();
                        if(bankCards == null){
                            bankCards = new ArrayList<>();
                        }
                        bankCards = result;
                        // Passing the fresh list makes the adapter show exactly the server's
                        // latest set of cards.
                        adapter.setList(bankCards);
                    }

                    @Override
                    public void onFailure(Object tag, String errorMessage) {
                        // On failure the previous list stays on screen and no message is shown.
                        hideLoading();
                    }

                    @Override
                    @NonNull
                    public Class getJavaBeanclass() {
                        return BankCardInfo.Data.class;
                    }
                })
                .build()
                .start();
    }

    /**
     * Asks the server to unbind cardId. With setBackResponse(true) and String.class, the raw body
     * arrives as a String. It is parsed as a JsonHeader, its msg is toasted, and the list is
     * refetched.
     */
    public void deleteCard(String cardId) {
        Map<String, String> map = ApiConfig.buildCommonParams();
        map.put("userCode", UserSession.restore().getUserCode());
        map.put("cardId", cardId);
        OkHttpManagerBuilder2.with()
                .requestPath(ApiConfig.deleteCardUrl)
                .setParams(map)
                .setTag(ApiConfig.setCardType)
                .setBackResponse(true)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
                    @Override
                    public void onSucceed(Object tag, Object result) {
                        onCardActionSucceeded(tag, (String) result);
                    }

                    public void onCardActionSucceeded(Object push_stamp, String result) {
                        hideLoading();
                        JsonHeader jsonHeader = new Gson().fromJson(result, JsonHeader.class);
                        showToast(jsonHeader.getMsg());
                        // Runs whatever status the header carries, so the list always reflects the
                        // server after any reply.
                        loadBankCards();
                    }

                    @Override
                    public void onFailure(Object tag, String errorMessage) {
                        hideLoading();
                        // A failed request shows the error and leaves the list as it was; no
                        // reload happens.
                        showToast(errorMessage);
                    }

                    @Override
                    @NonNull
                    public Class getJavaBeanclass() {
                        return String.class;
                    }
                })
                .build()
                .start();
    }

    /**
     * Same request shape as deleteCard, but against setCardUrl, and it raises the loading
     * indicator before sending.
     */
    public void setCard(String cardId) {
        showLoading();
        Map<String, String> map = ApiConfig.buildCommonParams();
        map.put("userCode", UserSession.restore().getUserCode());
        map.put("cardId", cardId);
        OkHttpManagerBuilder2.with()
                .requestPath(ApiConfig.setCardUrl)
                .setParams(map)
                .setTag(ApiConfig.preFastPayType)
                .setBackResponse(true)
                .setResultCallBack(new OkHttpManagerBuilder2.ResultCallBack() {
                    @Override
                    public void onSucceed(Object tag, Object result) {
                        onCardActionSucceeded(tag, (String) result);
                    }

                    public void onCardActionSucceeded(Object push_stamp, String result) {
                        hideLoading();
                        JsonHeader jsonHeader = new Gson().fromJson(result, JsonHeader.class);
                        showToast(jsonHeader.getMsg());
                        loadBankCards();
                    }

                    @Override
                    public void onFailure(Object tag, String errorMessage) {
                        hideLoading();
                        showToast(errorMessage);
                    }

                    @Override
                    @NonNull
                    public Class getJavaBeanclass() {
                        return String.class;
                    }
                })
                .build()
                .start();
    }

    @Override
    protected void onResume() {
        // Fetching on every resume refreshes the list whenever another screen on top of this one
        // closes.
        loadBankCards();
        super.onResume();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The card's account goes back as "bankNo", its bank name as "bankName" and its bank code
        // as "bankCode", with RESULT_OK, before the screen closes.
        if ("withdraw".equals(intentFlag)) {
            BankCardInfo.Data item = (BankCardInfo.Data) parent.getItemAtPosition(position);
            Intent intent = new Intent();
            intent.putExtra("bankNo", item.getAccount());
            intent.putExtra("bankName", item.getBank_name());
            intent.putExtra("bankCode", item.getBank_code());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onUnbindCard(String cardId) {
        // Adapter callback for unbinding; forwards straight to deleteCard.
        deleteCard(cardId);
    }

    @Override
    public void onChangeCard(String cardId) {
        // Adapter callback for switching cards; forwards straight to setCard.
        setCard(cardId);
    }
}
