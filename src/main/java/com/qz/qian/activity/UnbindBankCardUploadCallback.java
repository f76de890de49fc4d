/*
 * Handles the response that supplies upload credentials for the unbind-bank-card screen. While the
 * root layout is not yet visible, it hides a loading view and falls back to the blank view on
 * failure; once the root layout is visible, it only hides dialogs. On a "1" result with
 * credentials, it stores the bucket, three key prefixes and an OSS federation token on the
 * activity, marks the client valid, and calls initOssClient with the retry flag.
 */
package com.qz.qian.activity;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.http.bean.UploadOssBean;
import com.qz.qian.http.bean.UploadOssBean.AssumeRoleResponse;
import com.qz.qian.utils.ToastUtil;
import com.qz.qian.widgets.LoadingHelper;

class UnbindBankCardUploadCallback implements ResultCallback
{
	final UnbindBankCardActivity activity;
	final boolean retry;
	
	UnbindBankCardUploadCallback(UnbindBankCardActivity activity, boolean retry)
	{
		this.activity = activity;
		this.retry = retry;
	}
	
	@Override
	public void onSuccess(HttpBeanBase bean)
	{
		onUploadResult((UploadOssBean) bean);
	}
	
	public void onUploadResult(UploadOssBean bean)
	{
		if (activity.unbindBankRootLayout.getVisibility() != View.VISIBLE)
		{
			LoadingHelper.hideLoading(activity.unbindBankRunningView);
		}
		else
		{
			activity.hideAllDialogs();
		}
		// A resultCode of "1" marks success. Any other code, or a null bean, goes to the else
		// branch, which shows the server message as a toast when a bean exists.
		if(bean != null && TextUtils.equals("1", bean.getResultCode()))
		{
			if(bean.getResultData() == null || bean.getResultData().getAssumeRoleResponse() == null)
			{
				if (activity.unbindBankRootLayout.getVisibility() != View.VISIBLE)
				{
					activity.showBlankView();
				}
				return;
			}
			
			// An empty bucket keeps the bucketName already stored on the activity.
			if(!TextUtils.isEmpty(bean.getResultData().getBucket()))
			{
				activity.bucketName = bean.getResultData().getBucket();
			}
			
			final AssumeRoleResponse assumeRole = bean.getResultData().getAssumeRoleResponse();

			// The root layout becomes visible here, so later responses take the dialog-hiding path
			// and never show the blank view.
			activity.unbindBankRootLayout.setVisibility(View.VISIBLE);
			
			activity.frontKeyPrefix = bean.getResultData().getCardFront();
			activity.backKeyPrefix = bean.getResultData().getCardBack();
			activity.allKeyPrefix = bean.getResultData().getCardGroup();
			
			// The four credential values go into the token in the order access key id, secret,
			// security token, expiration.
			activity.credentialProvider = new OSSFederationToken(assumeRole.credentials.accessKeyId,
					assumeRole.credentials.accessKeySecret, assumeRole.credentials.securityToken,
					assumeRole.credentials.expiration);
			
			// ossClientValid is set only after all four credential values are stored, and before the
			// client is built.
			activity.ossClientValid = true;
			activity.initOssClient(retry);
		}
		else
		{
			if (bean != null)
			{
				ToastUtil.getInstance().showToast(bean.getResultMsg());
			}
			if (activity.unbindBankRootLayout.getVisibility() != View.VISIBLE)
			{
				activity.showBlankView();
			}
		}
	}
	
	@Override
	public void onFailure(HttpBeanBase bean)
	{
		if(activity.unbindBankRootLayout.getVisibility() != View.VISIBLE)
		{
			LoadingHelper.hideLoading(activity.unbindBankRunningView);
			activity.showBlankView();
		}
		else
		{
			activity.hideAllDialogs();
		}
		
		// bean is null when the request never got an answer (offline, network error)
		if (bean != null && TextUtils.equals("CHECK_IDENTITY_FIRST", bean.errorCode))
		{
			// An errorCode of CHECK_IDENTITY_FIRST opens the close dialog, after the loading view
			// or the dialogs have been cleared above.
			activity.showCloseDialog();
		}
	}
}
