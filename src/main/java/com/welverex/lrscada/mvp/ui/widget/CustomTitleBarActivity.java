/*
 * Inflates a title bar layout into this RelativeLayout and sets up a back icon, a title, and an
 * optional right-side text or icon from the CustomTitleBar XML attributes. The constructor reads
 * those attributes once. After that, callers change the title, switch the right side between text
 * and icon, and attach click listeners through the setters.
 */
package com.welverex.lrscada.mvp.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welverex.lrscada.R;
import com.welverex.lrscada.util.ValueUtils;

public   class CustomTitleBarActivity extends RelativeLayout {

    private ImageView backIcon;
    private TextView titleView;
    private TextView moreText;
    private ImageView moreIcon;
    /**
     * Last title passed to setTextName. getTextName reads it back, and in the constructor it is
     * preferred over the barTitle attribute when ValueUtils reports it non-empty.
     */
    private String textName;
    public void setTextName(String textName) {
        this.textName = textName;
        titleView.setText(textName);
    }


    /**
     * Changes only the text; unlike setRightMoreText, it leaves the visibility of the right-side
     * text and icon views unchanged.
     */
    public void setMoreText(String moreText) {
        this.moreText.setText(moreText);
    }

    public String getTextName() {
        return textName;
    }



    public CustomTitleBarActivity(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.tabbar_layout, this);
        titleView =findViewById(R.id.iv_title);
        backIcon = findViewById(R.id.iv_back);
        moreText = findViewById(R.id.iv_more);
        moreIcon = findViewById(R.id.iv_more_icon);
        // Every attribute read must happen before the recycle call at the end; the defaults are
        // the back drawable, barType 10 and barBackShow 1.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomTitleBar);
        String string = typedArray.getString(R.styleable.CustomTitleBar_barTitle);
        // 左侧按钮
        int leftId = typedArray.getResourceId(R.styleable.CustomTitleBar_barBackSrc, R.drawable.back);
        // 更多布局 显示文字
        String rightStr = typedArray.getString(R.styleable.CustomTitleBar_barMoreText);
        // 更多布局 11 显示文字 12 显示图片
        int rightIconVisibility = typedArray.getInt(R.styleable.CustomTitleBar_barType, 10);
        // 左侧按钮是否显示
        int leftVisible = typedArray.getInt(R.styleable.CustomTitleBar_barBackShow, 1);
        if (ValueUtils.isNotEmpty(getTextName())) {
            titleView.setText(getTextName());
        } else {
            titleView.setText(string);
        }

        // With any barBackShow value other than 1, the back icon keeps the visibility and image
        // given by the layout file.
        if (leftVisible ==1) {
            backIcon.setVisibility(View.VISIBLE);
            backIcon.setImageResource(leftId);
        }

        // The default barType 10 matches neither branch, so both right-side views keep their
        // layout visibility; 11 shows the barMoreText text and 12 shows the icon.
        if (rightIconVisibility == 11) {
            moreText.setText(rightStr);
            moreText.setVisibility(View.VISIBLE);

        } else if (rightIconVisibility == 12) {
            moreIcon.setVisibility(View.VISIBLE);
        }

        typedArray.recycle();
    }

    public ImageView getIvBack() {
        return backIcon;
    }

    /**
     * Text and icon are exclusive: this shows the text and hides the icon, and setRightMoreIcon
     * does the reverse.
     */
    public void setRightMoreText(String str) {
        moreText.setText(str);
        moreText.setVisibility(View.VISIBLE);
        moreIcon.setVisibility(View.GONE);
    }

    public void setRightMoreIcon(int resId) {
        moreText.setVisibility(View.GONE);
        // A resId of 0 keeps the icon's current background but still makes the icon visible.
        if (resId != 0) {
            moreIcon.setBackgroundResource(resId);
        }
        moreIcon.setVisibility(View.VISIBLE);
    }

    public void setRightIconOnClickListener(OnClickListener listener) {
        moreIcon.setOnClickListener(listener);
    }

    public void setRightTextOnClickListener(OnClickListener listener) {
        moreText.setOnClickListener(listener);

    }

    public void setLeftIconOnClickListener(OnClickListener listener) {
        backIcon.setOnClickListener(listener);
    }

}
