/*
 * Shows languages as rows with a tinted check mark on the selected one and handles row clicks.
 * Each bound row stores its position as a tag; a click looks up that language, and selectLanguage
 * clears the previous selection, moves the new one to the front, saves its code to AppPreferences,
 * informs the listener and redraws every row. The list passed to setLanguages is changed in place,
 * not copied.
 */
package com.jalrazo.soundmeter.language.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.jalrazo.soundmeter.R;
import com.jalrazo.soundmeter.common.AppPreferences;
import com.jalrazo.soundmeter.language.bean.Language;
import com.jalrazo.soundmeter.skin.config.SkinResources;

import java.util.List;

public class LanguageRecyclerAdapter extends RecyclerView.Adapter<LanguageRecyclerAdapter.LanguageViewHolder>
        implements View.OnClickListener {

    private LayoutInflater inflater;
    private List<Language> languages;
    /**
     * Null until the first click in this adapter; before that, the previous choice is found by
     * scanning for an item flagged as selected.
     */
    private Language selectedLanguage;

    private int normalColor;
    private int selectedColor;
    /**
     * One drawable, tinted once with the primary color, is shared by every row's check mark.
     */
    private VectorDrawableCompat selectedDrawable;

    private OnLanguageClickListener listener;

    public LanguageRecyclerAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        normalColor = context.getResources().getColor(R.color.black_33_color);
        selectedColor = SkinResources.getPrimaryColor();
        selectedDrawable = VectorDrawableCompat.create(context.getResources(), R.drawable.language_selected, context.getTheme());
        selectedDrawable.setTint(selectedColor);
    }

    public interface OnLanguageClickListener {
        void onLanguageSelected(Language language);
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.language_recycler_item, parent, false);
        return new LanguageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LanguageViewHolder holder, int position) {
        holder.bind(getLanguageAt(position));
        // The position tag is read back in onClick; it stays correct after a reorder because
        // notifyDataSetChanged rebinds every row.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    public Language getLanguageAt(int index) {
        // Returns null only when no list has been set; an index outside the list still throws.
        return languages == null ? null : languages.get(index);
    }

    public void setLanguages(List<Language> languages) {
        this.languages = languages;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return languages == null ? 0 : languages.size();
    }

    public void setOnItemClickListener(OnLanguageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        Language selected = getLanguageAt(position);
        selectLanguage(selected);
    }

    private void selectLanguage(Language language) {
        if (language == null) {
            return;
        }

        if (selectedLanguage == null) {
            // Stops at the first flagged item, so only one earlier selection is cleared.
            for (Language temp : languages) {
                if (temp.isSelected()) {
                    temp.setSelected(false);
                    break;
                }
            }
        } else {
            // Clicking the current language again, compared by code ignoring case, changes nothing
            // and does not call the listener.
            if (selectedLanguage.getLanguage().equalsIgnoreCase(language.getLanguage())) {
                return;
            }
            selectedLanguage.setSelected(false);
        }
        language.setSelected(true);
        selectedLanguage = language;

        // Move the chosen language to the top of the list
        int position = languages.indexOf(language);
        if (position > -1) {
            Language moved = languages.remove(position);
            languages.add(0, moved);
        }
        AppPreferences.getInstance().setLanguage(language.getLanguage());
        // The listener must be set before any click, since it is called without a null check.
        listener.onLanguageSelected(language);

        notifyDataSetChanged();
    }

    public class LanguageViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private ImageView selectedView;

        public LanguageViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.name_view);
            selectedView = itemView.findViewById(R.id.selected_view);
            selectedView.setImageDrawable(selectedDrawable);
        }

        public void bind(Language language) {
            // Both branches set color and visibility because a recycled row keeps whatever its
            // previous binding set.
            if (language.isSelected()) {
                nameView.setTextColor(selectedColor);
                selectedView.setVisibility(View.VISIBLE);
            } else {
                nameView.setTextColor(normalColor);
                selectedView.setVisibility(View.INVISIBLE);
            }

            nameView.setText(language.getName());
        }
    }
}
