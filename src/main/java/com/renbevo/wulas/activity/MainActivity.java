/*
 * Home screen that loads the signed-in user's details when created, keeps them in CacheStrong's
 * static fields and stored preferences, and shows the current garden's name in the header.
 * Clicking the name or the exchange link opens ChangeProjectActivity, the report and reserve icons
 * open their tab screens, and the title bar's right icon opens settings. onResume redraws the
 * header from CacheStrong.currentGName, the value setChooseGarden writes, so the header can follow
 * a garden chosen elsewhere. Pressing back twice within two seconds exits through AppManager.
 */
package com.renbevo.wulas.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.renbevo.wulas.R;
import com.renbevo.wulas.base.BaseActivity;
import com.renbevo.wulas.constant.CacheStrong;
import com.renbevo.wulas.entity.UserEntity;
import com.renbevo.wulas.http.HttpRequsetHelper;
import com.renbevo.wulas.utils.AppManager;
import com.renbevo.wulas.utils.CommonUtil;
import com.renbevo.wulas.utils.TitleBarBuilder;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseActivity {

	@Bind(R.id.main_header_img)
	ImageView mainHeaderImg;
	@Bind(R.id.main_tv_house_name)
	TextView mainTvHouseName;
	@Bind(R.id.main_tv_house_exchange)
	TextView mTvExchange;
	@Bind(R.id.main_rl_header)
	RelativeLayout mainRlHeader;

	@Bind(R.id.main_iv_report)
	ImageView mainIvReport;

	@Bind(R.id.main_iv_reserve)
	ImageView mainIvReserve;

	/**
	 * Time of the last back press that showed the exit hint; starting at 0 makes the first press
	 * always show the hint.
	 */
	private long exitTime = 0;

	@Override
	protected void initContentView(Bundle savedInstanceState) {
		// The layout must be set before ButterKnife.bind, which looks up every bound view in it.
		setContentView(R.layout.activity_main);
		ButterKnife.bind(this);
		// The progress indicator shown here is hidden in both callbacks of httpGetDetails.
		showProgress();
		httpGetDetails();
	}

	@Override
	protected void initTitleBar() {
		new TitleBarBuilder(this).
				setRightResAndListener(R.drawable.shouye_shezhi, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getApplicationContext(),
								SettingActivity.class);
						startActivity(intent);
					}
				});
	}

	/**
	 * The body is parsed twice: as JSON to read status, then by Gson into UserEntity for
	 * CacheStrong, and it is also saved as raw text before the header is updated.
	 */
	private void httpGetDetails(){
		//获取个人信息
		HttpRequsetHelper.getInstance().getUserBySDetail(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				try {
					JSONObject json = new JSONObject(response.body());
					if (json.getInt("status") == 200) {
						Gson gson = new Gson();
						CacheStrong.userEntity = gson.fromJson(response.body(),UserEntity.class);
						CacheStrong.setUserEntity(MainActivity.this,response.body());
						setChooseGarden();
					} else {
						// A response without msg shows an empty toast, because of the "" default.
						showToast(json.optString("msg",""));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Reached after success, a non-200 status or a bad or missing body, so the progress
				// indicator always closes.
				hideProgress();
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				showToast("网络加载失败");
				hideProgress();
			}
		});
	}

	/**
	 * A missing Version field defaults to the installed version name, so no dialog appears; any
	 * other string difference prompts, since only equality is tested.
	 */
	private void httpVersion(){
		HttpRequsetHelper.getInstance().getVersionSet(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				try {
					JSONObject json = new JSONObject(response.body());
					if (json.getInt("status")==200){
						String appversion = CommonUtil.getVersionName(MainActivity.this);
						final String version = json.optString("Version",appversion);
						if (!appversion.equals(version)){
							// getString throws when DownloadPath is absent, which the catch below
							// absorbs, so no dialog is shown.
							final String downloadUrl = json.getString("DownloadPath");
							new MaterialDialog.Builder(MainActivity.this)
									.title("发现新版本")
									.content("最新版本为：" + version)
									.positiveText("更新")
									.negativeText("取消")
									.onPositive(new MaterialDialog.SingleButtonCallback() {
										@Override
										public void onClick(MaterialDialog dialog, DialogAction which) {
											Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
											startActivity(intent);
										}
									}).show();
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Network failures of the version check are ignored, with no toast.
			@Override
			public void onFailure(Call<String> call, Throwable t) {

			}
		});
	}

	/**
	 * The first garden in the list becomes the current one, trimmed, and is mirrored into
	 * CacheStrong.currentGName and currentGId; with a null userEntity nothing changes.
	 */
	private void setChooseGarden(){
		if (CacheStrong.userEntity!=null){
			//userEntity.garden不为Null，list大于0步为空楼盘
			if (CacheStrong.userEntity.garden!=null&&CacheStrong.userEntity.garden.size()>0){
				mTvExchange.setVisibility(View.VISIBLE);
				String gName = CacheStrong.userEntity.garden.get(0).gardenName.trim();
				mainTvHouseName.setText(gName);
				CacheStrong.currentGName = gName;
				CacheStrong.currentGId = CacheStrong.userEntity.garden.get(0).gardenId;
			}else{
				// The exchange link's visibility is not changed here, so it keeps its layout state
				// when there are no gardens.
				mainTvHouseName.setText("全部楼盘");
			}
		}
	}

	public void showToast(String msg) {
		CommonUtil.showToast(this,msg);
	}

	/**
	 * Both the name and the exchange link open the same chooser, with request code 101; onResume
	 * redraws the header from CacheStrong on return.
	 */
	@OnClick({R.id.main_tv_house_name, R.id.main_iv_report,R.id.main_iv_reserve, R.id.main_tv_house_exchange})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.main_tv_house_name://进入选择楼盘界面
			case R.id.main_tv_house_exchange:
				Intent intent = new Intent(this, ChangeProjectActivity.class);
				startActivityForResult(intent,101);
				break;
			case R.id.main_iv_report://进入报备到访
				startActivity(new Intent(this,TabReportArriveActivity.class));
				break;
			case R.id.main_iv_reserve://进入认筹签约模块
				startActivity(new Intent(this,TabSignOrderActivity.class));
				break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The details request is asynchronous, so on a fresh start this can show 全部楼盘 until
		// setChooseGarden sets the garden name.
		if (!TextUtils.isEmpty(CacheStrong.currentGName)) {
			mTvExchange.setVisibility(View.VISIBLE);
			mainTvHouseName.setText(CacheStrong.currentGName);
		} else {
			mainTvHouseName.setText("全部楼盘");
		}
	}

	@Override
	public void onBackPressed() {
		// Example: a press at 10 000 ms shows the hint and stores 10 000; a press at 11 500 (gap 1
		// 500) exits; a press at 12 500 instead (gap 2 500) shows the hint again and resets the
		// time.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		} else {
			AppManager.getAppManager().AppExit(this);
		}

	}
}
