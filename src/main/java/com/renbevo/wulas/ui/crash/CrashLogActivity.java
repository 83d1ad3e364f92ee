/*
 * After setting a fixed title, turns the serialized Throwable into stack-trace text with
 * Log.getStackTraceString. A missing extra yields an empty text.
 */
package com.renbevo.wulas.ui.crash;

import android.util.Log;
import android.widget.TextView;

import com.renbevo.wulas.R;
import com.renbevo.wulas.ui.base.BaseActivity;
import com.renbevo.wulas.utils.TitleBarBuilder;

/**
 * 崩溃日志：shows the throwable that CrashHandler passes under "e".
 */
public class CrashLogActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_crash_log;
    }

    @Override
    protected void initTitleBar() {
        new TitleBarBuilder(this).setNormalTitle("程序异常");
        Throwable e = (Throwable) getIntent().getSerializableExtra("e");
        ((TextView) findViewById(R.id.tv_crash_log)).setText(Log.getStackTraceString(e));
    }
}
