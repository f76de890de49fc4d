/*
 * Guide dialog that shows either a list of steps or a single typed page, each with a title,
 * optional image, text and left and right buttons. Clicks on the side buttons are routed by the
 * type field: for TYPE_GUIDE the buttonMode and lastStep values, set by updateButtons for the
 * current step, decide whether the dialog goes forward, back, or marks the guide as seen and
 * closes, while other types mark their own GuideFlags entry and close. showStep and showType both
 * fill the views through bindContent.
 */
package com.qz.qian.dialog;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.qz.qian.R;
import com.qz.qian.widgets.GuideFlags;

import java.util.List;

/**
 * 引导工具类
 */
public class GuideDialogTool extends CommonDialog implements View.OnClickListener{

    /**
     * Type codes stored in type and compared in the click handlers; each value must differ from
     * the others so the if chains pick one branch.
     */
    public static int TYPE_GUIDE = 1;
    public static int TYPE_ACCOUNT = 2;
    public static int TYPE_INVEST = 3;
    public static int TYPE_RECHARGE = 4;
    public static int TYPE_WITHDRAW = 5;
    public static int TYPE_RED_PACKET = 6;

    @Bind(R.id.dialog_guide_title)
    TextView dialogGuideTitle;
    @Bind(R.id.dialog_guide_content_text)
    TextView dialogGuideContentText;
    @Bind(R.id.dialog_guide_content_image)
    ImageView dialogGuideContentImage;
    @Bind(R.id.dialog_content)
    LinearLayout dialogContent;
    @Bind(R.id.dialog_guide_button_lift)
    TextView dialogGuideButtonLift;
    @Bind(R.id.dialog_vertical_divider)
    View dialogVerticalDivider;
    @Bind(R.id.dialog_guide_button_middle)
    LinearLayout dialogGuideButtonMiddle;
    @Bind(R.id.dialog_guide_button_right)
    TextView dialogGuideButtonRight;
    @Bind(R.id.button_container)
    LinearLayout buttonContainer;

    private Context context;

    /**
     *  record button state or operation for use
     */
    private int buttonMode;

    private List<DialogData> steps;
    private int type;
    /**
     * Reset to 0 whenever a step with a back button is shown; the left button goes back only while
     * it is 0.
     */
    private int lastStep;
    private int stepIndex;


    protected GuideDialogTool(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void show() {
        super.show();
        // Outside taps are turned off each time the dialog is shown, so only the buttons close it.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View view) {
        // The parent handles the click first; only the two side button ids get guide handling
        // here, and other ids fall through.
        super.onClick(view);
        switch (view.getId()){
            case R.id.dialog_guide_button_lift:
                onLiftClicked();
                break;
            case R.id.dialog_guide_button_right:
                onRightClicked();
                break;
        }
    }

    /**
     * 按钮左击事件
     */
    private void onLiftClicked() {
        // From the invest page the left button returns to the generic guide page instead of
        // closing; types other than invest and guide just dismiss.
        if (type == TYPE_INVEST){
            showType(TYPE_GUIDE);
        } else if (type == TYPE_GUIDE) {
            if (lastStep == 0){
                previousStep();
            }
        } else dismiss();
    }

    /**
     * 按钮又击事件
     */
    private void onRightClicked() {
        // For the stepped guide buttonMode picks the action; every other type marks its own
        // GuideFlags entry and dismisses, and guide mode 2 marks the same flag as the invest page.
        if (type == TYPE_GUIDE){
            if (buttonMode == 1){
                nextStep();
            } else if (buttonMode == 2){
                GuideFlags.markGuideMyInvest(context);
                dismiss();
            }
        } else if (type == TYPE_ACCOUNT) {
            GuideFlags.markGuideMyInvestRecode(context);
            dismiss();
        } else if (type == TYPE_INVEST){
            GuideFlags.markGuideMyInvest(context);
            dismiss();
        } else if (type == TYPE_RECHARGE){
            GuideFlags.markQianbaobao(context);
            dismiss();
        } else if (type == TYPE_WITHDRAW){
            GuideFlags.markMyAccountInfo(context);
            dismiss();
        } else if (type == TYPE_RED_PACKET){
            GuideFlags.markMyAccountInfoAgain(context);
            dismiss();
        }
    }

    /**
     * 展示单步引导
     */
    private void showStep(DialogData step, int stepIndex) {
        // step.code is used as the image resource id, so 0 hides the image; the null Spanned makes
        // the plain content string show.
        bindContent(step.title,step.code,step.content,null);
        updateButtons(stepIndex);
    }

    /**
     * 展示不用类型的引导
     */
    private void showType(int type) {
        this.type = type;
        // Placeholder title and text used for every type except the red-packet one.
        String strTitle = "引导";
        String strContent = "描述";
        int resId = 0;
        // Red-packet page: only an i_know right button stays, with the left button and divider
        // hidden, and a non-zero resId makes the image show.
        if (type == TYPE_RED_PACKET){
            strTitle = "我的红包";
            strContent = "红包改版，信息更清晰";
            resId = R.drawable.guide_red_packet;
            dialogGuideButtonRight.setText(R.string.i_know);
            dialogVerticalDivider.setVisibility(View.GONE);
            dialogGuideButtonLift.setVisibility(View.GONE);
        }
        bindContent(strTitle,resId,strContent,null);
    }

    /**
     * 下一步
     */
    private void nextStep() {
        // Example: with 3 steps and stepIndex 1 the index becomes 2 and the last page is drawn
        // with back and start-now; a list of one step never advances here.
        if (steps.size() > 1) {
            stepIndex++;
            if (stepIndex < steps.size()) {
                showStep(steps.get(stepIndex), stepIndex);
            }
        }
    }

    /**
     * 上一步
     */
    private void previousStep() {
        // Decrements first and redraws only while the new index is 0 or above; from index 2 it
        // shows step 1.
        stepIndex--;
        if (stepIndex > -1) {
            // change step
            showStep(steps.get(stepIndex), stepIndex);
        }
    }

    /**
     * 更新按钮
     */
    private void updateButtons(int stepIndex) {
        // Buttons depend on the step count and position; an empty list matches no branch and
        // leaves the buttons as they were.
        int last = steps.size();
        // One step: a lone i_know right button in mode 2, so one tap finishes the guide.
        if (steps.size() == 1){
            dialogGuideButtonRight.setVisibility(View.VISIBLE);
            dialogGuideButtonRight.setText(R.string.i_know);
            dialogVerticalDivider.setVisibility(View.GONE);
            dialogGuideButtonLift.setVisibility(View.GONE);
            buttonMode = 2;
        } else if (steps.size() == 2){
            if (stepIndex == 0){
                dialogGuideButtonRight.setVisibility(View.VISIBLE);
                dialogGuideButtonRight.setText(R.string.dialog_next);
                dialogVerticalDivider.setVisibility(View.GONE);
                dialogGuideButtonLift.setVisibility(View.GONE);
                buttonMode = 1;
            } else if (stepIndex == 1){
                dialogGuideButtonRight.setText(R.string.dialog_start_now);
                dialogGuideButtonLift.setText(R.string.dialog_back);
                dialogVerticalDivider.setVisibility(View.VISIBLE);
                dialogGuideButtonLift.setVisibility(View.VISIBLE);
                buttonMode = 2;
                lastStep = 0;
            }
        } else if (steps.size() > 2){
            last--;
            if (stepIndex == 0){
                dialogGuideButtonRight.setVisibility(View.VISIBLE);
                dialogGuideButtonRight.setText(R.string.dialog_next);
                dialogVerticalDivider.setVisibility(View.GONE);
                dialogGuideButtonLift.setVisibility(View.GONE);
                buttonMode = 1;
            } else if (stepIndex > 0 && stepIndex < last){
                dialogGuideButtonRight.setText(R.string.dialog_next);
                dialogGuideButtonLift.setText(R.string.dialog_back);
                dialogVerticalDivider.setVisibility(View.VISIBLE);
                dialogGuideButtonLift.setVisibility(View.VISIBLE);
                buttonMode = 1;
                lastStep = 0;
            } else {
                dialogGuideButtonRight.setText(R.string.dialog_start_now);
                dialogGuideButtonLift.setText(R.string.dialog_back);
                dialogVerticalDivider.setVisibility(View.VISIBLE);
                dialogGuideButtonLift.setVisibility(View.VISIBLE);
                buttonMode = 2;
                lastStep = 0;
            }
        }
    }

    /**
     * 绑定展示数据
     */
    private void bindContent(String strTitle,int resId,String strContent,Spanned content) {
        // A null or empty title hides the title view.
        if (!TextUtils.isEmpty(strTitle)){
            dialogGuideTitle.setVisibility(View.VISIBLE);
            dialogGuideTitle.setText(strTitle);
        } else {
            dialogGuideTitle.setVisibility(View.GONE);
        }
        // A resId of 0 means no image and hides the image view.
        if (resId != 0){
            dialogGuideContentImage.setVisibility(View.VISIBLE);
            dialogGuideContentImage.setImageResource(resId);
        } else {
            dialogGuideContentImage.setVisibility(View.GONE);
        }
        // A Spanned, when given, takes priority over the plain string; both callers here pass
        // null, so strContent is what shows.
        if (content != null){
            dialogGuideContentText.setText(content);
        } else {
            dialogGuideContentText.setText(strContent);
        }
    }

}
