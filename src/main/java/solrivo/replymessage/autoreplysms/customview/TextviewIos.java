/*
 * A TextView that swaps in a bold font from the app's assets whenever it is created, whether from
 * code or from a layout with or without a style.
 */
package solrivo.replymessage.autoreplysms.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextviewIos extends TextView {
    public TextviewIos(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setType(context);
    }
    public TextviewIos(Context context, AttributeSet attrs) {
        super(context, attrs);
        setType(context);
    }

    public TextviewIos(Context context) {
        super(context);
        setType(context);
    }

    private void setType(Context context){
        // The font file is loaded again for each view, and Typeface.createFromAsset throws if the
        // asset is absent.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/bold-font.ttf");
        this.setTypeface(font);
    }

}
