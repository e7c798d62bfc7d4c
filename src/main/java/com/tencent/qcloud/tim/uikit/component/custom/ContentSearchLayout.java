/*
 * Custom search bar view: the constructor inflates the search input layout into itself and caches
 * its input box, search button and trailing text view, which callers reach through the getters or
 * setIvMoreText.
 */
package com.tencent.qcloud.tim.uikit.component.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;

public class ContentSearchLayout extends RelativeLayout {

    EditText ivSearchInput;
    ImageView searchBtn;
    TextView ivMore;

    public ContentSearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public void setIvMoreText(String text) {
        ivMore.setText(text);
    }

    public void initView(Context context, AttributeSet attrs) {
        // Inflating with this view as root attaches the layout's children directly to it, so the
        // findViewById lookups below resolve only after this call.
        LayoutInflater.from(context).inflate(R.layout.search_content_input_layout, this);
        ivSearchInput = findViewById(R.id.iv_search_input);
        searchBtn = findViewById(R.id.iv_search_btn);
        ivMore = findViewById(R.id.iv_more);
    }

    public EditText getIvSearchInput() {
        return ivSearchInput;
    }

    public ImageView getSearchBtn() {
        return searchBtn;
    }

}
