// Stand-in for QuadFlask colorpicker's OnColorChangedListener (not served): hears each colour touched on the wheel.
package com.flask.colorpicker;

public interface OnColorChangedListener {
    void onColorChanged(int selectedColor);
}
