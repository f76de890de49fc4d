/*
 * Receives the repayment-plan response and closes the activity's dialogs in both outcomes. On
 * success with result data, it builds a new TenderPlanAdapter and attaches it to the plan list.
 */
package com.qz.qian.activity;

import com.qz.qian.adapter.TenderPlanAdapter;
import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.http.bean.TenderPlanBean;

class RepaymentPlanCallback implements ResultCallback
{
	final RepaymentPlanActivity activity;
	
	RepaymentPlanCallback(RepaymentPlanActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(HttpBeanBase result)
	{
		TenderPlanBean bean = (TenderPlanBean) result;
		bindPlans(bean);
	}
	
	public void bindPlans(TenderPlanBean bean)
	{
		activity.hideAllDialogs();
		// A null bean or missing result data leaves any earlier adapter on the list untouched.
		if (bean != null && bean.getResultData() != null)
		{
			activity.adapter = new TenderPlanAdapter(activity, bean.getResultData());
			activity.repaymentPlanListview.setAdapter(activity.adapter);
		}
	}

	@Override
	public void onFailure(HttpBeanBase bean)
	{
		activity.hideAllDialogs();
	}
}
