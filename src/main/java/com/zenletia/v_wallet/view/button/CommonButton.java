/*
 * Wraps an inflated button in a LinearLayout so it can be placed from XML with a text attribute
 * and a clickable flag. The constructor reads both attributes, setClickAble swaps the background
 * drawable and enabled state, and clicks on the inner button are forwarded to the listener stored
 * by setOnClickListener, with this wrapper passed as the clicked view.
 */
package com.zenletia.v_wallet.view.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zenletia.v_wallet.R;

public class CommonButton extends LinearLayout {

    private AppCompatButton button;
    private OnClickListener listener = null;

    public CommonButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CommonButton);
        LayoutInflater.from(context).inflate(R.layout.button_common, this);
        button = findViewById(R.id.btn_confirm);

        button.setBackgroundColor(this.getResources().getColor(R.color.red));
        button.setText(array.getString(R.styleable.CommonButton_button_text));
        // A missing clickable attribute defaults to true, so the button starts enabled.
        setClickAble(array.getBoolean(R.styleable.CommonButton_button_clickable, true));
        array.recycle();

        // The listener is read at click time, so one set after construction still applies; with
        // none set, clicks do nothing.
        button.setOnClickListener(view -> {
            if (listener != null) {
                listener.onClick(CommonButton.this);
            }
        });
    }

    public void setClickAble(boolean clickable) {
        if (clickable) {
            this.button.setBackgroundResource(R.drawable.button_corner_blue_shape);
            this.button.setEnabled(true);
        } else {
            this.button.setBackgroundResource(R.drawable.button_corner_gray_shape);
            this.button.setEnabled(false);
        }
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener listener) {
        this.listener = listener;
    }

}
