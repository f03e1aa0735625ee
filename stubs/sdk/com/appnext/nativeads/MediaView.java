// Stand-in for the Appnext SDK view of this name: the slot a native ad's image or video goes in; no ad loads here, so it stays empty.
package com.appnext.nativeads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
