/*
 * Serializable language entry: a code such as "zh_TW", an int name that the adapter passes to
 * TextView.setText as a string resource id, and a mutable selected flag.
 */
package com.jalrazo.soundmeter.language.bean;

import java.io.Serializable;
import java.util.Objects;

public class Language implements Serializable {
    private String language;
    private int name;
    private boolean selected;

    public Language() {
    }

    public Language(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }

    public int getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setName(int name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Language other = (Language) o;
        // Only the code is compared, ignoring name and selected, so list lookups find an entry by
        // code; unlike the adapter's check, this comparison is case-sensitive.
        return Objects.equals(language, other.language);
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int hashCode() {
        return Objects.hash(language);
    }
}
