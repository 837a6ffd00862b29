/*
 * A Switch that registers itself as its own checked-change listener and forwards each change to
 * one OnChangeListener. Close detaches that self-listener for one setChecked call and then
 * reattaches it.
 */
package com.calvonex.fengmao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.Switch;

/**
 * 开关，默认打开；点击切换并通知 OnChangeListener，Close() 关闭但不通知
 */
public class SwitchButton extends Switch implements CompoundButton.OnCheckedChangeListener {

    private OnChangeListener listener;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs before the self-listener is attached, so the initial state reaches no listener.
        setChecked(true);
        setOnCheckedChangeListener(this);
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.listener = listener;
    }

    public void Close() {
        // setChecked fires the listener synchronously, so detach, change and reattach must happen
        // in this order to keep Close silent.
        setOnCheckedChangeListener(null);
        setChecked(false);
        setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Changes are dropped until setOnChangeListener has been called.
        if (listener != null) {
            listener.onChange(this, isChecked);
        }
    }

    public interface OnChangeListener {
        void onChange(SwitchButton sb, boolean state);
    }
}
