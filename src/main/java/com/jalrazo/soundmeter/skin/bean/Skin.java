/*
 * Plain Serializable bean for one skin entry: an int id, a name, an int icon and a selected flag,
 * read and written through getters and setters that check nothing, so a null name or any int value
 * is accepted.
 */
package com.jalrazo.soundmeter.skin.bean;

import java.io.Serializable;

public class Skin implements Serializable {

    private int id;

    private String name;

    private int icon;

    private boolean selected;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
