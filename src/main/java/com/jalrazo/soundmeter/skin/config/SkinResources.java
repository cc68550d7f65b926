/*
 * Maps the skin id stored in AppPreferences to colors, a text size, a texture bitmap and a pointer
 * drawable id for drawing the meter screen. Every method is static and keeps no state: it reads
 * the current id afresh on each call, switches on it, and looks colors up through the
 * application's Resources, so a changed preference shows on the next call with nothing to reset.
 * Ids 2 to 8 have their own branch in most methods, and every other id, including 0, 1 and
 * negatives, takes the default branch. Values fetched by separate calls can mix two skins if the
 * preference changes between those calls.
 */
package com.jalrazo.soundmeter.skin.config;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.jalrazo.soundmeter.R;
import com.jalrazo.soundmeter.SoundMeterApplication;
import com.jalrazo.soundmeter.common.AppPreferences;
import com.jalrazo.soundmeter.common.DisplayUtils;

/**
 * Resolves skin dependent resources. Skin ids: 2 calm, 3 quality, 4 fresh,
 * 5 steady, 6 mysterious, 7 pink, 8 dynamic, anything else the default skin.
 */
public class SkinResources {

    /**
     * Primary accent color: each id from 2 to 8 has its own skin_*_primary_color resource, and
     * every other id gets skin_default_primary_color. getMainChartLineColor reuses the calm and
     * default entries, so for skin 2 and for unknown ids the chart line matches this color.
     */
    public static int getPrimaryColor() {
        switch (AppPreferences.getInstance().getSkin()) {
            case 2:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_calm_primary_color);

            case 3:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_quality_primary_color);

            case 4:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_fresh_primary_color);

            case 5:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_steady_primary_color);

            case 6:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_mysterious_primary_color);

            case 7:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_pink_primary_color);

            case 8:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_dynamic_primary_color);

            default:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_default_primary_color);
        }
    }

    /**
     * Flat background color. Skins 3 to 8 get Color.TRANSPARENT (0) here, while getMainBgTopColor
     * and getMainBgBottomColor return resource colors for exactly those ids. Skin 2 and unknown
     * ids are the reverse: a color resource here, and Color.TRANSPARENT from the top and bottom
     * getters.
     */
    public static int getMainBgColor() {
        switch (AppPreferences.getInstance().getSkin()) {
            case 2:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_calm_main_bg_color);

            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                return Color.TRANSPARENT;

            default:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.black_f9_color);
        }
    }

    /**
     * Top color of the background pair. Only ids 3 to 8 have a case. Skin 2 has none and falls
     * through to the default with the unknown ids, so id 2 returns Color.TRANSPARENT here even
     * though isDefaultSkin is false for it.
     */
    public static int getMainBgTopColor() {
        switch (AppPreferences.getInstance().getSkin()) {
            case 3:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_quality_main_bg_top_color);

            case 4:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_fresh_main_bg_top_color);

            case 5:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_steady_main_bg_top_color);

            case 6:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_mysterious_main_bg_top_color);

            case 7:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_pink_main_bg_top_color);

            case 8:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_dynamic_main_bg_top_color);

            default:
                return Color.TRANSPARENT;
        }
    }

    /**
     * Bottom counterpart of getMainBgTopColor with the same coverage: ids 3 to 8 map to
     * skin_*_main_bg_bottom_color, and skin 2 plus every unknown id get Color.TRANSPARENT.
     */
    public static int getMainBgBottomColor() {
        switch (AppPreferences.getInstance().getSkin()) {
            case 3:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_quality_main_bg_bottom_color);

            case 4:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_fresh_main_bg_bottom_color);

            case 5:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_steady_main_bg_bottom_color);

            case 6:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_mysterious_main_bg_bottom_color);

            case 7:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_pink_main_bg_bottom_color);

            case 8:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_dynamic_main_bg_bottom_color);

            default:
                return Color.TRANSPARENT;
        }
    }

    /**
     * Returns the same resource as getMainBgTopColor for every id, case by case, including
     * Color.TRANSPARENT for id 2 and unknown ids. The two results stay equal only while both
     * switches are edited together.
     */
    public static int getMainBgGradientTopColor() {
        switch (AppPreferences.getInstance().getSkin()) {
            case 3:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_quality_main_bg_top_color);

            case 4:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_fresh_main_bg_top_color);

            case 5:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_steady_main_bg_top_color);

            case 6:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_mysterious_main_bg_top_color);

            case 7:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_pink_main_bg_top_color);

            case 8:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_dynamic_main_bg_top_color);

            default:
                return Color.TRANSPARENT;
        }
    }

    /**
     * Button color. Skin 2 uses the shared black_99_color and unknown ids use black_33_color,
     * while ids 3 to 8 each have a skin_*_main_button_color. For example, id 2 gives
     * black_99_color, the same value getScaleTextColor returns for id 2.
     */
    public static int getMainButtonColor() {
        switch (AppPreferences.getInstance().getSkin()) {
            case 2:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.black_99_color);

            case 3:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_quality_main_button_color);

            case 4:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_fresh_main_button_color);

            case 5:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_steady_main_button_color);

            case 6:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_mysterious_main_button_color);

            case 7:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_pink_main_button_color);

            case 8:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_dynamic_main_button_color);

            default:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.black_33_color);
        }
    }

    /**
     * Two-way choice: any id from 2 to 8 gets white_color and every other id gets black_33_color.
     * The result splits on the same ids as isDefaultSkin, and black_33_color is also the
     * unknown-id button color.
     */
    public static int getContrastColor() {
        switch (AppPreferences.getInstance().getSkin()) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.white_color);

            default:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.black_33_color);
        }
    }

    /**
     * Chart background: one resource for each id from 2 to 8, and black_f4_color for any other id,
     * the same fallback getOuterDialStartColor uses.
     */
    public static int getMainChartBgColor() {
        switch (AppPreferences.getInstance().getSkin()) {
            case 2:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_calm_main_chart_bg_color);

            case 3:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_quality_main_chart_bg_color);

            case 4:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_fresh_main_chart_bg_color);

            case 5:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_steady_main_chart_bg_color);

            case 6:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_mysterious_main_chart_bg_color);

            case 7:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_pink_main_chart_bg_color);

            case 8:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_dynamic_main_chart_bg_color);

            default:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.black_f4_color);
        }
    }

    /**
     * Chart line color. Ids 3 to 8 have their own line resources, but id 2 borrows
     * skin_calm_primary_color and unknown ids borrow skin_default_primary_color. In those two
     * cases the value equals what getPrimaryColor returns.
     */
    public static int getMainChartLineColor() {
        switch (AppPreferences.getInstance().getSkin()) {
            case 2:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_calm_primary_color);

            case 3:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_quality_main_chart_line_color);

            case 4:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_fresh_main_chart_line_color);

            case 5:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_steady_main_chart_line_color);

            case 6:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_mysterious_main_chart_line_color);

            case 7:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_pink_main_chart_line_color);

            case 8:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_dynamic_main_chart_line_color);

            default:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_default_primary_color);
        }
    }

    /**
     * Chart caption color: a skin_*_main_chart_description_color resource for ids 2 to 8, and
     * black_cc_color for every other id. getDescriptionColor resolves different resources for the
     * same ids, so the two are not interchangeable.
     */
    public static int getMainChartDescriptionColor() {
        switch (AppPreferences.getInstance().getSkin()) {
            case 2:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_calm_main_chart_description_color);

            case 3:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_quality_main_chart_description_color);

            case 4:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_fresh_main_chart_description_color);

            case 5:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_steady_main_chart_description_color);

            case 6:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_mysterious_main_chart_description_color);

            case 7:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_pink_main_chart_description_color);

            case 8:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_dynamic_main_chart_description_color);

            default:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.black_cc_color);
        }
    }

    /**
     * Start color of the inner dial. Id 2 reuses skin_calm_main_bg_color, so it equals
     * getMainBgColor for skin 2. Id 3 uses skin_quality_main_dashboard_inner_dial_color, ids 4 to
     * 8 use their *_inner_dial_start_color resources, and unknown ids get Color.TRANSPARENT.
     */
    public static int getInnerDialStartColor() {
        switch (AppPreferences.getInstance().getSkin()) {
            case 2:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_calm_main_bg_color);

            case 3:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_quality_main_dashboard_inner_dial_color);

            case 4:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_fresh_main_dashboard_inner_dial_start_color);

            case 5:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_steady_main_dashboard_inner_dial_start_color);

            case 6:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_mysterious_main_dashboard_inner_dial_start_color);

            case 7:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_pink_main_dashboard_inner_dial_start_color);

            case 8:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_dynamic_main_dashboard_inner_dial_start_color);

            default:
                return Color.TRANSPARENT;
        }
    }

    /**
     * Outer dial start color: every id from 2 to 8, skin 2 included, has its own
     * skin_*_main_dashboard_outer_dial_start_color resource. Unknown ids fall back to
     * black_f4_color.
     */
    public static int getOuterDialStartColor() {
        switch (AppPreferences.getInstance().getSkin()) {
            case 2:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_calm_main_dashboard_outer_dial_start_color);

            case 3:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_quality_main_dashboard_outer_dial_start_color);

            case 4:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_fresh_main_dashboard_outer_dial_start_color);

            case 5:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_steady_main_dashboard_outer_dial_start_color);

            case 6:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_mysterious_main_dashboard_outer_dial_start_color);

            case 7:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_pink_main_dashboard_outer_dial_start_color);

            case 8:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_dynamic_main_dashboard_outer_dial_start_color);

            default:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.black_f4_color);
        }
    }

    /**
     * Scale tick color: id 2 uses the shared black_66_color, ids 3 to 8 use their own scale line
     * resources, and unknown ids use black_e4_color.
     */
    public static int getScaleLineColor() {
        switch (AppPreferences.getInstance().getSkin()) {
            case 2:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.black_66_color);

            case 3:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_quality_main_dashboard_scale_line_color);

            case 4:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_fresh_main_dashboard_scale_line_color);

            case 5:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_steady_main_dashboard_scale_line_color);

            case 6:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_mysterious_main_dashboard_scale_line_color);

            case 7:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_pink_main_dashboard_scale_line_color);

            case 8:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_dynamic_main_dashboard_scale_line_color);

            default:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.black_e4_color);
        }
    }

    /**
     * Scale label color: id 2 gets black_99_color, ids 3 to 8 get their own scale text resources,
     * and unknown ids get black_66_color. That same black_66_color is id 2's value in
     * getScaleLineColor and getDescriptionColor.
     */
    public static int getScaleTextColor() {
        switch (AppPreferences.getInstance().getSkin()) {
            case 2:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.black_99_color);

            case 3:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_quality_main_dashboard_scale_text_color);

            case 4:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_fresh_main_dashboard_scale_text_color);

            case 5:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_steady_main_dashboard_scale_text_color);

            case 6:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_mysterious_main_dashboard_scale_text_color);

            case 7:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_pink_main_dashboard_scale_text_color);

            case 8:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_dynamic_main_dashboard_scale_text_color);

            default:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.black_66_color);
        }
    }

    /**
     * Scale label size in pixels, chosen in dp and converted by DisplayUtils.dpToPx on each call.
     * The sizes are 8 dp for ids 2 and 3, 9 dp for ids 4 and 8, 10 dp for id 5, 11 dp for id 6, 13
     * dp for id 7, and 9.5 dp for any other id. For example, id 7 passes 13f and id 9 passes 9.5f.
     * The int result comes from dpToPx, so any rounding of the fractional default is decided
     * there.
     */
    public static int getScaleTextSize() {
        switch (AppPreferences.getInstance().getSkin()) {
            case 2:
            case 3:
                return DisplayUtils.dpToPx(8f);

            case 4:
            case 8:
                return DisplayUtils.dpToPx(9f);

            case 5:
                return DisplayUtils.dpToPx(10f);

            case 6:
                return DisplayUtils.dpToPx(11f);

            case 7:
                return DisplayUtils.dpToPx(13f);

            default:
                return DisplayUtils.dpToPx(9.5f);
        }
    }

    /**
     * General description text color: id 2 gets black_66_color, ids 3 to 8 get
     * skin_*_main_description_color, and unknown ids get black_99_color.
     */
    public static int getDescriptionColor() {
        switch (AppPreferences.getInstance().getSkin()) {
            case 2:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.black_66_color);

            case 3:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_quality_main_description_color);

            case 4:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_fresh_main_description_color);

            case 5:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_steady_main_description_color);

            case 6:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_mysterious_main_description_color);

            case 7:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_pink_main_description_color);

            case 8:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.skin_dynamic_main_description_color);

            default:
                return SoundMeterApplication.getInstance().getResources().getColor(R.color.black_99_color);
        }
    }

    /**
     * Decodes the texture drawable for ids 2 to 8 with BitmapFactory.decodeResource, which builds
     * a new Bitmap on every call and returns null if decoding fails. Unknown ids return null
     * without decoding, so callers must treat null as no texture. A caller that asks on every draw
     * decodes again each time unless it keeps the result.
     */
    public static Bitmap getTextureBitmap() {
        switch (AppPreferences.getInstance().getSkin()) {
            case 2:
                return BitmapFactory.decodeResource(
                        SoundMeterApplication.getInstance().getResources(),
                        R.drawable.skin_calm_texture);

            case 3:
                return BitmapFactory.decodeResource(
                        SoundMeterApplication.getInstance().getResources(),
                        R.drawable.skin_quality_texture);

            case 4:
                return BitmapFactory.decodeResource(
                        SoundMeterApplication.getInstance().getResources(),
                        R.drawable.skin_fresh_texture);

            case 5:
                return BitmapFactory.decodeResource(
                        SoundMeterApplication.getInstance().getResources(),
                        R.drawable.skin_steady_texture);

            case 6:
                return BitmapFactory.decodeResource(
                        SoundMeterApplication.getInstance().getResources(),
                        R.drawable.skin_mysterious_texture);

            case 7:
                return BitmapFactory.decodeResource(
                        SoundMeterApplication.getInstance().getResources(),
                        R.drawable.skin_pink_texture);

            case 8:
                return BitmapFactory.decodeResource(
                        SoundMeterApplication.getInstance().getResources(),
                        R.drawable.skin_dynamic_texture);

            default:
                return null;
        }
    }

    /**
     * Returns a drawable resource id without loading it, unlike getTextureBitmap. Every id,
     * unknown ones included, maps to a pointer drawable, so the pointer has no empty case.
     */
    public static int getPointerDrawable() {
        switch (AppPreferences.getInstance().getSkin()) {
            case 2:
                return R.drawable.skin_calm_pointer;

            case 3:
                return R.drawable.skin_quality_pointer;

            case 4:
                return R.drawable.skin_fresh_pointer;

            case 5:
                return R.drawable.skin_steady_pointer;

            case 6:
                return R.drawable.skin_mysterious_pointer;

            case 7:
                return R.drawable.skin_pink_pointer;

            case 8:
                return R.drawable.skin_dynamic_pointer;

            default:
                return R.drawable.skin_default_pointer;
        }
    }

    /**
     * Ids outside 2 to 8, such as 0, 1, 9 or a negative value, reach the default branch of every
     * switch in this class, and this method returns true for exactly those ids.
     */
    public static boolean isDefaultSkin() {
        switch (AppPreferences.getInstance().getSkin()) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                return false;

            default:
                return true;
        }
    }
}
