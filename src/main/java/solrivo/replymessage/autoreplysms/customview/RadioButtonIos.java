/*
 * Gives a framework RadioButton a single bold typeface from the app's assets. Each constructor
 * first runs the matching super constructor and then sets the font, so the font replaces any
 * typeface that attributes or a style applied.
 */
package solrivo.replymessage.autoreplysms.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * RadioButton that always draws in the bundled bold font; all three constructors apply it.
 */
public class RadioButtonIos extends RadioButton {
    public RadioButtonIos(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setType(context);
    }
    public RadioButtonIos(Context context, AttributeSet attrs) {
        super(context, attrs);
        setType(context);
    }

    public RadioButtonIos(Context context) {
        super(context);
        setType(context);
    }

    private void setType(Context context){
        // Reads the asset again for each radio button created, rather than sharing one loaded
        // Typeface.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/bold-font.ttf");
        this.setTypeface(font);
    }

}
