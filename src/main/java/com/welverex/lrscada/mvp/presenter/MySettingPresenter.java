/*
 * Sends the user's settings requests: a head picture upload, a password change, and a read and an
 * update of notice settings. The password and notice requests are signed by addSignParams, sent
 * through the model and answered to the view through showData with a type tag naming the request,
 * or through showError on failure. The upload does not call addSignParams. It sends the caller's
 * fields as they are, each as a text part beside the file, and it reports a failed reply through
 * showData with its message. Every reply is bound to the view's lifecycle.
 */
package com.welverex.lrscada.mvp.presenter;

import android.app.Application;

import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;
import com.welverex.lrscada.mvp.contract.NoticeContract;
import com.welverex.lrscada.mvp.model.api.service.BaseResponse;
import com.welverex.lrscada.util.PreferenceHelper;
import com.welverex.lrscada.util.ResponseTransformer;
import com.welverex.lrscada.util.AppUtils;
import com.welverex.lrscada.util.ValueUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MySettingPresenter extends BasePresenter<NoticeContract.Model, NoticeContract.View2> {

	Application application;
	RxErrorHandler errorHandler;

	public MySettingPresenter(NoticeContract.Model model, NoticeContract.View2 view, RxErrorHandler handler,
							  Application application) {
		super(model, view);
		this.application = application;
		this.errorHandler = handler;
	}

	// Adds the common parameters, then the signature, access key and language.
	private void addSignParams(HashMap<String, Object> params) {
		try {
			params.putAll(AppUtils.getPushParams(application.getApplicationContext()));
			// Same signing as in the report presenter: the push token is dropped, and the old
			// accessKeyId, language and sign are removed so the signature covers only the caller's
			// fields and the common parameters.
			params.remove("userPushToken");
			if (params.containsKey("accessKeyId")) {
				params.remove("accessKeyId");
			}
			if (params.containsKey("language")) {
				params.remove("language");
			}
			if (params.containsKey("sign")) {
				params.remove("sign");
			}
			// The three removed keys are put back only after signing, so none of them is signed.
			String sign = AppUtils.sign(params);
			params.put("accessKeyId", "YOUR_ACCESS_KEY_ID");
			PreferenceHelper.getInstance(application.getApplicationContext());
			params.put("language", PreferenceHelper.get("language_zh_tag", ""));
			params.put("sign", sign);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Turns every entry of params into a text/plain part keyed by its name, then adds the file as
	 * the part named file, under the file's own name.
	 */
	public final void uploadHeadPic(HashMap<String, Object> params, File file) {
		try {
			Map<String, RequestBody> parts = new HashMap<>();
			Iterator<Map.Entry<String, Object>> it = params.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<String, Object> entry = it.next();
				String k = entry.getKey();
				// A null value throws here, and the outer catch prints it, so no request is sent.
				String v = entry.getValue().toString();
				RequestBody body = RequestBody.create(MediaType.parse("text/plain"), v);
				parts.put(k, body);
			}
			// The whole file becomes the body of that part, typed multipart/form-data.
			RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
			MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
			mModel.uploadHeadPic(parts, filePart)
					.compose(new ResponseTransformer())
					.compose(RxLifecycleUtils.bindToLifecycle(mRootView))
					.timeout(360, TimeUnit.SECONDS)
					.subscribe(new ErrorHandleSubscriber(errorHandler) {
						@Override
						public void onNext(Object resp) {
							BaseResponse data = (BaseResponse) resp;
							try {
								Map<String, Object> map = new HashMap<>();
								map.put("type", "upload_head_pic");
								map.put("result", data.getResult());
								// Unlike the other requests here, a failed reply still goes
								// through showData, with the server message under msg and no data,
								// so the view must read result.
								if (data.isSuccess()) {
									map.put("data", data.getData());
								} else {
									map.put("msg", data.getMsg());
								}
								mRootView.showData(map);
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}

						@Override
						public void onError(Throwable t) {
							try {
								super.onError(t);
								// The view is checked with ValueUtils before use, and any failure
								// inside this handler is only printed.
								if (ValueUtils.isNotEmpty(mRootView)) {
									mRootView.showError(t.getMessage());
								}
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
					});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Has no surrounding try: an exception while signing is caught inside addSignParams, but one
	 * thrown by the model call reaches the caller.
	 */
	public final void updatePassword(HashMap<String, Object> params) {
		addSignParams(params);
		mModel.updatePassword(params)
				.compose(new ResponseTransformer())
				.compose(RxLifecycleUtils.bindToLifecycle(mRootView))
				.subscribe(new ErrorHandleSubscriber(errorHandler) {
					@Override
					public void onNext(Object resp) {
						BaseResponse data = (BaseResponse) resp;
						Map<String, Object> map = new HashMap<>();
						map.put("result", data.getResult());
						if (data.isSuccess()) {
							map.put("data", data.getData());
							map.put("type", "update_password");
							mRootView.showData(map);
						} else {
							// Like the two setting loaders, a failed response is shown as an
							// error.
							mRootView.showError(data.getMsg());
						}
					}

					@Override
					public void onError(Throwable t) {
						super.onError(t);
						mRootView.showError(t.getMessage());
					}
				});
	}

	/**
	 * Reads the notice settings and hands the data to the view tagged notice_setting_info.
	 */
	public final void loadNoticeSetting(HashMap<String, Object> params) {
		addSignParams(params);
		mModel.getNoticeSetting(params)
				.compose(new ResponseTransformer())
				.compose(RxLifecycleUtils.bindToLifecycle(mRootView))
				.subscribe(new ErrorHandleSubscriber(errorHandler) {
					@Override
					public void onNext(Object resp) {
						BaseResponse data = (BaseResponse) resp;
						Map<String, Object> map = new HashMap<>();
						map.put("result", data.getResult());
						// A failed response reaches the view as an error, with the server message.
						if (data.isSuccess()) {
							map.put("data", data.getData());
							map.put("type", "notice_setting_info");
							mRootView.showData(map);
						} else {
							mRootView.showError(data.getMsg());
						}
					}

					@Override
					public void onError(Throwable t) {
						super.onError(t);
						mRootView.showError(t.getMessage());
					}
				});
	}

	/**
	 * Sends params to the model's updateNoticeSetting and reports the reply tagged
	 * notice_msg_setting.
	 */
	public final void loadNoticeMsgSetting(HashMap<String, Object> params) {
		addSignParams(params);
		mModel.updateNoticeSetting(params)
				.compose(new ResponseTransformer())
				.compose(RxLifecycleUtils.bindToLifecycle(mRootView))
				.subscribe(new ErrorHandleSubscriber(errorHandler) {
					@Override
					public void onNext(Object resp) {
						BaseResponse data = (BaseResponse) resp;
						Map<String, Object> map = new HashMap<>();
						map.put("result", data.getResult());
						// As above, a failed response is shown as an error.
						if (data.isSuccess()) {
							map.put("data", data.getData());
							map.put("type", "notice_msg_setting");
							mRootView.showData(map);
						} else {
							mRootView.showError(data.getMsg());
						}
					}

					@Override
					public void onError(Throwable t) {
						super.onError(t);
						mRootView.showError(t.getMessage());
					}
				});
	}
}
