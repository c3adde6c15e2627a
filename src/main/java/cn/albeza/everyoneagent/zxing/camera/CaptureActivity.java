/*
 * Stand-in for the camera scanner: scanning a code needs a camera, a device this build does not
 * have. The screen lets the user type (or confirm) the code instead and returns it the way the
 * scanner does, under the extra "codedContent".
 */
package cn.albeza.everyoneagent.zxing.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Returns RESULT_OK with the entered code in "codedContent"; back returns RESULT_CANCELED.
 */
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        TextView hint = new TextView(this);
        hint.setText("无法使用相机扫码，请输入快递单号");
        layout.addView(hint);

        final EditText codeInput = new EditText(this);
        codeInput.setId(android.R.id.edit);
        codeInput.setInputType(InputType.TYPE_CLASS_TEXT);
        codeInput.setHint("快递单号");
        layout.addView(codeInput);

        Button confirm = new Button(this);
        confirm.setId(android.R.id.button1);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent result = new Intent();
                result.putExtra("codedContent", codeInput.getText().toString().trim());
                setResult(RESULT_OK, result);
                finish();
            }
        });
        layout.addView(confirm);
        setContentView(layout);
    }
}
