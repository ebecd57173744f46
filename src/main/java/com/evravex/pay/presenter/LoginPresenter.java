package com.evravex.pay.presenter;

/**
 * 登录Presenter类
 */
public class LoginPresenter extends BasePresenter {

}
