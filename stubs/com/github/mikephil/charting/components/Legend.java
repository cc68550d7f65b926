// Stand-in for MPAndroidChart's Legend: only the members this app calls (never drawn).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
