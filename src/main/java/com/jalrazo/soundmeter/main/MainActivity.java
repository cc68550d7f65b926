/*
 * Runs the sound meter screen as the passive view of a presenter: it inflates the layout, wires
 * the dial, the text readouts, the line chart and the button row, then creates a MainPresenter
 * that pushes values back through the MainView setters. Setup in onCreate keeps a fixed order:
 * bindViews assigns every view, sets up the chart with one empty data set and sizes the layout for
 * an optional banner, and only then does initPresenter register for bus events and start the
 * presenter. Sampling runs only between onStart and onStop. Colours come from SkinResources and
 * are reapplied on skin events, and banner loading falls back to a second ad unit once before the
 * banner space is given up.
 */
package com.jalrazo.soundmeter.main;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrazo.soundmeter.R;
import com.jalrazo.soundmeter.adjust.event.AdjustEventSubscriber;
import com.jalrazo.soundmeter.ad.manager.AdConsent;
import com.jalrazo.soundmeter.base.BaseActivity;
import com.jalrazo.soundmeter.base.eventbus.EventBusHelper;
import com.jalrazo.soundmeter.common.DisplayUtils;
import com.jalrazo.soundmeter.language.apply.LanguageRestarter;
import com.jalrazo.soundmeter.main.presenter.MainPresenter;
import com.jalrazo.soundmeter.main.view.DashboardInnerDialView;
import com.jalrazo.soundmeter.main.view.DashboardOuterDialView;
import com.jalrazo.soundmeter.main.view.DashboardPointerView;
import com.jalrazo.soundmeter.main.view.DashboardScaleView;
import com.jalrazo.soundmeter.skin.action.SkinApplyAction;
import com.jalrazo.soundmeter.skin.config.SkinResources;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements MainView so the presenter depends only on that interface; every method that touches
 * presenter assumes onCreate has already run initPresenter.
 */
public class MainActivity extends BaseActivity implements MainView {
    private ImageView settingsView;
    private LinearLayout bgLayout;
    private View bgTopView;
    private View bgBottomView;
    private ImageView textureView;
    private DashboardOuterDialView outerDialView;
    private DashboardInnerDialView innerDialView;
    private DashboardScaleView scaleView;
    private DashboardPointerView pointerView;
    private TextView dbValueView;
    private TextView dbNameView;
    private TextView environmentDescriptionView;
    private TextView minDbView;
    private TextView minView;
    private TextView avgDbView;
    private TextView avgView;
    private TextView maxDbView;
    private TextView maxView;
    /**
     * Holds exactly one LineDataSet at index 0, created in bindViews; applySkin and updateChart
     * both cast that entry without checking it.
     */
    private LineChart chartView;
    private TextView chartTime0View;
    private TextView chartTime5View;
    private TextView chartTime10View;
    private TextView chartTime15View;
    private TextView chartDbView;
    private TextView chartDurationView;
    private TextView chartSecView;
    private ImageView resetView;
    private ImageView playPauseView;
    private ImageView adjustView;
    private ImageView environmentView;
    private ImageView saveView;
    private ImageView historyView;
    /**
     * Not clickable; only its visibility and rounded background change, set by the presenter and
     * by applySkin.
     */
    private View historyDotView;
    private ImageView skinView;
    /**
     * Container for a single AdView at a time; each ad load clears it before adding a new banner.
     */
    private LinearLayout adLayout;

    /**
     * Null until initPresenter runs inside onCreate, so clicks, skinning and lifecycle calls must
     * not happen before that.
     */
    private MainPresenter presenter;

    /**
     * One listener is shared by every clickable button; it passes only the view id, so the
     * presenter decides what each button does.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            presenter.onViewClick(view.getId());
        }

    };


    // 入口
    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a Context that is not an Activity, such as
        // the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /*
     * 公有函数
     */

    @Override
    public void applySkin() {
        // Colours are read from SkinResources at call time rather than cached in fields, so
        // running this again after a skin change re-tints every themed element.
        int mainButtonColor = SkinResources.getMainButtonColor();
        int contrastColor = SkinResources.getContrastColor();
        int descriptionColor = SkinResources.getDescriptionColor();
        int chartDescriptionColor = SkinResources.getMainChartDescriptionColor();
        int chartLineColor = SkinResources.getMainChartLineColor();
        // 右上角按钮
        VectorDrawableCompat settingsDrawable = VectorDrawableCompat.create(getResources(), R.drawable.main_settings, getTheme());
        settingsDrawable.setTint(mainButtonColor);
        settingsView.setImageDrawable(settingsDrawable);
        // 背景
        bgLayout.setBackgroundColor(SkinResources.getMainBgColor());
        bgTopView.setBackgroundColor(SkinResources.getMainBgGradientTopColor());
        // A fresh gradient drawable is built on each call, running from the skin's top colour down
        // to its bottom colour.
        GradientDrawable bgBottomViewDrawable = new GradientDrawable();
        bgBottomViewDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        bgBottomViewDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        bgBottomViewDrawable.setColors(new int[]{SkinResources.getMainBgTopColor(), SkinResources.getMainBgBottomColor()});
        bgBottomView.setBackground(bgBottomViewDrawable);
        // 外环纹理
        Bitmap textureBitmap = SkinResources.getTextureBitmap();
        BitmapDrawable textureBitmapDrawable = new BitmapDrawable(getResources(), textureBitmap);
        // REPEAT on both axes tiles the texture bitmap across the view instead of stretching a
        // single copy.
        textureBitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        textureView.setBackground(textureBitmapDrawable);
        GradientDrawable textureViewDrawable = new GradientDrawable();
        textureViewDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        textureViewDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        // The outer dial background fades from the skin's start colour at the top to fully
        // transparent at the bottom.
        textureViewDrawable.setColors(new int[]{SkinResources.getOuterDialStartColor(), Color.TRANSPARENT});
        outerDialView.setBackground(textureViewDrawable);
        // 内环
        innerDialView.setBackgroundColor(SkinResources.getInnerDialStartColor());
        // 刻度
        scaleView.initPaints();
        // 指针
        pointerView.updateBitmap();
        // 分贝 / 分贝单位 / 环境文案
        dbValueView.setTextColor(contrastColor);
        dbNameView.setTextColor(contrastColor);
        environmentDescriptionView.setTextColor(descriptionColor);
        // 分贝 / 分贝描述
        minDbView.setTextColor(contrastColor);
        minView.setTextColor(descriptionColor);
        avgDbView.setTextColor(contrastColor);
        avgView.setTextColor(descriptionColor);
        maxDbView.setTextColor(contrastColor);
        maxView.setTextColor(descriptionColor);
        // 图表 背景 / 描述
        chartView.setDrawGridBackground(true);
        chartView.setGridBackgroundColor(SkinResources.getMainChartBgColor());
        chartView.getAxisLeft().setTextColor(descriptionColor);
        // 折线线条 / 渐变
        LineDataSet lineDataSet = (LineDataSet) chartView.getData().getDataSetByIndex(0);
        lineDataSet.setColor(chartLineColor);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        // The area under the line fades from the line colour to transparent, and the same line
        // colour is reused for the history dot below.
        gradientDrawable.setColors(new int[]{chartLineColor, Color.TRANSPARENT});
        lineDataSet.setFillDrawable(gradientDrawable);
        // 时间轴
        chartTime0View.setTextColor(descriptionColor);
        chartTime5View.setTextColor(descriptionColor);
        chartTime10View.setTextColor(descriptionColor);
        chartTime15View.setTextColor(descriptionColor);
        // 时间
        chartDbView.setTextColor(chartDescriptionColor);
        chartDurationView.setTextColor(chartDescriptionColor);
        chartSecView.setTextColor(chartDescriptionColor);
        // 按钮
        VectorDrawableCompat resetDrawable = VectorDrawableCompat.create(getResources(), R.drawable.main_reset, getTheme());
        resetDrawable.setTint(mainButtonColor);
        resetView.setImageDrawable(resetDrawable);
        // Uses the same icon rule as updatePlayPauseIcon (main_play while running, main_pause
        // otherwise), so a change in one place must be made in the other.
        if (presenter.isRunning()) {
            VectorDrawableCompat playDrawable = VectorDrawableCompat.create(getResources(), R.drawable.main_play, getTheme());
            playDrawable.setTint(mainButtonColor);
            playPauseView.setImageDrawable(playDrawable);
        } else {
            VectorDrawableCompat pauseDrawable = VectorDrawableCompat.create(getResources(), R.drawable.main_pause, getTheme());
            pauseDrawable.setTint(mainButtonColor);
            playPauseView.setImageDrawable(pauseDrawable);
        }
        VectorDrawableCompat adjustDrawable = VectorDrawableCompat.create(getResources(), R.drawable.main_adjust, getTheme());
        adjustDrawable.setTint(mainButtonColor);
        adjustView.setImageDrawable(adjustDrawable);
        VectorDrawableCompat environmentDrawable = VectorDrawableCompat.create(getResources(), R.drawable.main_environment, getTheme());
        environmentDrawable.setTint(mainButtonColor);
        environmentView.setImageDrawable(environmentDrawable);
        VectorDrawableCompat saveDrawable = VectorDrawableCompat.create(getResources(), R.drawable.main_save, getTheme());
        saveDrawable.setTint(mainButtonColor);
        saveView.setImageDrawable(saveDrawable);
        VectorDrawableCompat historyDrawable = VectorDrawableCompat.create(getResources(), R.drawable.main_history, getTheme());
        historyDrawable.setTint(mainButtonColor);
        historyView.setImageDrawable(historyDrawable);
        GradientDrawable historyDotDrawable = new GradientDrawable();
        // The radius is converted from 3dp so the dot's rounding stays the same physical size on
        // any screen density.
        historyDotDrawable.setCornerRadius(DisplayUtils.dpToPx(3.0F));
        historyDotDrawable.setColor(chartLineColor);
        historyDotView.setBackground(historyDotDrawable);
        VectorDrawableCompat skinDrawable = VectorDrawableCompat.create(getResources(), R.drawable.main_skin, getTheme());
        skinDrawable.setTint(mainButtonColor);
        skinView.setImageDrawable(skinDrawable);
    }

    @Override
    public void updateChart(List<Entry> entries) {
        // Replaces the values of the single data set, then notifies both the LineData and the
        // chart so cached ranges are recomputed before invalidate redraws; x values past 150 fall
        // outside the axis maximum set in bindViews.
        LineDataSet set = (LineDataSet) chartView.getData().getDataSetByIndex(0);
        set.setValues(entries);
        chartView.getData().notifyDataChanged();
        chartView.notifyDataSetChanged();
        chartView.invalidate();
    }

    public void showAd() {
        // The container is shown before the request completes; the load callbacks re-check consent
        // and may hide it again.
        adLayout.setVisibility(View.VISIBLE);
        loadTopAd();
    }

    @Override
    public void setPointerAngle(float angle) {
        // Forwards the angle unchanged; its units and range are whatever DashboardPointerView
        // expects.
        pointerView.setAngle(angle);
    }

    @Override
    public void updatePlayPauseIcon() {
        int mainButtonColor = SkinResources.getMainButtonColor();
        if (presenter.isRunning()) {
            VectorDrawableCompat playDrawable = VectorDrawableCompat.create(getResources(), R.drawable.main_play, getTheme());
            playDrawable.setTint(mainButtonColor);
            playPauseView.setImageDrawable(playDrawable);
        } else {
            VectorDrawableCompat pauseDrawable = VectorDrawableCompat.create(getResources(), R.drawable.main_pause, getTheme());
            pauseDrawable.setTint(mainButtonColor);
            playPauseView.setImageDrawable(pauseDrawable);
        }
    }

    @Override
    public void setEnvironmentDescription(String environmentDescription) {
        environmentDescriptionView.setText(environmentDescription);
    }

    @Override
    public void setHistoryDotVisibility(int visibility) {
        // Expects one of the View visibility constants such as View.VISIBLE or View.GONE, passed
        // straight through.
        historyDotView.setVisibility(visibility);
    }

    /*
     * 私有函数
     */

    private void initialize() {
        // bindViews must run first so every field the MainView setters use is assigned before the
        // presenter is created and started.
        bindViews();
        initPresenter();
    }

    private void bindViews() {
        // Inflating the layout has to precede all findViewById lookups below, which would
        // otherwise return null.
        setContentView(R.layout.activity_main);
        // 右上角按钮
        settingsView = findViewById(R.id.settings_view);
        settingsView.setOnClickListener(clickListener);
        // 背景
        bgLayout = findViewById(R.id.bg_layout);
        bgTopView = findViewById(R.id.bg_top_view);
        bgBottomView = findViewById(R.id.bg_bottom_view);
        // 外环纹理
        textureView = findViewById(R.id.texture_view);
        // 外环
        outerDialView = findViewById(R.id.dashboard_outer_dial_view);
        // 内环
        innerDialView = findViewById(R.id.dashboard_inner_dial_view);
        // 刻度
        scaleView = findViewById(R.id.dashboard_scale_view);
        // 指针
        pointerView = findViewById(R.id.dashboard_pointer_view);
        // 分贝 / 分贝单位 / 环境文案
        dbValueView = findViewById(R.id.db_value_view);
        dbNameView = findViewById(R.id.db_name_view);
        environmentDescriptionView = findViewById(R.id.environment_description_view);
        // 分贝 / 分贝描述
        minDbView = findViewById(R.id.min_db_view);
        minView = findViewById(R.id.min_view);
        avgDbView = findViewById(R.id.avg_db_view);
        avgView = findViewById(R.id.avg_view);
        maxDbView = findViewById(R.id.max_db_view);
        maxView = findViewById(R.id.max_view);
        // 图表
        chartView = findViewById(R.id.chart_view);
        // The chart is display-only: no description label, and touch, drag and pinch scaling are
        // all turned off.
        chartView.getDescription().setEnabled(false);
        chartView.setTouchEnabled(false);
        chartView.setDragEnabled(false);
        chartView.setScaleEnabled(false);
        // 折线
        chartTime0View = findViewById(R.id.chart_time_0_view);
        chartTime5View = findViewById(R.id.chart_time_5_view);
        chartTime10View = findViewById(R.id.chart_time_10_view);
        chartTime15View = findViewById(R.id.chart_time_15_view);
        chartDbView = findViewById(R.id.chart_db_view);
        chartDurationView = findViewById(R.id.chart_duration_view);
        chartSecView = findViewById(R.id.chart_sec_view);
        // 按钮
        resetView = findViewById(R.id.reset_view);
        resetView.setOnClickListener(clickListener);
        playPauseView = findViewById(R.id.play_pause_view);
        playPauseView.setOnClickListener(clickListener);
        adjustView = findViewById(R.id.adjust_view);
        adjustView.setOnClickListener(clickListener);
        environmentView = findViewById(R.id.environment_view);
        environmentView.setOnClickListener(clickListener);
        saveView = findViewById(R.id.save_view);
        saveView.setOnClickListener(clickListener);
        historyView = findViewById(R.id.history_view);
        historyView.setOnClickListener(clickListener);
        historyDotView = findViewById(R.id.history_dot_view);
        skinView = findViewById(R.id.skin_view);
        skinView.setOnClickListener(clickListener);
        // 广告
        adLayout = findViewById(R.id.ad_layout);
        // 初始化
        XAxis xAxis = chartView.getXAxis();
        // The x range is fixed at 0 to 150 and hidden, and the y range is fixed at 0 to 120 with
        // labels only on the left, so the plot never rescales to its data.
        xAxis.setAxisMaximum(150.0F);
        xAxis.setEnabled(false);
        YAxis yAxis = chartView.getAxisLeft();
        yAxis.setDrawGridLines(false);
        yAxis.setAxisLineColor(Color.TRANSPARENT);
        yAxis.setTextSize(10.0F);
        yAxis.setAxisMaximum(120.0F);
        yAxis.setAxisMinimum(0.0F);
        chartView.getAxisRight().setEnabled(false);
        chartView.getLegend().setEnabled(false);
        // The single series starts empty and is filled later by updateChart; it is drawn as a
        // smooth cubic curve with a filled area and no point markers, value labels or highlights.
        LineDataSet set1 = new LineDataSet(new ArrayList<Entry>(), "");
        set1.setDrawValues(false);
        set1.setDrawCircles(false);
        set1.setHighlightEnabled(false);
        set1.setLineWidth(2f);
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setDrawFilled(true);
        List<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(set1);
        LineData lineData = new LineData(dataSets);
        chartView.setData(lineData);
        // Consent decides whether 50dp is reserved for the banner; adjustLayout shrinks the
        // dashboard and spacers by that amount.
        if (AdConsent.canShowAd()) {
            adjustLayout(DisplayUtils.dpToPx(50.0F));
            showAd();
        } else {
            adjustLayout(0);
        }
    }

    private void initPresenter() {
        // Registering on the bus before the presenter exists means skin, language and adjust
        // events can arrive while the screen is alive; onDestroy unregisters to balance this.
        EventBusHelper.register(this);
        presenter = new MainPresenter(this);
        presenter.start();
    }

    private void loadTopAd() {
        // Clearing first keeps at most one AdView in the container, even if this runs again.
        adLayout.removeAllViews();
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adView.setAdListener(new AdListener() {
            // A failed primary banner triggers loadFallbackAd exactly once; the fallback's own
            // failure hides the space instead of retrying, so failures cannot loop.
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // 加载失败时改用备用广告位
                loadFallbackAd();
            }

            @Override
            public void onAdLoaded() {
                // Consent is checked again when the ad arrives, since it may have changed since
                // the request was made.
                if (AdConsent.canShowAd()) {
                    adLayout.setVisibility(View.VISIBLE);
                } else {
                    adLayout.setVisibility(View.GONE);
                }
            }

        });
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adLayout.addView(adView);
    }

    private void loadFallbackAd() {
        adLayout.removeAllViews();
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("YOUR_FALLBACK_BANNER_AD_UNIT_ID");
        adView.setAdListener(new AdListener() {
            // With both ad units failed, the container is hidden and the layout is recomputed with
            // zero ad height, giving the space back to the dashboard.
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                adLayout.setVisibility(View.GONE);
                adjustLayout(0);
            }

            @Override
            public void onAdLoaded() {
                if (AdConsent.canShowAd()) {
                    adLayout.setVisibility(View.VISIBLE);
                } else {
                    adLayout.setVisibility(View.GONE);
                }
            }

        });
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adLayout.addView(adView);
    }

    private void adjustLayout(int adHeight) {
        // Sizes are computed from screen pixels, not from the layout pass. Example: with a
        // 2000px-tall, 1080px-wide screen, 3px per dp and adHeight 150, the top band is 640 and
        // the bottom band 1360.
        int screenHeight = DisplayUtils.getScreenHeight();
        LinearLayout.LayoutParams bgTopLayoutParams = (LinearLayout.LayoutParams) bgTopView.getLayoutParams();
        bgTopLayoutParams.height = (int) (screenHeight * 0.32f);
        bgTopView.setLayoutParams(bgTopLayoutParams);
        LinearLayout.LayoutParams bgBottomLayoutParams = (LinearLayout.LayoutParams) bgBottomView.getLayoutParams();
        // The bottom band takes whatever the top band leaves, so the two always add up to the full
        // screen height.
        bgBottomLayoutParams.height = screenHeight - bgTopLayoutParams.height;
        bgBottomView.setLayoutParams(bgBottomLayoutParams);
        // h is the usable height after two 10dp margins and the ad space; in the example it is
        // 2000 - 30 - 30 - 150 = 1790.
        int h = screenHeight - DisplayUtils.dpToPx(10.0F) - DisplayUtils.dpToPx(10.0F) - adHeight;
        RelativeLayout dashboardLayout = findViewById(R.id.dashboard_layout);
        LinearLayout.LayoutParams dashboardLayoutParams = (LinearLayout.LayoutParams) dashboardLayout.getLayoutParams();
        // The dashboard gets 32.2% of h; in the example that is (int)(1790 * 0.322) = 576.
        dashboardLayoutParams.height = (int) (h * 0.322f);
        dashboardLayout.setLayoutParams(dashboardLayoutParams);
        RelativeLayout.LayoutParams outerDialViewLayoutParams = (RelativeLayout.LayoutParams) outerDialView.getLayoutParams();
        // The dial height is the smaller of half the width inside 16dp side margins and the
        // dashboard height minus 24dp and 16dp, so it fits both ways: in the example min((1080 -
        // 96) / 2 = 492, 576 - 72 - 48 = 456) = 456.
        outerDialViewLayoutParams.height = Math.min((DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(16.0F) * 2) / 2,
                dashboardLayoutParams.height - DisplayUtils.dpToPx(24.0F) - DisplayUtils.dpToPx(16.0F));
        outerDialView.setLayoutParams(outerDialViewLayoutParams);
        RelativeLayout.LayoutParams innerDialViewLayoutParams = (RelativeLayout.LayoutParams) innerDialView.getLayoutParams();
        // The inner dial, scale and pointer copy the outer dial's height so the four views stack
        // over one another at the same size.
        innerDialViewLayoutParams.height = outerDialViewLayoutParams.height;
        innerDialView.setLayoutParams(innerDialViewLayoutParams);
        RelativeLayout.LayoutParams scaleViewLayoutParams = (RelativeLayout.LayoutParams) scaleView.getLayoutParams();
        scaleViewLayoutParams.height = innerDialViewLayoutParams.height;
        scaleView.setLayoutParams(scaleViewLayoutParams);
        RelativeLayout.LayoutParams pointerViewLayoutParams = (RelativeLayout.LayoutParams) pointerView.getLayoutParams();
        pointerViewLayoutParams.height = innerDialViewLayoutParams.height;
        pointerView.setLayoutParams(pointerViewLayoutParams);
        View space1View = findViewById(R.id.space_1_view);
        LinearLayout.LayoutParams space1LayoutParams = (LinearLayout.LayoutParams) space1View.getLayoutParams();
        // Spacers are fixed fractions of h; in the example 3%, 3.5% and 2.9% give 53, 62 and 51
        // pixels after truncation.
        space1LayoutParams.height = (int) (h * 0.03f);
        space1View.setLayoutParams(space1LayoutParams);
        View space2View = findViewById(R.id.space_2_view);
        LinearLayout.LayoutParams space2LayoutParams = (LinearLayout.LayoutParams) space2View.getLayoutParams();
        space2LayoutParams.height = (int) (h * 0.035f);
        space2View.setLayoutParams(space2LayoutParams);
        View space3View = findViewById(R.id.space_3_view);
        LinearLayout.LayoutParams space3LayoutParams = (LinearLayout.LayoutParams) space3View.getLayoutParams();
        space3LayoutParams.height = (int) (h * 0.029f);
        space3View.setLayoutParams(space3LayoutParams);
        View space4View = findViewById(R.id.space_4_view);
        LinearLayout.LayoutParams space4LayoutParams = (LinearLayout.LayoutParams) space4View.getLayoutParams();
        space4LayoutParams.height = space3LayoutParams.height;
        space4View.setLayoutParams(space4LayoutParams);
        View space5View = findViewById(R.id.space_5_view);
        LinearLayout.LayoutParams space5LayoutParams = (LinearLayout.LayoutParams) space5View.getLayoutParams();
        // Without a banner the last spacer doubles from 2.3% to 4.6% of a larger h; in the example
        // h becomes 1940 and the spacer (int)(1940 * 0.046) = 89 instead of 41.
        if (adHeight > 0) {
            space5LayoutParams.height = (int) (h * 0.023f);
        } else {
            space5LayoutParams.height = (int) (h * 0.046f);
        }
        space5View.setLayoutParams(space5LayoutParams);
    }

    @Override
    public void setDbValue(String dbValue) {
        // The presenter passes ready-formatted text, so this setter and the ones below do no
        // number formatting themselves.
        dbValueView.setText(dbValue);
    }

    @Override
    public void setMinDb(String minDb) {
        minDbView.setText(minDb);
    }

    @Override
    public void setAvgDb(String avgDb) {
        avgDbView.setText(avgDb);
    }

    @Override
    public void setMaxDb(String maxDb) {
        maxDbView.setText(maxDb);
    }

    @Override
    public void setDuration(String duration) {
        // Only the number is set; the unit text beside it in chartSecView is left unchanged.
        chartDurationView.setText(duration);
    }

    /*
     * 重写父类函数
     */

    @Override
    public Activity getActivity() {
        // Gives the presenter the hosting Activity without it depending on the MainActivity type.
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化
        initialize();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sampling is tied to visibility: it starts here and stops in onStop, so it pauses
        // whenever the screen is fully hidden.
        presenter.startSampling();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.stopSampling();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request code, permissions and results go straight to the presenter, which handles
        // the outcome.
        presenter.onPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the bus before the presenter is destroyed, so no late event reaches a
        // torn-down presenter.
        EventBusHelper.unregister(this);
        presenter.destroy();
    }

    /*
     * 事件处理
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdjustEvent(AdjustEventSubscriber adjustEventSubscriber) {
        // An adjust event resumes the presenter, delivered on the main thread.
        presenter.resume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLanguageEvent(LanguageRestarter event) {
        // Re-reads the layout direction from the current configuration and applies it to the decor
        // view, so right-to-left or left-to-right mirroring follows a language change without
        // recreating the screen.
        getWindow().getDecorView().setLayoutDirection(this.getResources().getConfiguration().getLayoutDirection());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkinEvent(SkinApplyAction skinApplyEvent) {
        // Skin events are routed through the presenter instead of calling applySkin directly,
        // keeping the presenter in control of when the view is re-tinted.
        presenter.applySkin();
    }

}
