/*
 * Builds everything in code: a black FrameLayout holding a ViewPager of PhotoViews, with a page
 * counter at the bottom. mPosition carries the wanted page between the two phases. show(position)
 * may store it before onCreate has built the pager, and onCreate applies it. After that, every
 * page change writes back into it. Each page loads its string with Glide into a PhotoView.
 */
package com.renbevo.wulas.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Full-screen image viewer. Pages through the given urls or file paths with zoomable PhotoViews;
 * a tap on any page closes it. show(position) opens it at that page, while a plain show() keeps
 * the page last shown (the first page the first time).
 */
public class PhotoViewPagerDialog extends Dialog {

    private List<String> mImageList;
    private ViewPager mViewPager;
    private TextView mTvIndex;
    /**
     * The page to open on. show(position) and every page change update it.
     */
    private int mPosition = 0;

    public PhotoViewPagerDialog(Context context, List<String> imageList) {
        // The framework's black full-screen theme without a title bar lets the images use the
        // whole screen.
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.mImageList = imageList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);

        mViewPager = new ViewPager(context);
        root.addView(mViewPager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        // 页码，例如 2/5
        mTvIndex = new TextView(context);
        mTvIndex.setTextColor(Color.WHITE);
        mTvIndex.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        FrameLayout.LayoutParams indexParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indexParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                context.getResources().getDisplayMetrics());
        root.addView(mTvIndex, indexParams);
        setContentView(root);

        mViewPager.setAdapter(new PhotoPagerAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mPosition = position;
                updateIndex();
            }
        });
        // The page is set without animation so the dialog opens straight on it. updateIndex is
        // called directly so the counter is filled even when the page does not change.
        mViewPager.setCurrentItem(mPosition, false);
        updateIndex();
        setCancelable(true);
    }

    /**
     * Shows the dialog at the given page. Out-of-range positions are clamped by the ViewPager.
     */
    public void show(int position) {
        // Before the first show, mViewPager is still null, so the position is only stored for
        // onCreate. Once the pager exists, it is moved at once.
        mPosition = position;
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position, false);
        }
        show();
    }

    private void updateIndex() {
        int count = mImageList == null ? 0 : mImageList.size();
        // The counter is hidden when there are zero or one images. The current item is zero-based,
        // so the third of five images shows 3/5.
        if (count > 1) {
            mTvIndex.setVisibility(View.VISIBLE);
            mTvIndex.setText((mViewPager.getCurrentItem() + 1) + "/" + count);
        } else {
            mTvIndex.setVisibility(View.GONE);
        }
    }

    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // A null list counts as empty, giving a pager with no pages.
            return mImageList == null ? 0 : mImageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            // A tap on a page closes the whole dialog, not just that page.
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    dismiss();
                }
            });
            // The page must be in the container before it is returned. isViewFromObject relies on
            // the returned key being this same view.
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // dontAnimate: a cross-fade drawable does not work with PhotoView's matrix.
            Glide.with(getContext()).load(mImageList.get(position)).dontAnimate().into(photoView);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the PhotoView returned by instantiateItem, so removing it drops a page
            // the pager no longer keeps.
            container.removeView((View) object);
        }
    }
}
