/*
 * Feedback page. init sets the title and right text, attaches ContentTextWatcher to the content
 * field, and hides the test text. The closePage hook is overridden to submit feedback:
 * createGuideOverlay checks the counts shown in two TextViews, and only if they pass is the
 * content sent with FeedBackResponseCallback.
 */
package com.qz.qian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qz.qian.R;
import com.qz.qian.http.RetrofitManager;
import com.qz.qian.utils.ToastUtil;

/**
* 反馈页面
 */
public class FeedBackActivity extends BaseActivity {


    /**
     * 日志Tag
     */
    private static final String TAG = FeedBackActivity.class.getSimpleName();

    @Bind(R.id.feed_content_ed)
    EditText mContentEditText;

    @Bind(R.id.current_num_text)
    TextView mCurrentTextView;

    @Bind(R.id.max_num_text)
    TextView mMaxTextView;

    @Bind(R.id.testInputHostBtn)
    TextView testInputHostBtn;

    public static void start(Context context) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
        init();
    }

    /**
     * 初始化页面、参数
     */
    private void init() {

        createLoadingDialog();
        mContentEditText.addTextChangedListener(new ContentTextWatcher(this));
        testInputHostBtn.setOnLongClickListener(new FeedBackLongClickListener(this));
        // The test text keeps its long-click listener but is hidden, so it cannot be pressed
        // unless something makes it visible again.
        testInputHostBtn.setVisibility(View.GONE);
    }

    /**
     * 设置标题和右侧文字
     */
    private void createLoadingDialog() {
        setTitleText(getString(R.string.suggest_feedback));
        setRightTextValue(getString(R.string.float_shut_down_text));
    }

    /**
     * Overriding this hook sends it to submission, and nothing here finishes the activity.
     */
    @Override
    protected void closePage() {
        //提交反馈
        createSecondaryDialog();
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    /**
     * 提交反馈内容
     */
    private void createSecondaryDialog() {

        if (createGuideOverlay()) {

            // The content is sent untrimmed, so leading and trailing spaces go out as typed.
            String content = mContentEditText.getText().toString();

            subscription = RetrofitManager.getInstance(this).getGroupService().submitFeedback(content, new FeedBackResponseCallback(FeedBackActivity.this));
        }
    }

    /**
     * 校验输入的反馈内容
     * @return 内容字数有效时返回true
     */
    private boolean createGuideOverlay() {

        // The counts come from the displayed labels rather than from the content itself, and
        // Integer.parseInt throws if either label is not a plain integer. For example, a current
        // count of 0 gives feedback_input_null, and a current count of 250 with a maximum of 200
        // gives feedback_input_exceed filled with "200".
        String currentCount = mCurrentTextView.getText().toString();
        String maxCount = mMaxTextView.getText().toString();

        int mCurrentCount = Integer.parseInt(currentCount);
        int mMaxCount = Integer.parseInt(maxCount);
        ToastUtil toastUtil = ToastUtil.getInstance();
        if (mCurrentCount < 1) {

            toastUtil.showToast(R.string.feedback_input_null);
            return false;

        } else if (mCurrentCount > mMaxCount) {

            toastUtil.showToast(getString(R.string.feedback_input_exceed, String.valueOf(mMaxCount)));
            return false;
        }

        return true;
    }

}
