/*
 * Shows one message in detail. initView reads the msgId extra and, when present, fetches the
 * message. It maps the whole response onto a Sectetary with Gson and fills the title, date, type
 * name and content views bound by the generated binder. A failed request shows the server message
 * as a toast and ends the progress indicator.
 */
package com.renbevo.wulas.ui.activity;

import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.renbevo.wulas.R;
import com.renbevo.wulas.entity.DealImgList;
import com.renbevo.wulas.entity.Sectetary;
import com.renbevo.wulas.http.HttpRequsetHelper;
import com.renbevo.wulas.http.RxSubscriber;
import com.renbevo.wulas.http.Transformers;
import com.renbevo.wulas.ui.adapter.MessageCategoryAdapter;
import com.renbevo.wulas.ui.base.BaseActivity;
import com.renbevo.wulas.utils.DateUtil;
import com.renbevo.wulas.utils.TitleBarBuilder;

import java.util.ArrayList;

import org.json.JSONObject;

public class MessageCategoryActivity extends BaseActivity {
    TextView mTvSdTitle;
    TextView mTvSdDate;
    TextView mTvSdForm;
    TextView mTvSdContent;

    private ArrayList mDataList;
    private int curPage;

    private Sectetary mSectetary;
    private MessageCategoryAdapter mMessageCategoryAdapter;
    private ArrayList<DealImgList> imgs;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_category;
    }

    @Override
    protected void initTitleBar() {
        new TitleBarBuilder(this).setNormalTitle("详情");
        getIntent();
        initView();
    }

    private void initView() {
        // 0 is both the default and a no-request value: without the extra no fetch is made and the
        // views keep their layout text.
        int msgId = getIntent().getIntExtra("msgId",0);
        if(msgId != 0)
        httpMessageDetail(msgId);
    }

    private void httpMessageDetail(int msgId) {
        addSubscription(HttpRequsetHelper.getInstance().getMessageDetail(msgId)
                .compose(Transformers.switchSchedulers())
                .subscribe(new RxSubscriber<String>() {

                    @Override
                    public void _onNext(JSONObject result) {
                        Gson gson = new Gson();
                        // Unlike the list screen, the whole response object is mapped rather than
                        // one key inside it.
                        Sectetary sectetary = gson.fromJson(result.toString(), Sectetary.class);
                        setupView(sectetary);
                    }

                    @Override
                    public void _onError(String msg) {
                        showToast(msg);
                    }

                    @Override
                    public void _onCompleted() {
                        hideProgress();
                    }
                }));
    }

    private void setupView(Sectetary sectetary) {
        mSectetary = sectetary;
        mTvSdContent.setText(mSectetary.msgContext);
        // msgDate is reformatted by DateUtil into its YYYY_MM_DD_CN style before display.
        mTvSdDate.setText(DateUtil.StringToString(mSectetary.msgDate, DateUtil.DateStyle.YYYY_MM_DD_CN));
        mTvSdForm.setText(mSectetary.msgTypeName);
        mTvSdTitle.setText(mSectetary.msgTitle);
    }
    /**
     * Same as the list screen: empty messages are skipped, but the progress indicator is always
     * hidden.
     */
    public void showToast(String msg){
        if(!TextUtils.isEmpty(msg))
            Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
        hideProgress();
    }
}
