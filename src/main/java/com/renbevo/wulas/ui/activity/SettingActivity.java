/*
 * Shows the signed-in user's name, the app version and the current project name, and turns taps on
 * its items into navigation. The user comes from CacheStrong.userEntity and is read once in
 * initTitleBar. The project name is read again on every onResume, so a change made in
 * ChangeProjectActivity shows when this screen comes back to the front. Logging out calls
 * CacheStrong.logout before LoginActivity is opened.
 */
package com.renbevo.wulas.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renbevo.wulas.R;
import com.renbevo.wulas.constant.CacheStrong;
import com.renbevo.wulas.entity.UserEntity;
import com.renbevo.wulas.ui.base.BaseActivity;
import com.renbevo.wulas.utils.CommonUtil;
import com.renbevo.wulas.utils.TitleBarBuilder;

/**
 * com.renbevo.wulas.ui.activity
 * 设置
 */

public class SettingActivity extends BaseActivity {
    TextView tvSettingName;
    TextView tvSettingProjectName;
    TextView mTvVersion;

    /**
     * 缓存的用户信息
     */
    UserEntity userEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initTitleBar() {
        new TitleBarBuilder(this)
                .setNormalTitle("设置");
        mTvVersion.setText("V " + CommonUtil.getVersionName(this.getApplicationContext()));
        userEntity = CacheStrong.userEntity;
        // With no cached user, the name view keeps whatever text the layout gives it.
        if (userEntity != null) {
            tvSettingName.setText(userEntity.usName);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_setting_project://项目切换
                // The project label does not rely on this result; onResume reads
                // CacheStrong.currentGName again when the screen returns.
                startActivityForResult(new Intent(this, ChangeProjectActivity.class), 101);
                break;
            case R.id.tv_setting_modifypwd://修改密码
                startActivity(new Intent(this, ModifyPwdActivity.class));
                break;
            case R.id.bgn_setting_logout://注销登录
                CacheStrong.logout(this);
                Intent intent = new Intent(this, LoginActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP clears back to a LoginActivity already in the task; if
                // there is none, a new one is started on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.tv_setting_feedback://意见反馈

                break;
            case R.id.tv_setting_update://版本更新

                break;
            // Both documents open in WebActivity with a fixed title and a fixed address.
            case R.id.tv_user_agreement://用户协议
                WebActivity.launcher(this, "用户协议", "https://m.company.example/user-agreement.html");
                break;
            case R.id.tv_privacy:
                WebActivity.launcher(this, "隐私政策", "https://m.company.example/app_privacy.htm");
                break;
            case R.id.tv_account_logout:
                startActivity(new Intent(this, LogoutAccountActivity.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A null or empty project name falls back to the "全部楼盘" label.
        if (!TextUtils.isEmpty(CacheStrong.currentGName)) {
            tvSettingProjectName.setText(CacheStrong.currentGName);
        } else {
            tvSettingProjectName.setText("全部楼盘");
        }
    }
}
