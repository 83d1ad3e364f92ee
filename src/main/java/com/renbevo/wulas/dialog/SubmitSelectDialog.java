/*
 * Bottom-anchored dialog that lists ExpList entries by name and reports the tapped one. The caller
 * passes the list to the constructor and may register a SelectListener with setSelectListener;
 * onCreate builds the adapter over that list, wires item clicks and sizes the window. A tap calls
 * the listener with the position and the entry at that index, then dismisses the dialog whether or
 * not a listener was set.
 */
package com.renbevo.wulas.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renbevo.wulas.R;
import com.renbevo.wulas.ui.adapter.CommonAdapter;
import com.renbevo.wulas.ui.adapter.CommonViewHolder;
import com.renbevo.wulas.entity.ExpList;
import com.renbevo.wulas.utils.DensityUtils;

import java.util.ArrayList;

public class SubmitSelectDialog extends Dialog{

    ArrayList<ExpList> mExpList;
    ListView mListView;
    CommonAdapter mAdapter;

    SelectListener mListener;
    public interface SelectListener{
        void onSelect(int position, ExpList item);
    }

    public SubmitSelectDialog(Context context, ArrayList<ExpList> mExpList) {
        super(context, R.style.MyDialogStyle);
        this.mExpList = mExpList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_submit_select);

        mListView = findViewById(R.id.dialog_listview);

        setCommonAdapter();

        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is optional; without one, a tap only closes the dialog.
                if (mListener != null) {
                    mListener.onSelect(position, mExpList.get(position));
                }
                dismiss();
            }
        });

        Window window = getWindow();
        // Clearing the decor padding lets the MATCH_PARENT width reach both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.windowAnimations = R.style.MyDialogBottomAnimation;
        // Height is half of DensityUtils.getDisplayWidth, so a value of 1080 gives a 540 px tall
        // dialog.
        int dialogHeight = DensityUtils.getDisplayWidth(getContext()) / 2;
        wl.width = LinearLayout.LayoutParams.MATCH_PARENT;
        wl.height = dialogHeight;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    /**
     * Called from onCreate, so it wraps the list given to the constructor; convert fills only the
     * name text.
     */
    private void setCommonAdapter() {
        mAdapter = new CommonAdapter(getContext(), R.layout.adapter_dialog_item, mExpList) {

            @Override
            public void convert(CommonViewHolder holder, Object o) {
                // The cast is needed because CommonAdapter is used raw; every item must be an
                // ExpList.
                ExpList data = (ExpList) o;

                holder.setText(R.id.item_tv_name, data.cName);
            }
        };
    }

    public void setSelectListener(SelectListener mListener) {
        this.mListener = mListener;
    }
}
