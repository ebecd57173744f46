/*
 * A number-only EditText capped at six characters by a length filter. After every text change,
 * including programmatic ones, the listener receives inputComplete at exactly six characters and
 * invalidContent otherwise. Deleting one digit from a full code therefore reports invalid again.
 * Nothing is reported while no listener is set, and getEditContent returns the raw text.
 */
package com.evravex.pay.view.the_custom;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Six-digit verification code input: reports a complete code, or content that is not (yet) one.
 */
public class VerifyCodeView extends AppCompatEditText {
    private static final int LENGTH = 6;
    private InputCompleteListener inputCompleteListener;

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (inputCompleteListener == null) {
                    return;
                }
                // The filter keeps the length at six or fewer, so six is the only length that
                // counts as complete. Empty text goes to invalidContent.
                if (s.length() == LENGTH) {
                    inputCompleteListener.inputComplete();
                } else {
                    inputCompleteListener.invalidContent();
                }
            }
        });
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    public String getEditContent() {
        return getText().toString();
    }

    public interface InputCompleteListener {
        void inputComplete();

        void invalidContent();
    }
}
