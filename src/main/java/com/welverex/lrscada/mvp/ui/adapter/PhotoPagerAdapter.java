/*
 * Pages through a list of image URLs in a ViewPager, with one zoomable PhotoView per page.
 * instantiateItem creates the view, starts a Glide load that uses the same drawable as both
 * placeholder and error image, adds the view to the container and returns it as the page key.
 * destroyItem removes the view again, and isViewFromObject matches pages by identity. Tapping any
 * image closes the host activity.
 */
package com.welverex.lrscada.mvp.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.welverex.lrscada.R;

import java.util.List;

/**
 * 加载网络图片适配器
 */
public final class PhotoPagerAdapter extends PagerAdapter {
    /**
     * The list is kept by reference, and getCount reads its size each time it is called.
     */
    private List<String> imageUrls;
    AppCompatActivity activity;
    public PhotoPagerAdapter(List<String> imageUrls, AppCompatActivity activity) {
        this.imageUrls = imageUrls;
        this.activity = activity;
    }


    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        String imageUrl = imageUrls.get(position);
        PhotoView photoView = new PhotoView(activity);
        Glide.with(activity).load(imageUrl)
                .apply(new RequestOptions().placeholder(R.drawable.icon_bottom_my)
                        .error(R.drawable.icon_bottom_my))
                .into(photoView);
        container.addView(photoView);
        //给photo view设置点击响应事件
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                activity.finish();
            }
        });
        // Returning the view itself as the key is what lets isViewFromObject compare with ==.
        return photoView;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final int getItemPosition(Object object) {
        // Keeps the PagerAdapter default, so existing pages are not moved or recreated when
        // notifyDataSetChanged is called.
        return super.getItemPosition(object);
    }

    @Override
    public final int getCount() {
        return imageUrls.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

}
