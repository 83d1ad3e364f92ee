/*
 * Shows one report order, fetched by the id passed in the launching intent. It lets the user call
 * or text the order's contact, attach a photo and submit a receiver's name and mobile.
 * initTitleBar reads roId and starts the detail request, and a successful response fills
 * mCustDetails and the views. onClick does nothing until mCustDetails is set. The photo button
 * opens a chooser that starts the camera or gallery for a result, and onActivityResult stores the
 * chosen file path in imgUrl. Submit checks the inputs, sends them with the photo encoded as
 * Base64, and on success returns RESULT_OK and finishes.
 */
package com.renbevo.wulas.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.renbevo.wulas.R;
import com.renbevo.wulas.base.BaseActivity;
import com.renbevo.wulas.widgets.dialog.PhotoSelectDialog;
import com.renbevo.wulas.entity.ReportDetails;
import com.renbevo.wulas.http.HttpRequsetHelper;
import com.renbevo.wulas.utils.CommonUtil;
import com.renbevo.wulas.utils.DateUtil;
import com.renbevo.wulas.utils.TitleBarBuilder;

import java.io.File;
import java.util.Date;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * function:   确认到访界面
 */

public class ConfirmArriveActivity extends BaseActivity {

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to tell a
     * camera result from a gallery pick.
     */
    public static final int CAMERA_WITH_DATA = 0X00A8;
    public static final int PHOTO_PICKED_WITH_DATA = 0X00A9;
    /**
     * The camera writes each capture to this fixed path, so every new photo overwrites the
     * previous one.
     */
    public static final String CAPTURE_IMAGE_TARGET_PATH = Environment.getExternalStorageDirectory() + "/WuLaS/Upload/arrive.jpg";


    /**
     * Order id from the launching intent's "roId" extra, used by both the detail and the submit
     * requests.
     */
    private String roId;
    /**
     * Local file path of the chosen photo. It stays null until a camera or gallery result arrives,
     * and submit refuses to proceed while it is empty.
     */
    private String imgUrl;


    @Bind(R.id.ca_tv_cust_name)
    TextView mTvCustName;
    @Bind(R.id.ca_tv_cust_mobile)
    TextView mTvCustMobile;
    @Bind(R.id.ca_img_see)
    ImageView mImgSee;
    @Bind(R.id.ca_tv_protect_date)
    TextView mTvProtectDate;
    @Bind(R.id.ca_tv_comm_date)
    TextView mTvCommDate;
    @Bind(R.id.ca_tv_comm_name)
    TextView mTvCommName;
    @Bind(R.id.ca_tv_comm_mobile)
    TextView mTvCommMobile;
    @Bind(R.id.ca_tv_comm_garden)
    TextView mTvCommGarden;
    @Bind(R.id.ca_et_service_name)
    EditText mEtServiceName;
    @Bind(R.id.ca_et_service_mobile)
    EditText mEtServiceMobile;
    @Bind(R.id.ca_img_submit)
    ImageView mImgSubmit;


    /**
     * Null until the detail request succeeds and parses.
     */
    private ReportDetails mCustDetails;
    /**
     * Created on the first photo-button click and reused after that, so its listener is set only
     * once.
     */
    private PhotoSelectDialog dialog;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // Views must be inflated before ButterKnife can find them by id.
        setContentView(R.layout.activity_confirm_arrive);
        ButterKnife.bind(this);
    }

    @Override
    protected void initTitleBar() {
        new TitleBarBuilder(this).setNormalTitle("到访详情");
        // Loading starts here, not in a separate lifecycle method. The progress indicator stays up
        // until a callback of httpGetDetails hides it.
        roId = getIntent().getStringExtra("roId");
        showProgress();
        httpGetDetails();
    }

    @OnClick({R.id.ca_img_comm_call, R.id.ca_img_comm_msg, R.id.ca_img_submit, R.id.ca_btn_submit_ok})
    public void onClick(View v) {
        // Every button, including submit, is ignored until the details have loaded.
        if (mCustDetails != null)
            switch (v.getId()) {
                case R.id.ca_img_comm_call://拨打联系电话
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mCustDetails.uaMobile));
                    // NEW_TASK puts the dialer in its own task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    break;

                case R.id.ca_img_comm_msg://发短信
                    Intent msg = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + mCustDetails.uaMobile));
                    startActivity(msg);
                    break;

                case R.id.ca_img_submit://上传图片
                    if (dialog == null) {
                        dialog = new PhotoSelectDialog(this);
                        dialog.setSelectListener(new PhotoSelectDialog.SelectListener() {
                            @Override
                            public void onSelect(int which) {
                                CommonUtil.checkFileExist();
                                // Choice 0 opens the camera and 1 the gallery; any other value
                                // does nothing.
                                if (which == 0) {
                                    doTakePhoto();
                                } else if (which == 1) {
                                    doPickPhotoFromGallery();
                                }
                            }
                        });
                    }

                    dialog.show();
                    break;

                case R.id.ca_btn_submit_ok:
                    // Checks run in order: name present, name Chinese, mobile present, mobile
                    // format, photo chosen. The first one that fails shows its toast and breaks,
                    // so nothing is sent.
                    final String name = mEtServiceName.getText().toString().trim();
                    if (TextUtils.isEmpty(name)) {
                        CommonUtil.showToast(this, "请输入接待人姓名");
                        break;
                    }
                    if (!CommonUtil.isChinaise(name)) {
                        CommonUtil.showToast(this, "姓名必须是中文");
                        break;
                    }

                    final String mobile = mEtServiceMobile.getText().toString().trim();
                    if (TextUtils.isEmpty(mobile)) {
                        CommonUtil.showToast(this, "请输入接待人电话");
                        break;
                    }

                    if (!CommonUtil.isMobileNO(mobile)) {
                        CommonUtil.showToast(this, "手机号格式不正确");
                        break;
                    }

                    if (TextUtils.isEmpty(imgUrl)) {
                        CommonUtil.showToast(this, "请上传确认到访单");
                        break;
                    }
                    showProgress();
                    // The Handler is created on the main thread, so httpSubmit, including its
                    // Base64 encoding, runs there 300 ms after the progress indicator is shown.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            httpSubmit(name, mobile);
                        }

                    }, 300);
                    break;
                default:
                    break;
            }
    }


    private void httpSubmit(String serviceName, String serviceMobile) {

        // The file at imgUrl is compressed and Base64-encoded synchronously before the request is
        // queued.
        String image = CommonUtil.compressFileToBase64(imgUrl);


        HttpRequsetHelper.getInstance().updateReportArrive(roId, image, serviceName, serviceMobile, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                try {
                    // A null or malformed body throws, and the catch shows a connection-failure
                    // toast. A status other than 200 shows the server's "msg", or an empty toast
                    // if it is absent.
                    JSONObject json = new JSONObject(response.body());
                    if (json.getInt("status") == 200) {
                        CommonUtil.showToast(ConfirmArriveActivity.this, "到访提交成功!");
                        // RESULT_OK tells the launching screen the arrival was confirmed.
                        setResult(RESULT_OK);
                        finish();

                    } else {
                        CommonUtil.showToast(ConfirmArriveActivity.this, json.optString("msg", ""));

                    }

                } catch (Exception e) {
                    CommonUtil.showToast(ConfirmArriveActivity.this, "连接服务器失败");
                    e.printStackTrace();
                }

                // The indicator is hidden after either branch or an exception, so it never stays
                // up after a response.
                hideProgress();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

                CommonUtil.showToast(ConfirmArriveActivity.this, "网络加载失败");
                hideProgress();

            }
        });
    }

    private void httpGetDetails() {

        HttpRequsetHelper.getInstance().getReportOrderDetail(roId, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Callbacks can arrive after the activity is destroyed. Returning early avoids
                // touching views that unbind has already cleared.
                if (isDestroyed()) return;

                try {
                    JSONObject json = new JSONObject(response.body());
                    if (json.getInt("status") == 200) {
                        Gson gson = new Gson();
                        // The same body is parsed a second time, as a whole, into ReportDetails.
                        mCustDetails = gson.fromJson(response.body(), ReportDetails.class);

                        if (mCustDetails != null) {
                            setupView();
                        }

                    } else {
                        CommonUtil.showToast(ConfirmArriveActivity.this, json.optString("msg", ""));

                    }

                } catch (Exception e) {
                    CommonUtil.showToast(ConfirmArriveActivity.this, "连接服务器失败");
                    e.printStackTrace();
                }

                hideProgress();

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (isDestroyed()) return;
                hideProgress();
                CommonUtil.showToast(ConfirmArriveActivity.this, "网络加载失败");

            }
        });
    }

    private void setupView() {
        mTvCustName.setText(mCustDetails.custName);
        mTvCustMobile.setText(CommonUtil.formatMobile(mCustDetails.custMobile));
        // The day count is the interval DateUtil computes from reportSafetyDate to now. When the
        // date is empty the field keeps its layout text.
        if (!TextUtils.isEmpty(mCustDetails.reportSafetyDate)) {
            int protectDays = DateUtil.getIntervalHouseDays(DateUtil.StringToDate(mCustDetails.reportSafetyDate), new Date());
            mTvProtectDate.setText(protectDays + "天");
        }

        mTvCommDate.setText(mCustDetails.createDate);
        mTvCommGarden.setText(mCustDetails.gName);
        mTvCommMobile.setText(mCustDetails.uaMobile);
        mTvCommName.setText(mCustDetails.uARealName);

        // The icon is shown only when entrust is exactly 1; any other value hides it and frees its
        // space.
        if (mCustDetails.entrust == 1) {
            mImgSee.setVisibility(View.VISIBLE);
        } else {
            mImgSee.setVisibility(View.GONE);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnIntent);
        // Cancelled or failed results leave imgUrl and the preview unchanged.
        if (resultCode != RESULT_OK) return;
        String temImgUrl = null;
        switch (requestCode) {
            case CAMERA_WITH_DATA:// 相机数据
                if (CommonUtil.hasSdcard()) {
                    // The returned intent is not read here, because the camera saved to the
                    // EXTRA_OUTPUT path set in doTakePhoto.
                    temImgUrl = CAPTURE_IMAGE_TARGET_PATH;
                    // Memory and disk caches are skipped because the path never changes. Cached
                    // loading could otherwise show an earlier capture.
                    Glide.with(this).load(temImgUrl)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .centerCrop()
                            .into(mImgSubmit);
                    // imgUrl is set only when the storage check passes, so submit still blocks if
                    // it fails.
                    imgUrl = temImgUrl;
                } else {
                    CommonUtil.showToast(this, "未找到存储卡，无法存储照片");
                }
                break;

            case PHOTO_PICKED_WITH_DATA:// 相册数据
                // The gallery returns a content URI, which getRealFilePath turns into a file path
                // for the later Base64 step.
                imgUrl = CommonUtil.getRealFilePath(this, imageReturnIntent.getData());
                Glide.with(this).load(imgUrl)
                        .centerCrop()
                        .into(mImgSubmit);

                break;
        }
    }

    public void doTakePhoto() {
        String status = Environment.getExternalStorageState(); //判断内存卡状态
        // When external storage is not mounted, the camera is not opened and no message is shown.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT makes the camera write the full image to the shared path, which
            // onActivityResult loads afterwards.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(CAPTURE_IMAGE_TARGET_PATH)));
            startActivityForResult(intent, CAMERA_WITH_DATA);// 用户点击了从相机获取
        }
    }


    public void doPickPhotoFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields once the activity is gone.
        ButterKnife.unbind(this);
    }
}
