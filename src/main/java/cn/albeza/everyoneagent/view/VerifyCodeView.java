/*
 * Number-only EditText capped at CODE_LENGTH characters by a LengthFilter, with centred text and
 * wide letter spacing. A TextWatcher compares each new text length with lastLength and tells the
 * listener whether the text grew or shrank. The listener can be set at any time.
 */
package cn.albeza.everyoneagent.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;

/**
 * Entry for a six-digit SMS code. The listener hears each digit typed and each one deleted.
 */
public class VerifyCodeView extends EditText {

    private static final int CODE_LENGTH = 6;

    private InputCompleteListener inputCompleteListener;
    /**
     * Text length after the previous change; it starts at 0, which matches an empty field.
     */
    private int lastLength;

    public VerifyCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public VerifyCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        setGravity(Gravity.CENTER);
        setLetterSpacing(0.5f);
        setHint("请输入验证码");
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                if (inputCompleteListener != null) {
                    // Only the direction of the change counts, not its size: pasting "123" into an
                    // empty field (0 to 3) gives one onCodeAdded call, not three. Replacing one
                    // digit with another keeps the length, so neither method is called.
                    if (length > lastLength) {
                        inputCompleteListener.onCodeAdded();
                    } else if (length < lastLength) {
                        inputCompleteListener.onCodeRemoved();
                    }
                }
                // Updated even when no listener is set, so a listener added later compares against
                // the current length.
                lastLength = length;
            }
        });
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        this.inputCompleteListener = listener;
    }

    public String getTextContent() {
        return getText().toString();
    }

    public interface InputCompleteListener {
        void onCodeAdded();

        void onCodeRemoved();
    }
}
