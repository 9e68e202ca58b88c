/*
 * Relative layout that stays square by measuring itself with its width constraint in both
 * directions.
 */
package com.tellevex.technologies.happynewyeargif.HNY_Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class HNY_SquareRelativeLayout extends RelativeLayout {

    public HNY_SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is dropped, so an exact 300px width also gives an exact 300px height.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
