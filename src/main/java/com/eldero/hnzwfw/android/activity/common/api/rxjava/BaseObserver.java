/*
 * RxJava observer that takes JSONObject results, converts each one to the response class given at
 * construction and hands it to onSuccess. Errors are wrapped in a new Exception and passed to
 * onFailed.
 */
package com.eldero.hnzwfw.android.activity.common.api.rxjava;

import com.alibaba.fastjson.JSONObject;
import com.eldero.hnzwfw.android.activity.appserver.params.httpRes.MsbsBaseResponse;
import com.galteno.baselib.utils.JSONUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.UnknownHostException;

/**
 * 数据结果解析  ：转化为 JSONObject
 * <p>
 * 再转为  Bean对象
 */
public abstract class BaseObserver<T extends MsbsBaseResponse> implements Observer<JSONObject> {
	/**
	 * The cast in onNext is unchecked, so this must be T or a subtype. Otherwise a
	 * ClassCastException appears later, when the subclass uses the result.
	 */
	private Class<? extends MsbsBaseResponse> cls;

	public BaseObserver(Class<? extends MsbsBaseResponse> cls) {
		this.cls = cls;
	}

	@Override
	public void onSubscribe(Disposable d) {

	}

	@Override
	public final void onNext(JSONObject t) {
		// Serializes the JSONObject back to text, then converts that text to cls.
		T object = (T)JSONUtil.json2Object(t.toJSONString(), cls);
		onSuccess(object);
	}

	@Override
	public final void onError(Throwable e) {
		if(e instanceof UnknownHostException){//网络异常时统一转换为用户友好的提示
			onFailed(new Exception("抱歉，网络开小差了～"));
		}else{
			// Other errors keep only their message; the original type and stack trace are dropped.
			onFailed(new Exception(e.getMessage()));
		}

	}

	@Override
	public final void onComplete() {

	}

	/**
	 * 返回 成功方法
	 */
	protected abstract void onSuccess(T t);

	/**
	 * 返回 错误方法
	 */
	protected abstract void onFailed(Exception e);
}
