package com.eldero.hnzwfw.android.activity.common.api.model;

/**
 * 登录 返回 数据 ：使用时 T 为UserBodyBean 对象
 */
public class UserBean extends BaseResponseBean<UserBodyBean> {

}
