/*
 * Shows a full-window rating prompt used as a gate for unlocking. OK closes it, records the
 * agreement in AppPreferences, opens this app's store listing, and then tells the registered
 * OnUnlockListener 500 ms later on the main thread. Cancel only closes the dialog and never calls
 * the listener. As with the plain rating dialog, the show time is stamped in the constructor,
 * before show() is ever called.
 */
package com.jalrazo.soundmeter.rating;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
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

public class RatingToUnlockDialog extends Dialog {
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            switch (viewId) {
                case R.id.cancel_view:
                    dismissDialog();
                    break;
                case R.id.ok_view:
                    rateAndUnlock();
                    break;
            }
        }
    };
    /**
     * Optional callback. It may stay null, in which case the delayed unlock step does nothing.
     */
    private OnUnlockListener unlockListener;

    public RatingToUnlockDialog(Context context) {
        super(context, R.style.CommonDialogStyle);
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.rating_to_unlock_dialog);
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
        // With a 1080 px screen and dpToPx(30f) returning 90, the top image becomes 900 px wide
        // and 288 px tall. This keeps its 0.32 height-to-width ratio at any screen width.
        int width = DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(30f) * 2;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ratingTopView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = (int)(width * 0.32f);
        ratingTopView.setLayoutParams(layoutParams);

        AppPreferences.getInstance().setRatingToUnlockDialogShowTime(System.currentTimeMillis());
    }

    private void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    private void rateAndUnlock() {
        if (isShowing()) {
            dismiss();
        }

        AppPreferences.getInstance().setRatingToUnlockDialogYesClicked(true);
        StoreLauncher.openStore(getContext(), getContext().getPackageName());

        // The listener field is read when the runnable fires, not when it is posted, so whichever
        // listener is set at that moment is the one called. Posting to the main looper makes
        // onUnlocked run on the UI thread. The pending runnable keeps the already dismissed dialog
        // reachable for those 500 ms.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (unlockListener != null) {
                    unlockListener.onUnlocked();
                }
            }
        }, 500);
    }

    /**
     * Returns this so it can be chained, as in new
     * RatingToUnlockDialog(ctx).setUnlockListener(l).show().
     */
    public RatingToUnlockDialog setUnlockListener(OnUnlockListener unlockListener) {
        this.unlockListener = unlockListener;
        return this;
    }

    public interface OnUnlockListener {
        void onUnlocked();
    }
}
