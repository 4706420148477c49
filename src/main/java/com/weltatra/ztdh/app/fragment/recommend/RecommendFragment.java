/*
 * The page's views come from DialogHomeRecommentContinuePlayBinding. initView hands mContext and
 * that binding to HistoryContinuePlayDialog, which fills them.
 */
package com.weltatra.ztdh.app.fragment.recommend;

import com.weltatra.ztdh.app.base.BaseFragment;
import com.weltatra.ztdh.app.databinding.DialogHomeRecommentContinuePlayBinding;
import com.weltatra.ztdh.app.dialog.HistoryContinuePlayDialog;

/** The recommend tab: hosts the continue-watching panel and keeps the task type it was handed. */
public class RecommendFragment extends BaseFragment<DialogHomeRecommentContinuePlayBinding> {
    private String taskType;

    @Override
    public void initView() {
        // A fresh HistoryContinuePlayDialog is created on each initView call, and each one works
        // on the same mBinding.
        new HistoryContinuePlayDialog(mContext, mBinding).showHistoryDialog();
    }

    public void setTaskType(String type) {
        taskType = type;
    }
}
