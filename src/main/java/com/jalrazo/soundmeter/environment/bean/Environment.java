/*
 * Holds one decibel range, running from startDB inclusive to endDB exclusive, together with its
 * display name, its description and a mutable selected flag. EnvironmentAdapter.updateSelection
 * writes that flag, and bind reads it to choose highlighted or dimmed colors.
 */
package com.jalrazo.soundmeter.environment.bean;

import java.io.Serializable;

public class Environment implements Serializable {

    /**
     * 开始分贝数，包括这个分贝
     */
    private int startDB;

    /**
     * 结束分贝数，不包括该分贝
     */
    private int endDB;

    /**
     * 环境名称
     */
    private String name;

    /**
     * 环境描述
     */
    private String description;

    /**
     * 是否被选中
     */
    private boolean selected;

    public int getStartDB() {
        return startDB;
    }

    public int getEndDB() {
        return endDB;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setStartDB(int startDB){
        this.startDB = startDB;
    }

    public void setEndDB(int endDB){
        this.endDB = endDB;
    }

    public void setName(String name){
        this.name = name;
    }

    public void setDescription(String description){
        this.description = description;
    }

    /**
     * A new instance starts unselected. The flag is a non-transient field, so it is included when
     * the object is serialized.
     */
    public void setSelected(boolean selected){
        this.selected = selected;
    }
}
