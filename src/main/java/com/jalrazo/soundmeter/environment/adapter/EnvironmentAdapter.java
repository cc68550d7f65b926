/*
 * Binds a list of Environment rows to views and highlights the row or rows whose range contains a
 * given decibel value. The constructor prepares the drawables, colors and name width once, and
 * every view holder reuses them. updateSelection rewrites each row's selected flag, and
 * notifyDataSetChanged then makes bind redraw each row as highlighted or dimmed. The list is kept
 * by reference, so the selected flags are written into the caller's Environment objects.
 */
package com.jalrazo.soundmeter.environment.adapter;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrazo.soundmeter.R;
import com.jalrazo.soundmeter.common.DisplayUtils;
import com.jalrazo.soundmeter.common.LocaleUtils;
import com.jalrazo.soundmeter.environment.bean.Environment;
import com.jalrazo.soundmeter.skin.config.SkinResources;

import java.util.List;

public class EnvironmentAdapter extends RecyclerView.Adapter<EnvironmentAdapter.EnvironmentViewHolder> {

    /**
     * 布局填充
     */
    private LayoutInflater inflater;

    /**
     * 环境列表
     */
    private List<Environment> environments;

    /**
     * 三角形图标
     */
    private VectorDrawableCompat triangleDrawable;

    /**
     * 渐变背景
     */
    private GradientDrawable backgroundDrawable;

    /**
     * 名称文本框宽度：屏幕宽度减去两侧边距后的36%
     */
    private int nameWidth;

    /**
     * 暗的颜色
     */
    private int dimColor;

    /**
     * 高亮的颜色
     */
    private int highlightColor;

    public EnvironmentAdapter(Context context){
        inflater = LayoutInflater.from(context);
        int primaryColor = SkinResources.getPrimaryColor();
        // Only one tinted triangle and one gradient are created here, and each view holder sets
        // these same instances on its views, so all rows share them.
        triangleDrawable = VectorDrawableCompat.create(context.getResources(), R.drawable.environment_triangle, context.getTheme());
        triangleDrawable.setTint(primaryColor);
        int radius = DisplayUtils.dpToPx(20.0f);
        backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // In right-to-left layouts the gradient runs from the primary color at the left, and the
        // two left corners are rounded. In left-to-right layouts both are mirrored to the right.
        // The radii are x,y pairs for the top-left, top-right, bottom-right and bottom-left
        // corners.
        if(!LocaleUtils.isLtrLayout()){
            backgroundDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            backgroundDrawable.setCornerRadii(new float[] {radius, radius, 0, 0, 0, 0, radius, radius});
        } else {
            backgroundDrawable.setOrientation(GradientDrawable.Orientation.RIGHT_LEFT);
            backgroundDrawable.setCornerRadii(new float[] {0, 0, radius, radius, radius, radius, 0, 0});
        }
        // The strip fades out from the primary color.
        backgroundDrawable.setColors(new int[] {primaryColor, Color.TRANSPARENT});
        //计算名称文本框的宽度
        nameWidth = (int) ((DisplayUtils.getScreenWidth() - (DisplayUtils.dpToPx(27.0f) * 2)) * 0.36f);
        dimColor = context.getResources().getColor(R.color.black_33_color);
        highlightColor = context.getResources().getColor(R.color.white_color);
    }

    public void setEnvironments(List<Environment> environments){
        // Stores the caller's list as given. A null list makes getItemCount return 0.
        this.environments = environments;
        notifyDataSetChanged();
    }

    /**
     * 更新指示区域
     */
    public void updateSelection(int db){
        if(environments == null || environments.size() <= 0){
            return;
        }
        // A row is selected when startDB <= db < endDB. With the presets, db 30 selects only the
        // 30-40 row because the 20-30 row excludes its end. Every row that does not contain db is
        // cleared.
        for(Environment environment : environments){
            if(db >= environment.getStartDB() && db < environment.getEndDB()){
                environment.setSelected(true);
            } else {
                environment.setSelected(false);
            }
        }
        // Redraws all rows, because any of them may have changed state.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return environments == null ? 0 : environments.size();
    }

    @Override
    public EnvironmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.environment_recycler_item, parent, false);
        return new EnvironmentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EnvironmentViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    public Environment getItem(int position){
        // Returns null only when no list is set. RecyclerView binds only positions below
        // getItemCount, which is 0 in that case.
        return environments == null ? null : environments.get(position);
    }

    public class EnvironmentViewHolder extends RecyclerView.ViewHolder{
        /**
         * 三角形
         */
        private ImageView triangleView;

        /**
         * 渐变背景
         */
        private View backgroundView;

        /**
         * 环境名称文本框
         */
        private TextView nameView;

        /**
         * 描述说明文本框
         */
        private TextView descriptionView;

        public EnvironmentViewHolder(View view) {
            super(view);
            triangleView = view.findViewById(R.id.triangle_view);
            triangleView.setImageDrawable(triangleDrawable);
            //渐变背景
            backgroundView = view.findViewById(R.id.background_view);
            backgroundView.setBackground(backgroundDrawable);
            //环境名称文本框
            nameView = view.findViewById(R.id.name_view);
            // Aligns the name text to the starting side of the current layout direction.
            if(!LocaleUtils.isLtrLayout()){
                nameView.setGravity(Gravity.RIGHT);
            } else {
                nameView.setGravity(Gravity.LEFT);
            }
            // This cast requires the name view's parent in environment_recycler_item to be a
            // LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) nameView.getLayoutParams();
            // Example: on a 1080 px screen where dpToPx(27) returns 81, nameWidth is (1080 - 162)
            // * 0.36 = 330.48, truncated to 330 px.
            params.width = nameWidth;
            nameView.setLayoutParams(params);
            descriptionView = view.findViewById(R.id.description_view);
        }

        public void bind(Environment environment){
            nameView.setText(environment.getName());
            descriptionView.setText(environment.getDescription());
            if(environment.isSelected()){
                triangleView.setVisibility(View.VISIBLE);
                backgroundView.setVisibility(View.VISIBLE);
                nameView.setTextColor(highlightColor);
                descriptionView.setTextColor(highlightColor);
            } else {
                // INVISIBLE, unlike GONE, keeps the space of the triangle and background, so the
                // row layout does not shift when the selection moves.
                triangleView.setVisibility(View.INVISIBLE);
                backgroundView.setVisibility(View.INVISIBLE);
                nameView.setTextColor(dimColor);
                descriptionView.setTextColor(dimColor);
            }
        }
    }
}
