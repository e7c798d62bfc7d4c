/*
 * Inflates a title bar with a back button, a search input, a search button and an optional
 * right-side text, then binds these child views with ButterKnife. The searchBackMode attribute
 * picks one of three arrangements at construction. Callers then read the input and the search
 * button through getters and attach a back-click listener.
 */
package com.welverex.lrscada.mvp.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welverex.lrscada.R;
import com.welverex.lrscada.util.AppUtils;

public class CustomTitleWithSearchActivity extends RelativeLayout {


    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.iv_search_input)
    EditText ivSearchInput;

    @BindView(R.id.iv_more)
    TextView ivMore;

    @BindView(R.id.iv_search_btn)
    ImageView searchBtn;


    public CustomTitleWithSearchActivity(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.tabbar_with_search_input_layout, this);
        // Binding must follow the inflate, because ButterKnife finds the four views among the
        // children just added; it builds the matching CustomTitleWithSearchActivity_ViewBinding to
        // do so.
        ButterKnife.bind(this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomSearchTitleBar);
        String string = typedArray.getString(R.styleable.CustomSearchTitleBar_searchTitleHint);

        // 左侧按钮
        int leftId = typedArray.getResourceId(R.styleable.CustomSearchTitleBar_searchBackSrc, R.drawable.back);
        // 更多布局 显示文字
        String rightStr = typedArray.getString(R.styleable.CustomSearchTitleBar_searchMoreText);
        // 1 显示右侧文字 2 隐藏左侧按钮 其他 隐藏右侧文字
        int rightIconVisibility = typedArray.getInteger(R.styleable.CustomSearchTitleBar_searchBackMode,1);


        // Mode 1, the default, shows and re-anchors the right text; mode 2 hides the back icon;
        // any other value hides the right text.
        if (rightIconVisibility == 1) {
            ivMore.setVisibility(View.VISIBLE);

            // The cast requires ivMore's parent in the layout to be a ConstraintLayout. Since 0 is
            // ConstraintLayout's parent id, the text is pinned to the parent's top, end and bottom
            // with an 8 dp right margin.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivMore.getLayoutParams();
            layoutParams.topToTop = 0;
            layoutParams.endToEnd = 0;
            layoutParams.bottomToBottom = 0;
            layoutParams.rightMargin = AppUtils.dp2px(context, 8.0F);
            ivMore.setLayoutParams(layoutParams);

            ivMore.setText(rightStr);
        } else if (rightIconVisibility == 2) {
            ivBack.setVisibility(GONE);

        }else {
            ivMore.setVisibility(View.GONE);
        }

        ivSearchInput.setHint(string);
        // The back image is set in every mode, including mode 2, where the icon is hidden.
        ivBack.setImageResource(leftId);
    }

    public void setIvMoreText(String str) {
        ivMore.setText(str);
    }


    public EditText getIvSearchInput() {
        return ivSearchInput;
    }

    public ImageView getSearchBtn() {
        return searchBtn;
    }


    public void setLeftIconBtnOnClick(OnClickListener listener) {
        ivBack.setOnClickListener(listener);
    }

}
