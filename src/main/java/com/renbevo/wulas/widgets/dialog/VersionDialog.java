/*
 * Builds the prompt in code inside onCreate. It is a rounded white card holding a title, a version
 * line, a notes area capped in height, a divider and a row of two equal buttons. The window's own
 * background is made transparent so only the card's rounded shape shows, and its width is set from
 * the screen width. A null Version or Remark is shown as empty text. The Version object itself is
 * read without a null check, so it must be non-null. The download address is only parsed when the
 * update button is pressed.
 */
package com.renbevo.wulas.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renbevo.wulas.entity.Version;

/**
 * New-version prompt. Shows the version number and its release notes (Remark). "立即更新" opens
 * DownloadPath with ACTION_VIEW, usually in the browser; "取消" just closes.
 */
public class VersionDialog extends Dialog {

    private Version mVersion;

    public VersionDialog(Context context, Version version) {
        super(context);
        this.mVersion = version;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, and here it does, removing the
        // default title strip.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        // 20dp converted to pixels, for example 40 px on a screen with density 2.
        int padding = dp2px(20);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        // This drawable is the visible card; the window background is cleared further down so its
        // corners show.
        background.setCornerRadius(dp2px(6));
        root.setBackground(background);

        TextView tvTitle = new TextView(context);
        tvTitle.setText("发现新版本");
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setPadding(padding, padding, padding, 0);
        root.addView(tvTitle);

        TextView tvVersion = new TextView(context);
        tvVersion.setText("最新版本：" + (mVersion.Version == null ? "" : mVersion.Version));
        tvVersion.setTextColor(Color.DKGRAY);
        tvVersion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvVersion.setPadding(padding, dp2px(10), padding, 0);
        root.addView(tvVersion);

        // Long release notes scroll inside a box of at most a third of the screen height.
        final int maxContentHeight = context.getResources().getDisplayMetrics().heightPixels / 3;
        // Example: on a screen 1920 px high, the notes area grows with its text up to 640 px, then
        // scrolls.
        ScrollView scrollView = new ScrollView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // The incoming height spec is replaced by AT_MOST, so the ScrollView wraps its
                // text up to the cap whatever room the parent offers.
                super.onMeasure(widthMeasureSpec,
                        MeasureSpec.makeMeasureSpec(maxContentHeight, MeasureSpec.AT_MOST));
            }
        };
        TextView tvContent = new TextView(context);
        tvContent.setText(mVersion.Remark == null ? "" : mVersion.Remark);
        tvContent.setTextColor(Color.DKGRAY);
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvContent.setLineSpacing(dp2px(4), 1f);
        tvContent.setPadding(padding, dp2px(10), padding, padding);
        scrollView.addView(tvContent);
        // WRAP_CONTENT lets short notes take only their own height; the measuring override above
        // caps long ones.
        root.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        View divider = new View(context);
        divider.setBackgroundColor(Color.LTGRAY);
        // A 1-pixel line (1 px, not 1dp) between the notes and the buttons.
        root.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView btnCancel = createButton("取消", Color.GRAY);
        TextView btnUpdate = createButton("立即更新", Color.rgb(0x33, 0x99, 0xff));
        // Width 0 with weight 1 on both buttons splits the row evenly around the 1-pixel divider;
        // each button is 48dp tall.
        buttons.addView(btnCancel, new LinearLayout.LayoutParams(0, dp2px(48), 1f));
        View buttonDivider = new View(context);
        buttonDivider.setBackgroundColor(Color.LTGRAY);
        buttons.addView(buttonDivider, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
        buttons.addView(btnUpdate, new LinearLayout.LayoutParams(0, dp2px(48), 1f));
        root.addView(buttons);

        setContentView(root);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The system picks the app for the parsed address's scheme. dismiss runs after
                // startActivity, so the prompt closes once the target has been launched.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mVersion.DownloadPath));
                getContext().startActivity(intent);
                dismiss();
            }
        });

        Window window = getWindow();
        // Without a transparent window background, the default dialog background would show around
        // the card's rounded corners.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wl = window.getAttributes();
        // 宽度为屏幕的 80%
        wl.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
        wl.gravity = Gravity.CENTER;
        // The changed width and gravity only take effect once set back on the window. Example: a
        // 1080 px wide screen gives a dialog 864 px wide.
        window.setAttributes(wl);
    }

    /**
     * A plain TextView styled as a button; the caller sets its click listener.
     */
    private TextView createButton(String text, int color) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    /**
     * Example: dp2px(48) is 144 px at density 3. The int cast drops any fractional pixel.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getContext().getResources().getDisplayMetrics());
    }
}
