// Stand-in for MPAndroidChart's ComponentBase: only the members this app calls.
package com.github.mikephil.charting.components;

/** The on/off switch every chart component has. */
public abstract class ComponentBase {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public boolean isEnabled() { return enabled; }
}
