/*
 * Holds one lazily created Retrofit instance and gives the API services access to it. getInstance
 * stores the latest Context in a static field before the first construction, because the
 * constructor reads that field for CommonParams. Every getter then passes that context and the
 * shared retrofit to the service's own getInstance.
 */
package com.qz.qian.http;

import android.content.Context;

import com.qz.qian.http.api.ApiConstants;
import com.qz.qian.http.base.account.AccountApi;
import com.qz.qian.http.base.common.CommonApi;
import com.qz.qian.http.member.MemberApi;
import com.qz.qian.http.message.MessageManager;
import com.qz.qian.http.trade.TradeManager;
import com.qz.qian.http.transfer.TransferApi;
import com.qz.qian.http.user.UserManager;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {

	private static RetrofitManager instance;
	private static Context context;
	private final Retrofit retrofit;

	public static RetrofitManager getInstance(Context context) {
		// Overwritten on every call, so the getters use the most recent context while CommonParams
		// keeps the one from the first call.
		RetrofitManager.context = context;

		if (instance == null) {
			// The second null check inside the lock stops a thread that waited on the lock from
			// building another manager.
			synchronized (RetrofitManager.class) {
				if (instance == null) {
					instance = new RetrofitManager();
				}
			}
		}

		return instance;
	}

	/**
	 * Built once, so the base URL (the server setting read here), converters and the
	 * interceptor-bearing client are shared by every service below.
	 */
	private RetrofitManager() {
		CommonParams commonParams = new CommonParams(context);
		retrofit = new Retrofit.Builder()
				.baseUrl(ApiConstants.getBaseUrl())
				.addConverterFactory(GsonConverterFactory.create())
				.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
				.client(OkHttpClientFactory.createClient(commonParams))
				.build();
	}

	public Context getContext() {
		return context;
	}

	public UserManager getGroupService() {
		return UserManager.getInstance(context, retrofit);
	}

	public MemberApi getDeviceService() {
		return MemberApi.getInstance(context, retrofit);
	}

	public MessageManager getEventService() {
		return MessageManager.getInstance(context, retrofit);
	}

	public TransferApi getClientService() {
		return TransferApi.getInstance(context, retrofit);
	}

	public AccountApi getAccountService() {
		return AccountApi.getInstance(context, retrofit);
	}

	public TradeManager getFileService() {
		return TradeManager.getInstance(context, retrofit);
	}

	public CommonApi getMessageService() {
		return CommonApi.getInstance(context, retrofit);
	}

}
