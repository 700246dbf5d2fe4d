/*
 * A text field that loads Quicksand-Regular.otf from the app's assets in each of its three
 * constructors. Typed and hint text therefore use that face whether the view is inflated from XML,
 * inflated with a style, or built in code. Each new instance reads the asset again.
 */
package pt.iservices.charging.views;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class ChargingEditText extends AppCompatEditText {


    public ChargingEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "Quicksand-Regular.otf"));
    }


    public ChargingEditText(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "Quicksand-Regular.otf"));
    }

    public ChargingEditText(final Context context) {
        super(context);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "Quicksand-Regular.otf"));
    }
}
