// Stand-in for MPAndroidChart's XAxis: only the members this app calls (its range maps the line; no labels).
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}
