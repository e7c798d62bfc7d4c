/*
 * Handles login, logout and loading an app configuration, each by building and signing its own
 * parameter map and calling the model. A successful login stores the returned user's id, role,
 * login name, userEncrypt value and the whole user object in preferences. Logout reads that stored
 * user back, so it depends on an earlier successful login. Logout and the configuration load
 * report only successful replies to the view, while login reports every reply and shows errors.
 */
package com.welverex.lrscada.mvp.presenter;

import android.app.Application;

import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;
import com.welverex.lrscada.base.AppConstants;
import com.welverex.lrscada.mvp.contract.UserContract;
import com.welverex.lrscada.mvp.model.api.service.BaseResponse;
import com.welverex.lrscada.mvp.model.entity.UserVo;
import com.welverex.lrscada.util.AppUtils;
import com.welverex.lrscada.util.PreferenceHelper;
import com.welverex.lrscada.util.ResponseTransformer;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class UserLoginPresenter extends BasePresenter<UserContract.Model, UserContract.View2> {

	private RxErrorHandler errorHandler;
	private Application application;

	public UserLoginPresenter(UserContract.Model model, UserContract.View2 view, RxErrorHandler handler,
							  Application application) {
		super(model, view);
		this.errorHandler = handler;
		this.application = application;
	}


	public final void login(String loginName, String password) {
		try {
			// The map is signed here directly, not through addSignParams, so no common parameters
			// or language are added and userPushToken stays in the request.
			HashMap<String, Object> params = new HashMap<>();
			params.put("loginName", loginName);
			params.put("password", password);
			params.put("userPushToken", AppUtils.getPushToken(application));
			params.put("JPushToken", AppUtils.getRegistrationId(application));
			params.put("platForm", "android");
			// The signature covers the five fields above; accessKeyId and sign are added after it.
			String sign = AppUtils.sign(params);
			params.put("accessKeyId", "YOUR_ACCESS_KEY_ID");
			params.put("sign", sign);
			mModel.login(params)
					.compose(new ResponseTransformer())
					.compose(RxLifecycleUtils.bindToLifecycle(mRootView))
					.subscribe(new ErrorHandleSubscriber(errorHandler) {
						@Override
						public void onNext(Object resp) {
							BaseResponse data = (BaseResponse) resp;
							try {
								Map<String, Object> map = new HashMap<>();
								map.put("result", data.getResult());
								map.put("type", "login");
								// Success is tested by comparing result with BaseResponse.SUCCESS.
								// A null result throws here and is shown through the catch below.
								if (data.getResult().intValue() == BaseResponse.SUCCESS) {
									UserVo user = (UserVo) data.getData();
									// The user is stored before showData, so the view can read it
									// from preferences when it handles the login reply.
									PreferenceHelper.getInstance(application).put("user_id", user.getId().toString());
									PreferenceHelper.getInstance(application).put("role_id", user.getRoleId());
									PreferenceHelper.getInstance(application).put("login_name", user.getLoginName());
									PreferenceHelper.getInstance(application).putObject("userEncrypt",user.getUserEncrypt());
									PreferenceHelper.getInstance(application).putObject(AppConstants.userInfoKey, user);
								} else {
									map.put("msg", data.getMsg());
								}
								mRootView.showData(map);
							} catch (Exception ex) {
								// A success reply with no user or no id also lands here, and the
								// view shows the exception message.
								mRootView.showError(ex.getMessage());
							}
						}

						@Override
						public void onError(Throwable t) {
							super.onError(t);
							mRootView.showError(t.getMessage());
						}
					});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public final void logout() {
		try {
			PreferenceHelper.getInstance(application);
			// Reads the user saved by login. With none saved, getId throws and the outer catch
			// prints it, so no logout request is sent.
			UserVo userVo = (UserVo) PreferenceHelper.getObject(AppConstants.userInfoKey);
			HashMap<String, Object> params = new HashMap<>();
			params.put("userId", userVo.getId());
			params.put("userPushToken", AppUtils.getPushToken(application));
			params.put("userEncrypt", userVo.getUserEncrypt());
			// The signature covers userId, the push token and userEncrypt, and accessKeyId and
			// sign are appended after it.
			String sign = AppUtils.sign(params);
			params.put("accessKeyId", "YOUR_ACCESS_KEY_ID");
			params.put("sign", sign);
			mModel.logout(params)
					.compose(new ResponseTransformer())
					.compose(RxLifecycleUtils.bindToLifecycle(mRootView))
					.subscribe(new ErrorHandleSubscriber(errorHandler) {
						@Override
						public void onNext(Object resp) {
							BaseResponse data = (BaseResponse) resp;
							// A failed reply is ignored, and errors go only to the shared error
							// handler, not to the view.
							if (data.isSuccess()) {
								Map<String, Object> map = new HashMap<>();
								map.put("result", data.getResult());
								map.put("type", "user_logout");
								map.put("data", data.getData());
								mRootView.showData(map);
							}
						}

						@Override
						public void onError(Throwable t) {
							super.onError(t);
						}
					});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public final void loadAppConfig() {
		try {
			HashMap<String, Object> params = new HashMap<>();
			// The request carries only this type field, which alone is signed before accessKeyId
			// and sign are added.
			params.put("type", "HIDE_DEAL");
			String sign = AppUtils.sign(params);
			params.put("accessKeyId", "YOUR_ACCESS_KEY_ID");
			params.put("sign", sign);
			mModel.getAppConfig(params)
					.compose(new ResponseTransformer())
					.compose(RxLifecycleUtils.bindToLifecycle(mRootView))
					.subscribe(new ErrorHandleSubscriber(errorHandler) {
						@Override
						public void onNext(Object resp) {
							BaseResponse data = (BaseResponse) resp;
							// As with logout, the view hears only of success, and the data comes
							// tagged app_config.
							if (data.isSuccess()) {
								Map<String, Object> map = new HashMap<>();
								map.put("result", data.getResult());
								map.put("type", "app_config");
								map.put("data", data.getData());
								mRootView.showData(map);
							}
						}

						@Override
						public void onError(Throwable t) {
							super.onError(t);
						}
					});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
