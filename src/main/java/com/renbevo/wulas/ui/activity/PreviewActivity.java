/*
 * Shows one image full-screen, lets the user replace or delete it, and reports the outcome to the
 * caller as an activity result. The starting url, an id and a list position come from intent
 * extras. Choosing a new picture through the Matisse chooser, or pressing delete, changes
 * dealImgUrl and sets isChange. Leaving by the left title icon, by delete or by back calls
 * setResultData, which sets RESULT_OK with the url only when something changed.
 */
package com.renbevo.wulas.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renbevo.wulas.R;
import com.renbevo.wulas.ui.base.BaseActivity;
import com.zhihu.matisse.Matisse;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 查看细节图
 * com.renbevo.wulas.ui.activity
 */
public class PreviewActivity extends BaseActivity {

    ImageView titleLeftImageview;
    TextView titleRightTextview;
    RelativeLayout titleBar;
    PhotoView mPhotoView;
    ImageView mIvPreviewDelete;

    private String dealImgUrl;
    private int dealId;
    /**
     * -1 means the caller gave no position; setResultData then leaves the position extra out.
     */
    private int extraPosition = -1;//上个页面位置
    private boolean isChange = false;//图片是否从新选择


    @Override
    protected void initTitleBar() {
        // Glide loads into mPhotoView here, so that view must already be bound when initTitleBar
        // runs.
        dealImgUrl = getIntent().getStringExtra("dealImgUrl");
        dealId = getIntent().getIntExtra("dealId", 0);
        extraPosition = getIntent().getIntExtra("position", -1);
        // fitCenter scales the image to fit inside the view while keeping its aspect ratio.
        Glide.with(this).load(dealImgUrl).fitCenter().into(mPhotoView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_imageview:
                setResultData();
                finish();
                break;
            case R.id.title_right_textview:
                startMatisseWithPermission(1);
                break;
            case R.id.m_iv_preview_delete:
                // Deleting sets the url to null but still marks a change, so the caller gets
                // RESULT_OK with a null dealImgUrl extra.
                dealImgUrl = null;
                isChange = true;
                setResultData();
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with REQUEST_CODE_CHOOSE is handled here.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE) {
            List<String> images = Matisse.obtainPathResult(data);
            if (images != null) {
                // When several paths come back, each overwrites the one before, so only the last
                // is kept. An empty list leaves dealImgUrl and isChange as they were but still
                // reloads the current image.
                for (String image : images) {
                    dealImgUrl = image;
                    isChange = true;
                }
                Glide.with(this).load(dealImgUrl).fitCenter().into(mPhotoView);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The result has to be set before super.onBackPressed finishes the activity, or the caller
        // would not receive it.
        setResultData();
        super.onBackPressed();
    }

    private void setResultData() {
        // When nothing changed, no result is set, so the caller gets the default RESULT_CANCELED
        // with no data.
        if (isChange) {//修改时图片更改，记录图片
            Intent intent = new Intent();
            intent.putExtra("dealImgUrl", dealImgUrl);
            // The isChange extra is added only for a positive dealId. With dealId 0, the default
            // when the extra is missing, the caller gets just the url and, if given, the position.
            if (dealId > 0) {
                intent.putExtra("isChange", isChange);
            }
            if (extraPosition >= 0) {
                intent.putExtra("position", extraPosition);
            }
            setResult(RESULT_OK, intent);
        }
    }
}
