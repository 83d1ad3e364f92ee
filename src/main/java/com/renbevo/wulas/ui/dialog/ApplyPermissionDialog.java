/*
 * Shows a modal notice before the app is used. Its text links to the user agreement and the
 * privacy policy, and these open in an external viewer. The OK and cancel buttons each close the
 * dialog first and then report the choice to the optional listener through onSure or onCancel. The
 * window is stretched to full width and centred.
 */
package com.renbevo.wulas.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.renbevo.wulas.R;
import com.renbevo.wulas.utils.SpanUtils;

public class ApplyPermissionDialog extends AlertDialog {

    private OnDialogEventListener mListener;

    public ApplyPermissionDialog(Context context) {
        // Applies the app's dialog theme to the window, together with the layout set in onCreate.
        super(context , R.style.MyDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_apply_permission);
        TextView dialogInfo = findViewById(R.id.dialog_info);
        generateSp(dialogInfo);
        Button btn_ok = findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the listener runs, so the callback can start
                // other screens or dialogs without this one still on top.
                dismiss();
                if (mListener!=null) mListener.onSure();
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mListener != null) mListener.onCancel();
            }
        });

        // The back key and taps outside the window do not close it, so the user closes it through
        // the two buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        // Leaves 32 px of padding on the left and right, so the full-width window keeps a margin
        // from the screen edges.
        window.getDecorView().setPadding(32,0,32,0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    /**
     * Builds the notice with SpanUtils. Each click span comes after a bracketed document title,
     * and the plain sentence parts sit between the titles.
     */
    private void generateSp(TextView tv){
        SpanUtils.with(tv)
                .append("在您使用屋拉产品或服务前,请您认真阅读并充分理解")
                .append("《用户协议》")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Draws link text in the primary colour without an underline, so the links
                        // look like coloured words.
                        ds.setColor(getContext().getResources().getColor(R.color.colorPrimary));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        // ACTION_VIEW passes the page to whatever app handles web links. Nothing
                        // is loaded inside the dialog.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.app.example/user-agreement.html"));
                        getContext().startActivity(intent);
                    }
                })
                .append("和")
                .append("《隐私政策》")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(getContext().getResources().getColor(R.color.colorPrimary));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.app.example/privacy.htm"));
                        getContext().startActivity(intent);
                    }
                })
                .append("，如您点击同意按钮，并开始使用产品或服务时，即标识您已理解并同意该条款。")
                .create();
    }

    /**
     * Returns this, so the listener can be chained onto the constructor call. A null or unset
     * listener is allowed, because both button handlers check for it.
     */
    public ApplyPermissionDialog setListener(OnDialogEventListener listener) {
        mListener = listener;
        return this;
    }

    public interface OnDialogEventListener{
        void onSure();
        void onCancel();
    }
}
