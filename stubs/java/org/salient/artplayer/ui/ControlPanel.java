// Stand-in for ArtPlayer's default controls (org.salient.artplayer.ui), which no registry serves:
// a play button over the video that starts or pauses it.
package org.salient.artplayer.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import org.salient.artplayer.AbsControlPanel;

public class ControlPanel extends AbsControlPanel {
    public ControlPanel(Context context) {
        super(context);
        TextView play = new TextView(context);
        play.setText("▶");
        play.setTextColor(Color.WHITE);
        play.setTextSize(24);
        play.setGravity(Gravity.CENTER);
        addView(play, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        play.setOnClickListener(v -> {
            if (target != null) {
                if (target.isCurrentPlaying()) {
                    target.pause();
                } else {
                    target.start();
                }
            }
        });
    }
}
