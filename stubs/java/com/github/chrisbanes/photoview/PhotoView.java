// Stand-in for PhotoView (com.github.chrisbanes.photoview), which no registry here serves: an image
// view for a full-screen picture (zooming by gesture is not needed by the callers).
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
