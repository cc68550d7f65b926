/*
 * Shows the skins as grid cards and handles picking one. The first two positions are always free.
 * Later ones show a lock and open a rating dialog until a rating preference marks the app
 * unlocked. Picking a free skin clears the previous selection, saves the skin id, rebuilds the
 * highlight drawables and posts a SkinApplyAction event. A click made while unlocked also requests
 * an interstitial ad. selectedSkin, the unlocked flag and the drawables are shared between the
 * click handler and every bound card.
 */
package com.jalrazo.soundmeter.skin.adapter;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrazo.soundmeter.R;
import com.jalrazo.soundmeter.ad.manager.InterstitialAdManager;
import com.jalrazo.soundmeter.common.AppPreferences;
import com.jalrazo.soundmeter.common.DisplayUtils;
import com.jalrazo.soundmeter.rating.RatingToUnlockDialog;
import com.jalrazo.soundmeter.skin.action.SkinApplyAction;
import com.jalrazo.soundmeter.skin.bean.Skin;
import com.jalrazo.soundmeter.skin.config.SkinResources;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.List;

/**
 * 皮肤列表适配器
 */
public class SkinAdapter extends RecyclerView.Adapter<SkinAdapter.SkinViewHolder> implements View.OnClickListener {

    private Activity activity;
    private LayoutInflater inflater;
    private List<Skin> skins;
    private Skin selectedSkin;
    private int iconHeight;
    /**
     * True when the user confirmed either rating dialog; it gates every position above 1.
     */
    private boolean unlocked;
    private GradientDrawable selectedIconDrawable;
    private GradientDrawable selectedBorderDrawable;
    private GradientDrawable defaultBorderDrawable;

    public SkinAdapter(Activity activity) {
        super();
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        initDrawables();
        // The grey border is made once here and not in initDrawables, so it does not follow skin
        // changes; only the first card uses it when unselected.
        defaultBorderDrawable = new GradientDrawable();
        defaultBorderDrawable.setStroke(DisplayUtils.dpToPx(1), activity.getResources().getColor(R.color.black_dd_color));
        defaultBorderDrawable.setCornerRadius(DisplayUtils.dpToPx(10));
        // The icon height is half of the width left after one 16 dp and two 20 dp margins, times
        // 1.075. If dpToPx gives 48 and 60 on a 1080 px screen, that is (1080 - 48 - 120) / 2 =
        // 456, times 1.075 = 490 px.
        iconHeight = (int) (((DisplayUtils.getScreenWidth()
            - DisplayUtils.dpToPx(16) - DisplayUtils.dpToPx(20) * 2) / 2) * 1.075F);
        unlocked = AppPreferences.getInstance().isRatingDialogYesClicked()
            || AppPreferences.getInstance().isRatingToUnlockDialogYesClicked();
    }

    private void initDrawables() {
        // Reads the primary color at call time, so calling this again after a skin change gives
        // the selected border and dot the current value.
        int primaryColor = SkinResources.getPrimaryColor();
        selectedBorderDrawable = new GradientDrawable();
        selectedBorderDrawable.setStroke(DisplayUtils.dpToPx(1), primaryColor);
        selectedBorderDrawable.setCornerRadius(DisplayUtils.dpToPx(10));
        selectedIconDrawable = new GradientDrawable();
        selectedIconDrawable.setShape(GradientDrawable.OVAL);
        selectedIconDrawable.setColor(primaryColor);
    }

    public Skin getSkin(int position) {
        return skins == null ? null : skins.get(position);
    }

    @Override
    public void onBindViewHolder(SkinViewHolder holder, final int position) {
        holder.bindSkin(position, getSkin(position));
        // The position is kept in the tag so that the single shared onClick can tell which card
        // was tapped.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public SkinViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.skin_recycler_item, parent, false);
        return new SkinViewHolder(itemView);
    }

    public void setSkins(List<Skin> skins) {
        // The list must not be null. The first skin flagged selected becomes selectedSkin; if none
        // is flagged, the earlier selectedSkin is kept.
        this.skins = skins;
        for (Skin s : skins) {
            if (s.isSelected()) {
                selectedSkin = s;
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        // Positions 0 and 1 are free; any higher one is blocked until unlocked.
        if (position > 1 && !unlocked) {
            RatingToUnlockDialog dialog = new RatingToUnlockDialog(activity);
            dialog.setUnlockListener(new RatingToUnlockDialog.OnUnlockListener() {
                @Override
                public void onUnlocked() {
                    // Only the unlock-dialog preference is reread here. The refresh then waits
                    // 1000 ms on the main thread before redrawing the lock icons.
                    unlocked = AppPreferences.getInstance().isRatingToUnlockDialogYesClicked();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            notifyDataSetChanged();
                        }
                    }, 1000);
                }
            });
            dialog.show();
        } else {
            // The old skin's flag is cleared before the new one is set, so tapping the card that
            // is already selected leaves it selected.
            if (selectedSkin != null) {
                selectedSkin.setSelected(false);
            }
            Skin skin = getSkin(position);
            skin.setSelected(true);
            // The new id is stored before the drawables are rebuilt, and the event is posted only
            // after the list has been told to redraw.
            AppPreferences.getInstance().setSkin(skin.getId());
            initDrawables();
            selectedSkin = skin;
            notifyDataSetChanged();
            new SkinApplyAction().post();
        }
        // Runs after either branch. In the locked branch it sees the flag as it was before the
        // dialog answered, unless the listener has already run.
        if (unlocked) {
            InterstitialAdManager.getInstance().activityResumedRequestShow(activity);
        }
    }

    @Override
    public int getItemCount() {
        return skins == null ? 0 : skins.size();
    }

    /**
     * 皮肤列表项视图持有者
     */
    public class SkinViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout iconLayout;
        private ImageView iconView;
        private RelativeLayout selectIconLayout;
        private View selectIconView;
        private View selectBorderView;
        private ImageView lockView;
        private TextView nameView;

        public SkinViewHolder(View itemView) {
            super(itemView);
            iconLayout = itemView.findViewById(R.id.icon_layout);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iconLayout.getLayoutParams();
            // Every card's icon area gets the same computed height, so rows stay even whatever the
            // image size.
            layoutParams.height = iconHeight;
            iconLayout.setLayoutParams(layoutParams);
            iconView = itemView.findViewById(R.id.icon_view);
            selectIconLayout = itemView.findViewById(R.id.select_icon_layout);
            selectIconView = itemView.findViewById(R.id.select_icon_view);
            selectBorderView = itemView.findViewById(R.id.select_border_view);
            lockView = itemView.findViewById(R.id.lock_view);
            nameView = itemView.findViewById(R.id.name_view);
        }

        public void bindSkin(int position, Skin skin) {
            Glide.with(activity)
                .load(skin.getIcon())
                .transform(
                    new MultiTransformation<>(new RoundedCorners(DisplayUtils.dpToPx(10))),
                    new CenterCrop())
                .into(iconView);
            // Selected cards show the colored dot and border; unselected ones clear both, except
            // that position 0 keeps a grey outline.
            if (skin.isSelected()) {
                selectIconLayout.setVisibility(View.VISIBLE);
                selectIconView.setBackground(selectedIconDrawable);
                selectBorderView.setBackground(selectedBorderDrawable);
            } else {
                selectIconLayout.setVisibility(View.INVISIBLE);
                selectIconView.setBackground(null);
                if (position == 0) {
                    selectBorderView.setBackground(defaultBorderDrawable);
                } else {
                    selectBorderView.setBackground(null);
                }
            }
            nameView.setText(skin.getName());
            // Same lock rule as onClick, so the lock icon matches what a tap will do.
            if (position > 1 && !unlocked) {
                lockView.setVisibility(View.VISIBLE);
            } else {
                lockView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
