// Stand-in for MPAndroidChart's Description: only the members this app calls (never drawn).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
