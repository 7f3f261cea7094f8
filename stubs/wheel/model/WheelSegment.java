// Stand-in for the lucky-wheel library's segment model (not served): one coloured segment of the wheel with its icon and text.
package wheel.model;

import android.graphics.Bitmap;

public class WheelSegment {
    public int color;
    public Bitmap icon;
    public String text;

    public WheelSegment(int color, Bitmap icon, String text) {
        this.color = color;
        this.icon = icon;
        this.text = text;
    }
}
