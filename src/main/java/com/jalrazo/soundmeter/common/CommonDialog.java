/*
 * Builds a full-screen confirmation dialog from the common_dialog layout, with a message and two
 * rounded buttons. Callers chain the setters for the message, button texts and confirm listener,
 * then call show. Cancel only closes the dialog, while OK closes it and then runs the listener.
 */
package com.jalrazo.soundmeter.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.jalrazo.soundmeter.R;
import com.jalrazo.soundmeter.skin.config.SkinResources;

public class CommonDialog extends Dialog {
    private TextView cancelView;
    private OnConfirmListener listener;
    private TextView messageView;
    private TextView okView;

    public interface OnConfirmListener {
        void onConfirm();
    }

    public CommonDialog(@NonNull Context context) {
        super(context, R.style.CommonDialogStyle);
        setupViews();
    }

    private void setupViews() {
        setContentView(R.layout.common_dialog);
        // Stretches the dialog window to the full screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        messageView = findViewById(R.id.message_view);
        cancelView = findViewById(R.id.cancel_view);
        GradientDrawable gradientDrawable = new GradientDrawable();
        // The 18 dp radius is turned into pixels for the current density, for example 47 px at
        // density 2.625.
        gradientDrawable.setCornerRadius(DisplayUtils.dpToPx(18));
        gradientDrawable.setColor(getContext().getResources().getColor(R.color.black_bb_color));
        cancelView.setBackground(gradientDrawable);
        cancelView.setOnClickListener(clickListener);
        okView = findViewById(R.id.ok_view);
        // A fresh drawable is needed here, because sharing one would give both buttons the same
        // color.
        gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(DisplayUtils.dpToPx(18));
        // The OK button takes the skin's primary color as read at construction.
        gradientDrawable.setColor(SkinResources.getPrimaryColor());
        okView.setBackground(gradientDrawable);
        okView.setOnClickListener(clickListener);
    }

    private void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }

    private void confirm() {

        // Dismissing before the listener runs lets the listener open other screens or dialogs
        // without this one still showing.
        if (isShowing()) {
            dismiss();
        }

        if (listener != null) {
            listener.onConfirm();
        }
    }

    public CommonDialog setCancelText(@StringRes int stringId) {
        cancelView.setText(stringId);
        return this;
    }

    public CommonDialog setMessage(@StringRes int stringId) {
        messageView.setText(stringId);
        return this;
    }

    public CommonDialog setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public CommonDialog setOkText(@StringRes int stringId) {
        okView.setText(stringId);
        return this;
    }

    /**
     * Field initializers run right after the super constructor and before setupViews, so this
     * listener is already set when the buttons receive it.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.cancel_view:
                    dismissIfShowing();
                    break;
                case R.id.ok_view:
                    confirm();
                    break;
            }
        }
    };
}
