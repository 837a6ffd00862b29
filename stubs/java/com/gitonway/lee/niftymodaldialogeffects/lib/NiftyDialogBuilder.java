// Stand-in for NiftyDialogEffects (the served 1.0.0 lacks setTopPanelVisibility): a plain Dialog
// with a top panel (icon and title), a message, a custom view and two buttons; no effects.
package com.gitonway.lee.niftymodaldialogeffects.lib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NiftyDialogBuilder extends Dialog {

    private final LinearLayout root;
    private final LinearLayout topPanel;
    private final ImageView icon;
    private final TextView title;
    private final TextView message;
    private final FrameLayout custom;
    private final Button button1;
    private final Button button2;

    public NiftyDialogBuilder(Context context, int theme) {
        super(context, theme);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        topPanel = new LinearLayout(context);
        icon = new ImageView(context);
        title = new TextView(context);
        topPanel.addView(icon);
        topPanel.addView(title);
        message = new TextView(context);
        custom = new FrameLayout(context);
        LinearLayout buttons = new LinearLayout(context);
        button1 = newButton(context, android.R.id.button1, buttons);
        button2 = newButton(context, android.R.id.button2, buttons);
        root.addView(topPanel);
        root.addView(message);
        root.addView(custom);
        root.addView(buttons);
        setContentView(root);
    }

    private static Button newButton(Context context, int id, LinearLayout parent) {
        Button button = new Button(context);
        button.setId(id);
        button.setVisibility(View.GONE);
        parent.addView(button);
        return button;
    }

    public NiftyDialogBuilder withTitle(CharSequence text) {
        title.setText(text);
        return this;
    }

    public NiftyDialogBuilder withMessage(CharSequence text) {
        message.setText(text);
        message.setVisibility(text.length() == 0 ? View.GONE : View.VISIBLE);
        return this;
    }

    public NiftyDialogBuilder withIcon(Drawable drawable) {
        icon.setImageDrawable(drawable);
        return this;
    }

    public NiftyDialogBuilder withDialogColor(String color) {
        root.setBackgroundColor(Color.parseColor(color));
        return this;
    }

    /**
     * The duration is ignored in this stub; in the library it sets how long the dialog's entry
     * effect runs.
     */
    public NiftyDialogBuilder withDuration(int duration) {
        return this;
    }

    public NiftyDialogBuilder withEffect(Effectstype type) {
        return this;
    }

    public NiftyDialogBuilder withButton1Text(CharSequence text) {
        button1.setText(text);
        button1.setVisibility(View.VISIBLE);
        return this;
    }

    public NiftyDialogBuilder withButton2Text(CharSequence text) {
        button2.setText(text);
        button2.setVisibility(View.VISIBLE);
        return this;
    }

    public NiftyDialogBuilder setButton1Click(View.OnClickListener listener) {
        button1.setOnClickListener(listener);
        return this;
    }

    public NiftyDialogBuilder setButton2Click(View.OnClickListener listener) {
        button2.setOnClickListener(listener);
        return this;
    }

    public NiftyDialogBuilder setCustomView(View view, Context context) {
        custom.removeAllViews();
        custom.addView(view);
        return this;
    }

    public NiftyDialogBuilder setTopPanelVisibility(boolean visible) {
        topPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public NiftyDialogBuilder isCancelableOnTouchOutside(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public NiftyDialogBuilder isCancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }
}
