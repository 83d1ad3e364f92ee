/*
 * Runs the message center: it loads messages page by page from HttpRequsetHelper, shows them in a
 * swipe-menu list and lets the user delete a row or open its detail screen. initView wires the
 * adapter, swipe menu, item click and pull-to-refresh, then requests page 0. Every page response
 * goes through setupList, which appends to mDataList, the list the adapter reads. curPage,
 * isLoadMore and pageSubscription coordinate load-more, refresh and failure so pages stay in
 * order. Deletion removes a row locally only after the server confirms it.
 */
package com.renbevo.wulas.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renbevo.wulas.R;
import com.renbevo.wulas.entity.MsgList;
import com.renbevo.wulas.http.HttpRequsetHelper;
import com.renbevo.wulas.http.RxSubscriber;
import com.renbevo.wulas.http.Transformers;
import com.renbevo.wulas.ui.adapter.MessageListAdapter;
import com.renbevo.wulas.ui.base.BaseActivity;
import com.renbevo.wulas.utils.DensityUtils;
import com.renbevo.wulas.utils.TitleBarBuilder;
import com.renbevo.wulas.widgets.NoConflictSwipeLayout;

import java.util.ArrayList;

import rx.Subscription;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息中心
 */
public class MessageActivity extends BaseActivity {
    /**
     * Assigned by the generated view binder in this package, so the bound view fields must stay
     * non-private.
     */
    SwipeMenuListView mLlvMessage;
    private MessageListAdapter mAdapter;
    /**
     * Holds only the most recently parsed page; the rows shown accumulate in mDataList.
     */
    private ArrayList<MsgList> mMsgList;
    //fenye 
    private int curPage, pageSize = 20;
    /**
     * The page request in flight. A reload from page 0 unsubscribes it, so an older page is not
     * appended to the cleared list.
     */
    private Subscription pageSubscription;
    /**
     * Blocks a new page request while one is in flight. setupList clears it when a non-empty page
     * arrives and a failed request clears it too; after an empty page (the end of the list) it stays
     * set until a refresh.
     */
    private boolean isLoadMore = false;
    /**
     * Shared with the adapter by reference, so every change here must be followed by
     * notifyDataSetChanged for the list to redraw.
     */
    private ArrayList<MsgList> mDataList;
    NoConflictSwipeLayout mSrlRefresh;
    //删除
    private SwipeMenuCreator creator;

    ImageView titleLeftImageview;
    TextView titleMiddleTextview;
    TextView titleRightTextview;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initTitleBar() {
        new TitleBarBuilder(this).setNormalTitle("消息");
        // List setup and the first request start from this hook, after the title is set.
        initView();
    }

    private void initView() {
        mDataList = new ArrayList<>();
        mAdapter = new MessageListAdapter(MessageActivity.this, mDataList);
        // Reached when the adapter asks for more rows. The page number is advanced before the
        // request: after page 0 has loaded, curPage goes to 1 and page 1 is asked for, and
        // isLoadMore blocks a second request until that page arrives or fails.
        mAdapter.setOnLoadMoreListener(new MessageListAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if(!isLoadMore){
                    isLoadMore = true;
                    curPage++;
                    httpGetMessageList(curPage,null);
                }
            }
        });

        mLlvMessage.setAdapter(mAdapter);
        //滑动删除
        createSwipeMenu();
        // createSwipeMenu must run first, since it is what assigns creator.
        mLlvMessage.setMenuCreator(creator);
        mLlvMessage.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                showProgress();
                // The row position is passed along so the same row can be dropped from mDataList
                // once the server confirms the delete.
                httpDeleteMessage(position,mDataList.get(position).MsgId);
                return false;
            }
        });

        mLlvMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getApplicationContext(),MessageActivity.class);
                intent.putExtra("msgId",mDataList.get(i).MsgId);
                MessageActivity.this.startActivity(intent);
                mDataList.get(i).MsgIsRead = 1;
                if(mAdapter != null)
                    mAdapter.notifyDataSetChanged();
            }
        });

        httpGetMessageList(curPage,null);

        mSrlRefresh.setColorSchemeResources(R.color.colorPrimary);
        mSrlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting before the request means the page-0 response lands in an empty list;
                // since the new request is for page 0, httpGetMessageList also cancels any page
                // still in flight.
                curPage = 0;
                isLoadMore = false;
                mDataList.clear();
                if(mAdapter != null)
                mAdapter.notifyDataSetChanged();
                httpGetMessageList(curPage,null);
            }
        });

        // Opens the detail screen for the tapped message and marks the row read locally, so it
        // redraws as read without reloading the list.
        mLlvMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(MessageActivity.this, MessageCategoryActivity.class);
                intent.putExtra("msgId",mDataList.get(i).MsgId);
                startActivity(intent);
                mDataList.get(i).MsgIsRead = 1;
                if(mAdapter != null)
                    mAdapter.notifyDataSetChanged();
            }
        });

    }

    private void httpDeleteMessage(final int position,int msgId) {
        addSubscription(HttpRequsetHelper.getInstance().delMessage(msgId)
                .compose(Transformers.switchSchedulers())
                .subscribe(new RxSubscriber<String>() {

                    @Override
                    public void _onNext(JSONObject result) {
                        showToast("删除成功");
                        // The size check keeps a late response from removing past the end, for
                        // example when a refresh has emptied mDataList while the delete was
                        // pending.
                        if(mDataList.size()>position){
                            mDataList.remove(position);
                            if(mAdapter != null)
                            mAdapter.notifyDataSetChanged();
                        }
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

    /**
     * Requests one page; a request for page 0 is treated as a reload and cancels the previous page
     * request before starting.
     */
    private void httpGetMessageList(int pageNum, String pageSize) {
        if (pageNum == 0 && pageSubscription != null) pageSubscription.unsubscribe();
        // The subscription is stored in pageSubscription and handed to addSubscription in one
        // step, so the next reload can cancel exactly this request.
        addSubscription(pageSubscription = HttpRequsetHelper.getInstance().getMessageList(pageNum,pageSize)
                .compose(Transformers.switchSchedulers())
                .subscribe(new RxSubscriber<String>() {

                    @Override
                    public void _onNext(JSONObject result) {
                        try {
                            Gson gson = new Gson();
                            // A TypeToken carries the generic element type that Gson needs to
                            // build MsgList objects. If the MsgList key is absent, getString
                            // throws JSONException, which is only logged, and setupList is not
                            // called.
                            mMsgList = gson.fromJson(result.getString("MsgList"),new TypeToken<ArrayList<MsgList>>() {
                            }.getType());

                            setupList(mMsgList);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void _onError(String msg) {
                        // showToast also hides the progress indicator, so this path ends it too.
                        showToast(msg);
                        // A failed load-more gives its page back, so the next one asks for it again.
                        if (isLoadMore) {
                            isLoadMore = false;
                            curPage--;
                        }
                    }

                    @Override
                    public void _onCompleted() {
                        // Both the progress indicator and the pull-to-refresh spinner are stopped
                        // once the request finishes.
                        hideProgress();
                        mSrlRefresh.setRefreshing(false);
                    }
                }));
    }

    /**
     * Appends a page to mDataList; a null or empty page, the end of the data, adds nothing and
     * only stops the indicators. For example, a first page of 20 rows followed by one of 5 leaves
     * 25 rows shown.
     */
    public void setupList(ArrayList<MsgList> msgList) {
        if(msgList != null) {
            if (msgList.size() > 0) {

                mDataList.addAll(msgList);
                if(mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter = new MessageListAdapter(this, mDataList);

                    mAdapter.setOnLoadMoreListener(new MessageListAdapter.LoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            if (!isLoadMore) {
                                isLoadMore = true;
                                curPage++;
                                httpGetMessageList(curPage, null);
                            }
                        }
                    });
                    mLlvMessage.setAdapter(mAdapter);
                }

                // Cleared only after rows were added, so another load-more can start.
                isLoadMore = false;
            }
        }

        hideProgress();
        mSrlRefresh.setRefreshing(false);
    }

    private void createSwipeMenu() {
        creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Each row's menu gets one delete item, 72dp wide converted to pixels for the
                // current screen density.
                SwipeMenuItem deleteItem = new SwipeMenuItem(MessageActivity.this);
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#FF5534")));
                // set item width
                deleteItem.setWidth(DensityUtils.dip2px(MessageActivity.this, 72));
                deleteItem.setTitle("删除");
                deleteItem.setTitleColor(Color.WHITE);
                deleteItem.setTitleSize(18);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
    }
    /**
     * Skips empty messages but always hides the progress indicator, which is why error callbacks
     * route through here.
     */
    public void showToast(String msg){
        if(!TextUtils.isEmpty(msg))
            Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
        hideProgress();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_imageview:
                // The back arrow and the back key both report RESULT_OK, so the calling screen
                // sees the same result either way.
                setResult(Activity.RESULT_OK);
                finish();
                break;
            default:
        }
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }
}
