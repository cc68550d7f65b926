/*
 * Binds stored history entries to list cards and handles each card's delete and share buttons. The
 * title bar of every row uses one shared drawable in the skin's primary color, rounded at the top.
 * bind stores the entry in each button's tag, so a click acts on the entry shown in that row.
 * Delete asks for confirmation, then reloads the list from HistoryLoader, removes the entry, saves
 * the list as JSON in AppPreferences, replaces the adapter's items and notifies the listener.
 * Share formats a plain-text summary and opens the system chooser.
 */
package com.jalrazo.soundmeter.history.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrazo.soundmeter.R;
import com.jalrazo.soundmeter.common.AppPreferences;
import com.jalrazo.soundmeter.common.CommonDialog;
import com.jalrazo.soundmeter.common.DisplayUtils;
import com.jalrazo.soundmeter.environment.util.EnvironmentDescriptions;
import com.jalrazo.soundmeter.history.bean.History;
import com.jalrazo.soundmeter.history.load.HistoryLoader;
import com.jalrazo.soundmeter.skin.config.SkinResources;
import com.google.gson.Gson;

import java.util.List;
import java.util.Locale;

public class HistoryRecyclerAdapter extends RecyclerView.Adapter<HistoryRecyclerAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<History> histories;

    private HistoryChangeListener listener;

    /**
     * Built once in the constructor and set as the background of every row's title layout.
     */
    private GradientDrawable cornerBackground;

    public HistoryRecyclerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        int color = SkinResources.getPrimaryColor();
        cornerBackground = new GradientDrawable();
        cornerBackground.setColor(color);

        // Rounded top corners only.
        int radius = DisplayUtils.dpToPx(10.0F);
        // There are eight values, an x and y radius for each corner in top-left, top-right,
        // bottom-right, bottom-left order, so the 10 dp radius goes to the first two corners and
        // zero to the rest.
        float[] radii = new float[]{radius, radius, radius, radius, 0, 0, 0, 0};
        cornerBackground.setCornerRadii(radii);
    }

    public History getItem(int position) {
        // Returns null before setItems has been called, but getItemCount is then 0, so no row is
        // bound.
        return histories == null ? null : histories.get(position);
    }

    @Override
    public void onBindViewHolder(HistoryRecyclerAdapter.ViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    public HistoryRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = inflater.inflate(R.layout.history_recycler_item, parent, false);
        return new ViewHolder(convertView);
    }

    public void setItems(List<History> histories) {
        this.histories = histories;
        // Redraws every row, and the list is held by reference rather than copied.
        notifyDataSetChanged();
    }

    public void setListener(HistoryChangeListener listener) {
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return histories == null ? 0 : histories.size();
    }

    /**
     * Row holder that is also the click listener for its own delete and share buttons.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView dateView;
        private ImageView deleteView;
        private ImageView shareView;
        private TextView minDbView;
        private TextView avgDbView;
        private TextView maxDbView;
        private TextView durationView;
        private TextView environmentView;

        private LinearLayout titleLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            titleLayout = itemView.findViewById(R.id.title_layout);
            titleLayout.setBackground(cornerBackground);

            dateView = itemView.findViewById(R.id.date_view);
            deleteView = itemView.findViewById(R.id.delete_view);
            deleteView.setOnClickListener(this);

            shareView = itemView.findViewById(R.id.share_view);
            shareView.setOnClickListener(this);

            minDbView = itemView.findViewById(R.id.min_db_view);
            avgDbView = itemView.findViewById(R.id.avg_db_view);
            maxDbView = itemView.findViewById(R.id.max_db_view);
            durationView = itemView.findViewById(R.id.duration_view);
            environmentView = itemView.findViewById(R.id.environment_view);
        }

        private void confirmDelete(final History history) {
            CommonDialog dialog = new CommonDialog(context);
            dialog.setMessage(R.string.history_delete_message);
            dialog.setCancelText(R.string.common_no);
            dialog.setOkText(R.string.common_yes);
            dialog.setOnConfirmListener(new CommonDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    HistoryLoader loader = new HistoryLoader();
                    // Reloads the stored list rather than using the adapter's list, then removes
                    // the first element equal to the tapped entry, so removal depends on how
                    // History defines equality.
                    List<History> histories = loader.load();

                    // A null or empty result skips removal but is still saved, shown and passed to
                    // the listener, and HistoryActivity's onHistoryChanged turns that into the
                    // empty view.
                    if (histories != null && histories.size() > 0) {
                        histories.remove(history);
                    }

                    // Saved before the adapter and listener are updated, so storage already
                    // matches what the list shows.
                    AppPreferences.getInstance().setHistory(new Gson().toJson(histories));

                    setItems(histories);

                    if (listener != null) {
                        listener.onHistoryChanged(histories);
                    }
                }
            });
            dialog.show();
        }

        private void shareHistory(History history) {
            StringBuffer buffer = new StringBuffer();
            // Locale.ENGLISH fixes number formatting whatever the device locale is. The five
            // formatted lines are joined by the common_wrap string, and the environment line is
            // described from getCurrentDB.
            buffer.append(String.format(Locale.ENGLISH, context.getString(R.string.history_minimum), history.getMinDB()))
                    .append(context.getString(R.string.common_wrap))
                    .append(String.format(Locale.ENGLISH, context.getString(R.string.history_average), history.getAvgDB()))
                    .append(context.getString(R.string.common_wrap))
                    .append(String.format(Locale.ENGLISH, context.getString(R.string.history_maximum), history.getMaxDB()))
                    .append(context.getString(R.string.common_wrap))
                    .append(String.format(Locale.ENGLISH, context.getString(R.string.history_duration), history.getDuration()))
                    .append(context.getString(R.string.common_wrap))
                    .append(String.format(Locale.ENGLISH, context.getString(R.string.history_environment), EnvironmentDescriptions.getDescription(history.getCurrentDB())));

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, buffer.toString());
            intent.setType("text/plain");

            // A null title leaves the chooser with its default title.
            Intent chooser = Intent.createChooser(intent, null);
            // NEW_TASK lets startActivity succeed even when context is not an Activity.
            chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(chooser);
        }

        public void bind(History history) {
            dateView.setText(history.getDate());

            // Holders are recycled, so the tags are reset on each bind to keep clicks tied to the
            // entry now shown.
            deleteView.setTag(history);
            shareView.setTag(history);

            minDbView.setText(history.getMinDB());
            avgDbView.setText(history.getAvgDB());
            maxDbView.setText(history.getMaxDB());
            // Uses the same format strings as shareHistory, so the card and the shared text match.
            durationView.setText(String.format(Locale.ENGLISH, context.getString(R.string.history_duration), history.getDuration()));
            environmentView.setText(String.format(Locale.ENGLISH, context.getString(R.string.history_environment), EnvironmentDescriptions.getDescription(history.getCurrentDB())));
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();

            if (id == R.id.delete_view) {
                // The tag is the History that bind set for this row.
                confirmDelete((History) v.getTag());

            } else if (id == R.id.share_view) {
                shareHistory((History) v.getTag());

            }
        }
    }

    /**
     * Called after a confirmed deletion with the list that was just saved.
     */
    public interface HistoryChangeListener{
        void onHistoryChanged(List<History> histories);
    }
}
