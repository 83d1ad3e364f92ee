/*
 * Looks up a fixed set of title-bar views by id, either from an Activity or from a root view, and
 * exposes chained setters for them. Text setters hide a view when its text is null or empty, and
 * image setters hide a view when the resource id is not positive. build() returns the bar
 * container. The default back action hides the keyboard and finishes the activity, so it only does
 * anything when the builder was created from an Activity. The ...TextOrImageListener methods read
 * current visibility, so call them after the setters that show a view.
 */
package com.renbevo.wulas.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbevo.wulas.R;

/**
 * 标题栏设置
 */

public class TitleBarBuilder {

    /**
     * Only the Activity constructor sets this; when it stays null, MyBackListener does nothing on
     * click.
     */
    private Activity mActivity = null;

    private RelativeLayout titleView;
    private TextView mTitleTxtLeft;
    private ImageView mTitleImgLeft;
    private TextView mTitleTxt;
    private TextView mTitleTxtRight;
    private ImageView mTitleImgRight;


    public TitleBarBuilder(Activity activity) {
        mActivity = activity;
        // Each id must exist in the inflated layout, because findViewById returns null for a
        // missing one and the later setters would then throw NullPointerException.
        titleView = activity.findViewById(R.id.title_bar);
        mTitleTxtLeft = activity.findViewById(R.id.title_left_textview);
        mTitleImgLeft = activity.findViewById(R.id.title_left_imageview);
        mTitleTxt = activity.findViewById(R.id.title_middle_textview);
        mTitleTxtRight = activity.findViewById(R.id.title_right_textview);
        mTitleImgRight = activity.findViewById(R.id.title_right_imageview);
    }

    /**
     * Suited to layouts without an owning Activity; the default back listener becomes a no-op here
     * because mActivity is not set.
     */
    public TitleBarBuilder(View rootView) {

        titleView = rootView.findViewById(R.id.title_bar);
        mTitleTxtLeft = rootView.findViewById(R.id.title_left_textview);
        mTitleImgLeft = rootView.findViewById(R.id.title_left_imageview);
        mTitleTxt = rootView.findViewById(R.id.title_middle_textview);
        mTitleTxtRight = rootView.findViewById(R.id.title_right_textview);
        mTitleImgRight = rootView.findViewById(R.id.title_right_imageview);
    }


    /**
     * 设置标题栏背景
     */
    public TitleBarBuilder setTitleBarBgRes(int resid) {
        titleView.setBackgroundResource(resid);
        return this;
    }

    /**
     * 设置标题栏文字背景
     */
    public TitleBarBuilder setMiddleTitleBgRes(int resid) {
        mTitleTxt.setBackgroundResource(resid);
        return this;
    }

    /**
     * 设置默认风格，左返回按钮和标题
     */
    public TitleBarBuilder setNormalTitle(String text) {

        // For example, passing "" or null gives GONE, so no empty title is shown, and the left
        // image is always shown with the default back action.
        mTitleTxt.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        mTitleTxt.setText(text);

        mTitleImgLeft.setVisibility(View.VISIBLE);
        mTitleImgLeft.setOnClickListener(new MyBackListener());

        return this;
    }

    /**
     * 设置默认风格，左返回按钮和标题
     */
    public TitleBarBuilder setNormalTitle(String text, View.OnClickListener mListener) {

        mTitleTxt.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        mTitleTxt.setText(text);

        mTitleImgLeft.setVisibility(View.VISIBLE);
        // A null listener falls back to the default back behaviour instead of leaving the button
        // without a listener.
        if (mListener != null) {
            mTitleImgLeft.setOnClickListener(mListener);
        } else {
            mTitleImgLeft.setOnClickListener(new MyBackListener());
        }

        return this;
    }

    /**
     * 返回键的默认监听
     */
    public void setOnBackClick() {
        mTitleImgLeft.setOnClickListener(new MyBackListener());
    }

    /**
     * 设置标题，左返回，右按钮的风格
     */
    public TitleBarBuilder setStandardTitle(String text, int res, View.OnClickListener mListener) {

        mTitleTxt.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        mTitleTxt.setText(text);

        mTitleImgLeft.setVisibility(View.VISIBLE);
        // The left button always gets the default back action; the right listener is attached only
        // when non-null, so passing null keeps any listener set earlier.
        mTitleImgLeft.setOnClickListener(new MyBackListener());

        mTitleImgRight.setVisibility(View.VISIBLE);
        mTitleImgRight.setImageResource(res);
        if (mListener != null) {
            mTitleImgRight.setOnClickListener(mListener);
        }

        return this;
    }

    /**
     * 设置标题
     */
    public TitleBarBuilder setMiddleTitleText(String text) {

        mTitleTxt.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        mTitleTxt.setText(text);
        return this;
    }

    /**
     * 设置左边按钮的资源
     */
    public TitleBarBuilder setLeftImageRes(int resId) {
        // An id of 0 (no resource) hides the image. For example, setLeftImageRes(0) gives GONE,
        // while any positive id shows the image.
        mTitleImgLeft.setVisibility(resId > 0 ? View.VISIBLE : View.GONE);
        mTitleImgLeft.setImageResource(resId);
        return this;
    }

    /**
     * 设置左边按钮的文字
     */
    public TitleBarBuilder setLeftText(String text) {

        mTitleTxtLeft.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        mTitleTxtLeft.setText(text);
        return this;
    }

    /**
     * 给左边字或图添加点击监听
     */
    public TitleBarBuilder setLeftTextOrImageListener(View.OnClickListener listener) {

        // The image takes priority when both views are visible; when neither is visible the
        // listener is silently dropped.
        if (mTitleImgLeft.getVisibility() == View.VISIBLE) {
            mTitleImgLeft.setOnClickListener(listener);
        } else if (mTitleTxtLeft.getVisibility() == View.VISIBLE) {
            mTitleTxtLeft.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * 设置右边按钮资源
     */
    public TitleBarBuilder setRightImageRes(int resId) {
        mTitleImgRight.setVisibility(resId > 0 ? View.VISIBLE : View.GONE);
        mTitleImgRight.setImageResource(resId);
        return this;
    }

    /**
     * 设置右边按钮资源和监听器
     */
    public TitleBarBuilder setRightResAndListener(int resId, View.OnClickListener listener) {
        mTitleImgRight.setVisibility(resId > 0 ? View.VISIBLE : View.GONE);
        mTitleImgRight.setImageResource(resId);

        // A null listener leaves any earlier right-image listener in place rather than clearing
        // it.
        if (listener != null) {
            mTitleImgRight.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * 给左边按钮添加监听器
     */
    public TitleBarBuilder setLeftListener(View.OnClickListener listener) {
        if (listener != null) {
            mTitleImgLeft.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * 设置右边文字和监听器
     */
    public TitleBarBuilder setRightTxtAndListener(String text, View.OnClickListener listener) {

        mTitleTxtRight.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        mTitleTxtRight.setText(text);
        if (listener != null) {
            mTitleTxtRight.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * 设置右边文字
     */
    public TitleBarBuilder setRightText(String text) {

        mTitleTxtRight.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        mTitleTxtRight.setText(text);

        return this;
    }

    /**
     * 添加右边字或图的监听器
     */
    public TitleBarBuilder setRightTextOrImageListener(View.OnClickListener listener) {

        // The same priority as on the left: the image is chosen first, then the text, and
        // otherwise nothing is attached.
        if (mTitleImgRight.getVisibility() == View.VISIBLE) {
            mTitleImgRight.setOnClickListener(listener);
        } else if (mTitleTxtRight.getVisibility() == View.VISIBLE) {
            mTitleTxtRight.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * Returns the container, on whose child views the setters have already acted.
     */
    public View build() {
        return titleView;
    }


    /**
     * The default back action used by setNormalTitle, setStandardTitle and setOnBackClick.
     */
    class MyBackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            if (mActivity != null) {
                // peekDecorView returns null when the decor has not been created yet; the keyboard
                // is then left alone, but the activity is still finished.
                View mv = mActivity.getWindow().peekDecorView();
                if (mv != null) {
                    InputMethodManager inputmanger = (InputMethodManager)
                            mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(mv.getWindowToken(),
                            0);
                }
                mActivity.finish();
            }
        }
    }
}
