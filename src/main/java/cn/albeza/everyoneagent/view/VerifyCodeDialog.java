/*
 * Shows a dialog that cannot be cancelled, where the user types a verification code into a
 * VerifyCodeView and then confirms, cancels, or asks for the code to be resent. Confirm passes the
 * entered text to VerifyCodeListener and closes the dialog. The count-down text acts as the resend
 * trigger and leaves the dialog open. Callers reach that view through getCountDownView.
 */
package cn.albeza.everyoneagent.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.albeza.everyoneagent.R;

public class VerifyCodeDialog extends Dialog implements View.OnClickListener, VerifyCodeView.InputCompleteListener {

    private VerifyCodeListener listener;

    private Context context;

    private Button cancelButton, confirmButton;

    private TextView countDownView;

    private VerifyCodeView codeView;


    public VerifyCodeDialog(Context context, VerifyCodeListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        initView();
    }


    public void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_pay_verify_dialog);
        // With cancelable off, back presses and outside taps do not close the dialog. Only the
        // cancel and confirm buttons dismiss it.
        setCancelable(false);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕解析度
        getWindow().setBackgroundDrawable(new ColorDrawable());

        lp.width = (int) (d.widthPixels * 0.8); // 宽度为屏幕的80%
        dialogWindow.setAttributes(lp);

        countDownView = findViewById(R.id.tv_count_down);
        codeView = findViewById(R.id.verify_code);
        cancelButton = findViewById(R.id.btn_cancel);
        confirmButton = findViewById(R.id.btn_confirm);

        // The dialog registers for input callbacks, but both handlers below are empty, so typing
        // triggers nothing until confirm is tapped.
        codeView.setInputCompleteListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        countDownView.setOnClickListener(this);
    }

    @Override
    public void onCodeAdded() {

    }

    @Override
    public void onCodeRemoved() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // Reads whatever text the code view holds at the moment confirm is tapped.
                listener.onCodeEntered(codeView.getTextContent());
                dismiss();
                break;

            case R.id.btn_cancel:
                dismiss();
                break;

            case R.id.tv_count_down:
                // Each tap requests a resend, and the dialog stays open so the new code can be
                // entered.
                listener.onResendRequested();
                break;
        }
    }

    public interface VerifyCodeListener {
        void onCodeEntered(String code);
        void onResendRequested();
    }


    public TextView getCountDownView() {
        return countDownView;
    }
}
