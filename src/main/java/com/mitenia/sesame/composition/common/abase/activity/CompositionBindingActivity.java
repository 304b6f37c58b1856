/*
 * Data-binding variant of the composition screen base, with the same confirm-on-back dialog and
 * broadcast-driven close. Confirming saves through saveDataBeforeQuit and broadcasts
 * ACTION_FINISH_COMPOSITION, which finishes every registered screen of either composition base,
 * this one included.
 */
package com.mitenia.sesame.composition.common.abase.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ax.yqview.YqCommonDialog;
import com.mitenia.sesame.composition.common.interfaces.OnDialogClickListenerAdapter;
import com.mitenia.sesame.composition.common.util.DialogUtil;
import com.mitenia.sesame.composition.common.view.DialogView;

/**
 * des: 作文页面相关操作的基类（DataBinding）。
 *
 *  直接调用quitCompositionUI（）方法来退出界面。
 */

public abstract class CompositionBindingActivity<B>
        extends BaseDataBindActivity<B> {

    private YqCommonDialog mQuitTaskDialog;
    private DialogView mDialogTipView;

    public static final String ACTION_FINISH_COMPOSITION = "action_finish_composition";


    /**
     * BaseActivity calls this before super.onCreate, so the receiver is registered before the
     * layout and initData; the field initializer has already created mBroadcastReceiver by then.
     */
    @Override
    public void beforeOnCreate() {
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, new IntentFilter(ACTION_FINISH_COMPOSITION));
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in beforeOnCreate.
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_FINISH_COMPOSITION.equals(intent.getAction())) {
                finish();
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Back never finishes the screen directly; leaving goes through the dialog's confirm path.
        showQuitTaskDialog();
    }


    /**
     * 每个需要使用该模块的页面，退出页面需要保存的数据放在此方法。
     */
    protected void saveDataBeforeQuit(){
    }

    protected void showQuitTaskDialog() {
        if (mQuitTaskDialog == null) {
            // Built once through DialogUtil, which returns the dialog at index 0 and its content
            // view at index 1.
            Object[] obj = DialogUtil.getDialog(this);
            mQuitTaskDialog = (YqCommonDialog) obj[0];
            mDialogTipView = (DialogView) obj[1];
            mDialogTipView.setDialogType(1);
        }
        if (mDialogTipView != null) {
            mDialogTipView.setContent("你即将退出写作，请确认！");
            mDialogTipView.setOnDialogClickListener(new OnDialogClickListenerAdapter() {
                @Override
                public void confirm() {
                    // Dismiss, then save, then broadcast, so saving starts before the finish
                    // broadcast is sent.
                    hideTaskDialog();
                    saveDataBeforeQuit();
                    quitCompositionUI();
                }

                @Override
                public void cancel() {
                    hideTaskDialog();
                }

            });
        }
        mQuitTaskDialog.show();
    }

    private void hideTaskDialog() {
        if (mQuitTaskDialog != null) {
            mQuitTaskDialog.dismiss();
        }
    }

    protected void quitCompositionUI(){
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ACTION_FINISH_COMPOSITION));
    }
}
