/*
 * Shows a picture loaded from a URL and lays blinking, clickable status labels over it at
 * positions scaled from the source picture's pixel size. setTopImage loads into the image view
 * through Glide and calls FinishLoadListener on success. setLabelStatusIcon cancels the current
 * blinks and hands the positions to LabelBuildTask on the shared executor. The task builds a label
 * and an endless alpha animator per position and sends both lists to messageHandler, which
 * replaces the labels in the bound layout and starts each animator. setImageSize must be called
 * first.
 */
package com.welverex.lrscada.mvp.ui.widget;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.welverex.lrscada.R;
import com.welverex.lrscada.util.AppUtils;
import com.welverex.lrscada.util.ValueUtils;
import com.welverex.lrscada.mvp.model.entity.DevicePositionVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SubGestureZoomWidget extends ConstraintLayout {
    @BindView(R.id.top_banner_img)
    ImageView imageView;
    @BindView(R.id.gesture_zoom_layout)
    ConstraintLayout constraintLayout;

    TagClickListener tagClickListener;
    FinishLoadListener finishLoadListener;
    Context context;
    /**
     * Labels currently shown, index-aligned with animators; messageHandler is what fills both.
     */
    List<AnimatorRectangleTextWidget> labelWidgets = new ArrayList<>();
    List<ValueAnimator> animators = new ArrayList<>();

    /**
     * Pixel size of the source picture that device positions refer to. While 0, the division in
     * LabelBuildTask gives an infinite float and the BigDecimal constructor throws
     * NumberFormatException.
     */
    int imageWidth = 0;
    int imageHeight = 0;

    public interface TagClickListener {
        void onTagClick(DevicePositionVo position);
    }

    public interface FinishLoadListener {
        void onLoadFinished();
    }

    public SubGestureZoomWidget(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public SubGestureZoomWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public void setTagOnClickInterface(TagClickListener listener) {
        tagClickListener = listener;
    }

    public void setFinishLoadInterface(FinishLoadListener listener) {
        finishLoadListener = listener;
    }

    /**
     * Only an exact spec yields a size; otherwise that dimension is 0. Label sizes and the
     * vertical offset in LabelBuildTask are taken from this measured size.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int widthSize = 0;
        int heightSize = 0;

        switch (widthSpecMode) {
            case MeasureSpec.EXACTLY:
                widthSize = widthSpecSize;
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                break;
        }
        switch (heightSpecMode) {
            case MeasureSpec.EXACTLY:
                heightSize = heightSpecSize;
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                break;
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The blink repeats forever, so it is stopped when the screen goes; else the running
        // animators keep the labels and the context.
        for (ValueAnimator animator : animators) animator.cancel();
    }

    private void initView() {
        // Inflating with this as root attaches the children, so ButterKnife can then find
        // top_banner_img and gesture_zoom_layout among them.
        LayoutInflater.from(context).inflate(R.layout.custom_gesture_zoom_layout, this);
        ButterKnife.bind(this);
    }

    public final void setImageSize(int w, int h) {
        this.imageWidth = w;
        this.imageHeight = h;
    }

    /**
     * finishLoadListener is called only on success and must be set beforehand. The resource is put
     * into the view before the listener runs, so labels built from it measure the loaded picture.
     */
    public void setTopImage(String picUrl) {
        Glide.with(context).load(picUrl).apply(new RequestOptions()
                .placeholder(R.drawable.icon_bottom_my)
                .error(R.drawable.icon_bottom_my)).listener(new RequestListener() {

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                // Returning false lets Glide show the error drawable; no listener is called, so a
                // failed load never reaches FinishLoadListener.
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                imageView.setImageDrawable((Drawable) resource);
                finishLoadListener.onLoadFinished();
                // Returning false also lets Glide pass the resource to the into() target, which
                // sets the same drawable again.
                return false;
            }
        }).into(imageView);
    }

    public void setLabelStatusIcon(List<DevicePositionVo> devicePositionVos) {
        // Cancelling fires each animator's cancel listener, which restores full alpha and the
        // status colour; the lists are then emptied before the new set is built off this thread.
        for (int i = 0; i < animators.size(); i++) {
            ValueAnimator animator = animators.get(i);
            if (animator == null) {
                return;
            }
            animator.cancel();
        }
        labelWidgets.clear();
        animators.clear();
        AppUtils.getExecutorService().execute(new LabelBuildTask(context, devicePositionVos));
    }

    // Builds the label widgets and their blink animators off the main thread
    public final class LabelBuildTask implements Runnable {
        /**
         * The task's own lists. Inside run, animators and context mean these fields, not the
         * widget's; the widget's lists are filled later by messageHandler.
         */
        ArrayList<AnimatorRectangleTextWidget> widgets = new ArrayList<>();
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        List<DevicePositionVo> positions;
        Context context;

        public LabelBuildTask(Context context, List<DevicePositionVo> positions) {
            this.positions = positions;
            this.context = context;
        }

        @Override
        public void run() {
            // Without a drawable the task returns without posting, so no labels are added and the
            // layout keeps its current views. The drawable must be a BitmapDrawable or the cast
            // below throws ClassCastException.
            if (ValueUtils.isEmpty(imageView.getDrawable())) {
                return;
            }
            Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();

            for (DevicePositionVo position : positions) {
                // Half the gap between the widget's measured height and the bitmap height is added
                // to each top margin; e.g. 600 - 500 = 100 gives 50.00.
                int sub = getMeasuredHeight() - bitmap.getHeight();
                float subFl = new BigDecimal(sub / 2f).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                // Positions are scaled from source pixels to bitmap pixels after intValue drops
                // fractions: bitmap width 1000, x 300, imageWidth 2000 gives 1000 * 300 / 2000 =
                // 150.00 as the left margin.
                int xcoor = (bitmap.getWidth() * position.getX().intValue());
                int ycoor = bitmap.getHeight() * position.getY().intValue();
                float tempX = new BigDecimal((float) xcoor / (float) imageWidth).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                float tempY = new BigDecimal((float) ycoor / (float) imageHeight).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                // Both factors round to 0.05, so each label is 5% of the widget's measured width
                // and height; e.g. 800 px wide gives 40 px.
                float oneButtonWidthStand = new BigDecimal(0.04746835306286812).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                double oneButtonHeightStand = new BigDecimal(0.051966290920972824).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                int oneButtonWidth = (int) (oneButtonWidthStand * getMeasuredWidth());
                int oneButtonHeight = (int) (oneButtonHeightStand * getMeasuredHeight());

                ConstraintLayout.LayoutParams layoutParams =
                        new ConstraintLayout.LayoutParams(oneButtonWidth, oneButtonHeight);
                layoutParams.startToStart = ConstraintSet.PARENT_ID;
                layoutParams.topToTop = ConstraintSet.PARENT_ID;
                // Pinned to the parent's top-left corner, so the margins alone place the label.
                // With bitmap height 500, y 200 and imageHeight 1000, tempY is 100 and the top
                // margin is 100 + 50 = 150.
                layoutParams.setMargins((int) tempX, (int) (tempY + subFl), 0, 0);

                // The label is created on the executor thread but is attached only later, in
                // messageHandler.
                AnimatorRectangleTextWidget rectangleTextWidget = new AnimatorRectangleTextWidget(context, position);
                rectangleTextWidget.setLayoutParams(layoutParams);

                rectangleTextWidget.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // tagClickListener is read at click time and must be set by then, or the
                        // call throws NullPointerException.
                        tagClickListener.onTagClick(position);
                    }
                });

                // The value runs from 200 to 0 and back every 500 ms without end. ArgbEvaluator
                // treats the ints as colours with only the low byte set, so results stay within 0
                // to 200 and the alpha below swings between 55 and 255.
                ValueAnimator animator = ObjectAnimator.ofInt(200, 0);
                animator.setEvaluator(new ArgbEvaluator());
                animator.setDuration(500);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setRepeatMode(ValueAnimator.REVERSE);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override

                    public void onAnimationUpdate(ValueAnimator animation) {

                        int animatedValue = (int) animation.getAnimatedValue();

                        rectangleTextWidget.getBackground().setAlpha(255 - animatedValue);

                    }

                });

                animator.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override

                    public void onAnimationEnd(Animator animation) {

                        // With an infinite repeat count this runs only after cancel or end, and
                        // Android calls it after onAnimationCancel on a cancel. Alpha is reset
                        // before the status colour replaces the background; Color.parseColor
                        // throws IllegalArgumentException on an unparsable string.
                        rectangleTextWidget.getBackground().setAlpha(255);
                        rectangleTextWidget.setBackgroundColor(Color.parseColor(position.getMacRunStatusColor()));
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        rectangleTextWidget.getBackground().setAlpha(255);
                        rectangleTextWidget.setBackgroundColor(Color.parseColor(position.getMacRunStatusColor()));
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }

                });

                animators.add(animator);
                widgets.add(rectangleTextWidget);
            }
            // Results reach messageHandler's thread as a what 1 message, with the two lists in a
            // Bundle under artwList and vaList.
            Message msg = new Message();
            Bundle messageBundle = new Bundle();
            messageBundle.putString("status", "finish");
            messageBundle.putSerializable("artwList", widgets);
            messageBundle.putSerializable("vaList", animators);
            msg.setData(messageBundle);
            msg.what = 1;
            messageHandler.sendMessage(msg);
        }
    }

    /**
     * Created without a Looper argument, so it handles messages on the looper of the thread that
     * constructs the widget, where the labels are then added to the layout.
     */
    private Handler messageHandler = new Handler() {
        @Override

        public final void handleMessage(Message msg) {

            super.handleMessage(msg);

            Bundle bundle = null;

            switch (msg.what) {

                case 1:

                    bundle = msg.getData();

                    ArrayList<AnimatorRectangleTextWidget> rectangleAnimatorTextWidgetList = (ArrayList<AnimatorRectangleTextWidget>) bundle.getSerializable("artwList");

                    List<ValueAnimator> valueAnimators = (List<ValueAnimator>) bundle.getSerializable("vaList");

                    // Labels and animators replace any earlier set in pairs. The loop below indexes
                    // animators by label position, so both lists must stay the same length.
                    for (ValueAnimator old : animators) old.cancel();
                    labelWidgets.clear();
                    animators.clear();
                    labelWidgets.addAll(rectangleAnimatorTextWidgetList);
                    animators.addAll(valueAnimators);

                    // Empties the bound layout so labels from an earlier build do not pile up
                    // before the new ones are added and each one's animator is started.
                    constraintLayout.removeAllViews();

                    for (int i = 0; i < labelWidgets.size(); i++) {
                        constraintLayout.addView(labelWidgets.get(i));
                        animators.get(i).start();
                    }
                    break;
            }
        }
    };
}
