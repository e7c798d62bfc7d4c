/*
 * Inflates a no-data placeholder into this ConstraintLayout and shows a message from the
 * noDataText attribute. When ValueUtils reports the attribute empty, a fixed default text is used
 * instead.
 */
package com.welverex.lrscada.mvp.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welverex.lrscada.R;
import com.welverex.lrscada.util.ValueUtils;

//无数据界面
public class CustomerNoDataLayout extends ConstraintLayout {

    @BindView(R.id.iv_content_txt)
    TextView contentTxtView;

    /**
     * Replaces the text set by the constructor; CustomerRecyclerView calls this to pass in its own
     * listNoDataText.
     */
    public void setContentTxt(String contentTxt) {
        this.contentTxtView.setText(contentTxt);
    }

    public CustomerNoDataLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.no_data_view_layout, this);
        // Must follow the inflate so that contentTxtView can be found among the new children.
        ButterKnife.bind(this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomerNoDataLayout);
        String contentTxt = typedArray.getString(R.styleable.CustomerNoDataLayout_noDataText);

        if (ValueUtils.isEmpty(contentTxt)) {
            contentTxt = "暂无数据";
        }
        this.contentTxtView.setText(contentTxt);
    }
}
