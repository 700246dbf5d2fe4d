/*
 * GridView that, after setExpanded(true), measures itself tall enough for all its rows instead of
 * taking the height it is offered. In onMeasure it measures with an AT_MOST spec at the largest
 * size and writes the result into its layout params height.
 */
package pt.iservices.charging.adapters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

public class ExpandableHeightGridView extends GridView{

    /**
     * Off by default, so the grid measures like a normal GridView until setExpanded(true) is
     * called.
     */
    private Boolean expanded = false;

    public ExpandableHeightGridView(Context context) {
        super(context);
    }

    public ExpandableHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableHeightGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isExpanded()) {

            // Calculate entire height by providing a very large height hint.
            // View.MEASURED_SIZE_MASK represents the largest height possible.
            int expandSpec = View.MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK, View.MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);

            ViewGroup.LayoutParams params = getLayoutParams();
            // Copying the measured height into the layout params makes the parent lay the grid out
            // at full height; getLayoutParams must not be null here, which holds once the view is
            // in a layout.
            params.height = getMeasuredHeight();

        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Takes effect at the next measure pass; nothing here requests a new layout.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
