/*
 * Shows a full-window rating prompt with two rounded buttons. Cancel only closes it. OK closes it,
 * records in AppPreferences that the user agreed, and opens this app's own store listing by its
 * package name. All view setup runs from the constructor, which also stamps the current time as
 * the show time. That time is therefore written when the dialog is built, even if show() is never
 * called.
 */
package com.jalrazo.soundmeter.rating;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrazo.soundmeter.R;
import com.jalrazo.soundmeter.common.AppPreferences;
import com.jalrazo.soundmeter.common.DisplayUtils;
import com.jalrazo.soundmeter.rating.store.StoreLauncher;
import com.jalrazo.soundmeter.skin.config.SkinResources;

public class RatingDialog extends Dialog {
    /**
     * One listener serves both buttons and tells them apart by view id. Clicks from any other view
     * match no case and are ignored.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            switch (viewId) {
                case R.id.cancel_view:
                    dismissDialog();
                    break;
                case R.id.ok_view:
                    rateAndDismiss();
                    break;
            }
        }
    };

    public RatingDialog(Context context) {
        super(context, R.style.CommonDialogStyle);
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.rating_dialog);
        // Matching the parent in both directions makes the window fill the screen. setContentView
        // must run first, because findViewById below only finds views once the layout has been
        // set.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        TextView cancelView = findViewById(R.id.cancel_view);
        GradientDrawable cancelViewShape = new GradientDrawable();
        cancelViewShape.setCornerRadius(DisplayUtils.dpToPx(18f));
        cancelViewShape.setColor(getContext().getResources().getColor(R.color.black_bb_color));
        cancelView.setBackground(cancelViewShape);
        cancelView.setOnClickListener(clickListener);

        TextView okView = findViewById(R.id.ok_view);
        GradientDrawable okViewShape = new GradientDrawable();
        okViewShape.setCornerRadius(DisplayUtils.dpToPx(18f));
        okViewShape.setColor(SkinResources.getPrimaryColor());
        okView.setBackground(okViewShape);
        okView.setOnClickListener(clickListener);

        //图片等比例缩放, 宽度为屏幕范围
        ImageView ratingTopView = findViewById(R.id.rating_top_view);
        // Worked example: on a 1080 px wide screen where dpToPx(30f) returns 90, width is 1080 -
        // 180 = 900 and height is (int)(900 * 0.32f) = 288.
        int width = DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(30f) * 2;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ratingTopView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = (int)(width * 0.32f);
        ratingTopView.setLayoutParams(layoutParams);

        AppPreferences.getInstance().setRatingDialogShowTime(System.currentTimeMillis());
    }

    private void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * The dismiss is guarded by isShowing, but the yes flag and the store launch run either way.
     * The agreement is recorded even if the dialog was already hidden.
     */
    private void rateAndDismiss() {
        if (isShowing()) {
            dismiss();
        }

        AppPreferences.getInstance().setRatingDialogYesClicked(true);
        StoreLauncher.openStore(getContext(), getContext().getPackageName());
    }
}
