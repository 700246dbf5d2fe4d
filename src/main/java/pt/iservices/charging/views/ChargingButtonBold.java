/*
 * A button that loads Quicksand-Bold.otf from the app's assets in each of its three constructors.
 * It therefore shows the bold face whether it is inflated from XML, inflated with a style, or
 * built in code. Each new instance loads the asset again through Typeface.createFromAsset.
 */
package pt.iservices.charging.views;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class ChargingButtonBold extends AppCompatButton {


    public ChargingButtonBold(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "Quicksand-Bold.otf"));
    }


    public ChargingButtonBold(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "Quicksand-Bold.otf"));
    }

    public ChargingButtonBold(final Context context) {
        super(context);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "Quicksand-Bold.otf"));
    }
}
