// Stand-in for MPAndroidChart's YAxis: only the members this app calls (the left one's labels are drawn).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
