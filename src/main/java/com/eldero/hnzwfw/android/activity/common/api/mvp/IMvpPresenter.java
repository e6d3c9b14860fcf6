package com.eldero.hnzwfw.android.activity.common.api.mvp;

/**
 * view 层的生命周期接口 ,
 */
public interface IMvpPresenter<V extends IMvpView> {

	/**
	 * Drop the view reference in onDetachView so the presenter does not hold on to the view after
	 * it goes away.
	 */
	void onAttachView(V view);

	void onDetachView();
}
