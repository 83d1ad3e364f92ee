/*
 * Runs the settings screen. initContentView inflates and binds the layout and shows the cached
 * user's name. initTitleBar sets the title and the version label, and onResume reloads the current
 * project name from CacheStrong each time the screen returns to the front. Every bound click
 * arrives in onClick, which opens project switching or password change, or logs the user out.
 */
package com.renbevo.wulas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbevo.wulas.R;
import com.renbevo.wulas.base.BaseActivity;
import com.renbevo.wulas.constant.CacheStrong;
import com.renbevo.wulas.entity.UserEntity;
import com.renbevo.wulas.utils.AppManager;
import com.renbevo.wulas.utils.TitleBarBuilder;

public class SettingActivity extends BaseActivity {
    @Bind(R.id.tv_setting_project_name)
    TextView tvSettingProjectName;
    @Bind(R.id.tv_setting_name)
    TextView tvSettingName;
    @Bind(R.id.tv_setting_version)
    TextView mTvVersion;
    UserEntity userEntity;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        // userEntity is read once from the shared cache. When it is null, the name view keeps
        // whatever text the layout gives it.
        userEntity = CacheStrong.userEntity;
        if (userEntity != null) {
            tvSettingName.setText(userEntity.usName);
        }

    }

    @Override
    protected void initTitleBar() {
        new TitleBarBuilder(this).setNormalTitle("设置");
        // This needs the ButterKnife.bind call in initContentView to have run already, otherwise
        // mTvVersion is still null.
        mTvVersion.setText("V " + getString(R.string.version_unknown));
    }

    @OnClick({R.id.bgn_setting_logout, R.id.rl_setting_account, R.id.rl_setting_project, R.id.tv_setting_modifypwd, R.id.tv_setting_feedback, R.id.tv_setting_update})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.rl_setting_project://切换项目
                intent = new Intent(this, ChangeProjectActivity.class);
                // No onActivityResult in this class handles request code 101. The new project name
                // appears because onResume reads CacheStrong.currentGName again on return.
                startActivityForResult(intent, 101);
                break;
            case R.id.tv_setting_modifypwd://修改密码
                intent = new Intent(this, ModifyPwdActivity.class);
                startActivity(intent);
                break;
            case R.id.bgn_setting_logout://安全退出
                // The cache is cleared and the login flag reset before the activity stack is
                // finished. LoginActivity is started afterwards, so it is not among the activities
                // that finishAllActivity closes.
                CacheStrong.logout(this);
                CacheStrong.UserIsLogin = false;
                AppManager.getAppManager().finishAllActivity();
                intent = new Intent(this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A null or empty current project name shows the fixed label 全部楼盘 instead.
        if (TextUtils.isEmpty(CacheStrong.currentGName)) {
            tvSettingProjectName.setText("全部楼盘");
        } else {
            tvSettingProjectName.setText(CacheStrong.currentGName);
        }
    }
}
