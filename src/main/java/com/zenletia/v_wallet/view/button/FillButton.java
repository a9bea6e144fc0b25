/*
 * Follows the same wrapper pattern as the other button view, but inflates button_fill, uses its
 * own blue and gray drawables and adds setText for changing the label after inflation. Clicks on
 * the inner button reach the stored listener with this wrapper as the view.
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

public class FillButton extends LinearLayout {

    private AppCompatButton button;
    private OnClickListener listener = null;

    public FillButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This reuses the CommonButton styleable; clickable defaults to true.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CommonButton);
        LayoutInflater.from(context).inflate(R.layout.button_fill, this);
        button = findViewById(R.id.btn_confirm);

        button.setText(array.getString(R.styleable.CommonButton_button_text));
        setClickAble(array.getBoolean(R.styleable.CommonButton_button_clickable, true));
        array.recycle();

        button.setOnClickListener(view -> {
            if (listener != null) {
                listener.onClick(FillButton.this);
            }
        });
    }


    /**
     * Disabling also stops the inner button from delivering clicks, so the stored listener is not
     * called while the button is gray.
     */
    public void setClickAble(boolean clickable) {
        if (clickable) {
            this.button.setBackgroundResource(R.drawable.button_blue_shape);
            this.button.setEnabled(true);
        } else {
            this.button.setBackgroundResource(R.drawable.button_gray_shape);
            this.button.setEnabled(false);
        }
    }

    public void setText(String text) {
        this.button.setText(text);
    }

    /**
     * The listener is stored rather than passed to the LinearLayout, because clicks land on the
     * inner button; passing null clears it.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener listener) {
        this.listener = listener;
    }
}
