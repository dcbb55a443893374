package net.sydalor;

import android.text.TextUtils;

import com.cloud.common.bean.BaseResponse;

import app.util.ToastUtil;

import rx.Observable;

public abstract class ResponseSubscriber<T> extends BaseSubscriber<BaseResponse<BaseResponse<T>>> {
	@Override
	public void onSubscribe(Observable observable) {
	}

	@Override
	public void onError(Throwable t) {
	}

	@Override
	public void onSuccess(BaseResponse<BaseResponse<T>> baseResponse) {
		// Success needs both the success flag and code 200; either one alone counts as failure.
		if (baseResponse.getSuccess() && baseResponse.getCode() == 200) {
			BaseResponse<T> data = baseResponse.getData();
			return;
		}
		onError(new Throwable(baseResponse.getMessage() != null ? baseResponse.getMessage() : ""));
		// Only a non-empty message shorter than 50 characters is shown as a toast. Otherwise the
		// failure only reaches onError.
		if (!TextUtils.isEmpty(baseResponse.getMessage()) && baseResponse.getMessage().length() < 50) {
			ToastUtil.showToast(baseResponse.getMessage());
		}
	}
}
