/*
 * Appends segments into one SpannableStringBuilder and remembers where the latest segment began,
 * so a click span covers only that segment. create() then shows the text in the TextView.
 */
package com.renbevo.wulas.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.widget.TextView;

/**
 * 富文本构建：SpanUtils.with(tv).append("a").append("b").setClickSpan(span).create()。
 * setClickSpan 作用于它前面最后一次 append 的那段文字。
 */
public class SpanUtils {

    private final TextView mTextView;
    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
    private int mLastStart = 0;

    private SpanUtils(TextView textView) {
        mTextView = textView;
    }

    public static SpanUtils with(TextView textView) {
        return new SpanUtils(textView);
    }

    /**
     * 追加一段文字
     */
    public SpanUtils append(CharSequence text) {
        // The start offset is recorded before appending, so the segment runs from here to the new
        // end.
        mLastStart = mBuilder.length();
        mBuilder.append(text);
        return this;
    }

    /**
     * 给上一段文字设置点击
     */
    public SpanUtils setClickSpan(ClickableSpan clickSpan) {
        // Two calls with no append between them put both spans on the same segment. A call before
        // any append covers the empty range from 0 to 0.
        mBuilder.setSpan(clickSpan, mLastStart, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * 把文字设置到 TextView，并开启链接点击
     */
    public SpannableStringBuilder create() {
        mTextView.setText(mBuilder);
        // Without LinkMovementMethod a ClickableSpan is drawn but never receives onClick.
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());
        return mBuilder;
    }
}
