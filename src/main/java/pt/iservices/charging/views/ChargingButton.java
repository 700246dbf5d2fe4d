/*
 * A button that loads Quicksand-Regular.otf from the app's assets in each of its three
 * constructors. It therefore shows that face whether it is inflated from XML, inflated with a
 * style, or built in code. Each new instance loads the asset again through
 * Typeface.createFromAsset.
 */
package pt.iservices.charging.views;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class ChargingButton extends AppCompatButton {


    public ChargingButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "Quicksand-Regular.otf"));
    }


    public ChargingButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "Quicksand-Regular.otf"));
    }

    public ChargingButton(final Context context) {
        super(context);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "Quicksand-Regular.otf"));
    }
}
