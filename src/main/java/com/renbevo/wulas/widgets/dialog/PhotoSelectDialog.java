/*
 * Shows a bottom sheet with camera, gallery and cancel entries, and reports the choice as an
 * integer. onCreate sends all three taps to this dialog's onClick. That method passes 0 for camera
 * and 1 for gallery to the listener when one is set, and it dismisses the dialog on every tap.
 */
package com.renbevo.wulas.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.renbevo.wulas.R;
import com.renbevo.wulas.utils.DensityUtils;

public class PhotoSelectDialog extends Dialog implements View.OnClickListener {

    SelectListener mListener;

    TextView mBtnCarama;
    TextView mBtnGallery;
    TextView mBtnCancel;

    public PhotoSelectDialog(Context context) {
        super(context, R.style.MyDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_photo);

        mBtnCarama = findViewById(R.id.dialog_select_carama);
        mBtnGallery = findViewById(R.id.dialog_select_gallery);
        mBtnCancel = findViewById(R.id.dialog_select_cancel);

        mBtnCarama.setOnClickListener(this);
        mBtnGallery.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);

        // Padding is removed so the sheet spans the full width. It is fixed at 147 dp high, pinned
        // to the bottom, and uses the bottom animation style.
        Window dialogWindow = getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        wl.windowAnimations = R.style.MyDialogBottomAnimation;
        int height = DensityUtils.dip2px(getContext(), 147);
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = height;
        wl.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(wl);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View view) {
        // The cancel entry matches no case, so it reports nothing and only falls through to
        // dismiss.
        switch (view.getId()){
            case R.id.dialog_select_carama:
                if(mListener != null){//拍照
                    mListener.onSelect(0);
                }
                break;
            case R.id.dialog_select_gallery:
                if(mListener != null){//相册
                    mListener.onSelect(1);
                }
                break;
        }
        // Runs for every tap, even when no listener is set.
        dismiss();
    }

    /**
     * selectItem is 0 for camera and 1 for gallery; cancel never triggers a call.
     */
    public interface SelectListener{
        void onSelect(int selectItem);
    }

    public void setSelectListener(SelectListener listener) {
        this.mListener = listener;
    }
}
