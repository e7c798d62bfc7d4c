/*
 * Fetches device-monitoring data for one screen and hands it to a single view: device lists,
 * maintenance life, production-line, factory and company pick lists, device details, videos,
 * faults, cost reports, material records, run dates and positions. Each public method first adds
 * signing fields to the caller's parameter map through addSignedParams. It then subscribes to the
 * matching model call, passed through ResponseTransformer and tied to the view's lifecycle. Each
 * success is packed into a map whose "type" entry tells the view's shared showData which request
 * it answers. Several methods also clear and refill a list field and notify its paired adapter.
 */
package com.welverex.lrscada.mvp.presenter;

import android.app.Application;

import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;
import com.welverex.lrscada.mvp.contract.DeviceContract;
import com.welverex.lrscada.mvp.model.api.service.BaseResponse;
import com.welverex.lrscada.mvp.model.entity.DeviceErrorListVo;
import com.welverex.lrscada.mvp.model.entity.DeviceMonitorListVo;
import com.welverex.lrscada.mvp.model.entity.DeviceMonitorVo;
import com.welverex.lrscada.mvp.model.entity.DeviceStatusDetailVo;
import com.welverex.lrscada.mvp.model.entity.DevicesErrorVo;
import com.welverex.lrscada.mvp.model.entity.MaintenanceLifeListVo;
import com.welverex.lrscada.mvp.model.entity.MaintenanceLifeVo;
import com.welverex.lrscada.mvp.model.entity.SelectCondtionVo;
import com.welverex.lrscada.mvp.ui.adapter.DeviceErrorAdapter;
import com.welverex.lrscada.mvp.ui.adapter.DeviceMaintainAdapter;
import com.welverex.lrscada.mvp.ui.adapter.DeviceStatusAdapter;
import com.welverex.lrscada.mvp.ui.adapter.SelectConditionAdapter;
import com.welverex.lrscada.util.AppUtils;
import com.welverex.lrscada.util.PreferenceHelper;
import com.welverex.lrscada.util.ResponseTransformer;
import com.welverex.lrscada.util.ValueUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * mModel and mRootView come from the superclass through the constructor below. The list and
 * adapter fields are not assigned in this class, so they must be set before a load that touches
 * them delivers a success. If one is null, the refill throws inside the try and is only printed,
 * and showData is not reached.
 */
public class DeviceManagerPresenter extends BasePresenter<DeviceContract.Model, DeviceContract.View2> {
    /**
     * Handed to every ErrorHandleSubscriber, so each failed stream is reported to this shared
     * RxErrorHandler before the view is told.
     */
    RxErrorHandler errorHandler;
    /**
     * Only its application context is used, by addSignedParams to read push parameters and the
     * stored language.
     */
    Application application;
    /**
     * Notified after loadProductionLineList, loadFactoryList or loadCompanyList refills
     * selectConditions.
     */
    SelectConditionAdapter selectConditionAdapter;
    /**
     * One list serves the production-line, factory and company pick lists. Each of those loads
     * clears and refills this same instance, so whichever response arrives last decides what it
     * holds.
     */
    List<SelectCondtionVo> selectConditions;

    /**
     * Notified only by loadMaintenanceLife, after maintenanceLives has been refilled.
     */
    DeviceMaintainAdapter maintenanceLifeAdapter;
    /**
     * Filled from getLifeCountList of a successful maintenance-life response and cleared first, so
     * the entries are never appended across reloads.
     */
    List<MaintenanceLifeVo> maintenanceLives;

    /**
     * Notified only by loadDeviceList, after devices has been refilled.
     */
    DeviceStatusAdapter deviceAdapter;
    /**
     * Holds the devices from the most recent successful loadDeviceList. The old entries are
     * dropped just before the new ones are added.
     */
    List<DeviceMonitorVo> devices;

    /**
     * Paired with deviceErrors, but loadDeviceErrorList does not notify it. Any refresh of this
     * adapter happens outside this class.
     */
    DeviceErrorAdapter deviceErrorAdapter;
    /**
     * Refilled from getDeviceErrorList of a successful fault response. The whole response object
     * is also passed to the view under "data".
     */
    List<DeviceErrorListVo> deviceErrors;

    /**
     * The handler and application are kept for later requests. The model and view are forwarded to
     * BasePresenter, which exposes them as mModel and mRootView.
     */
    public DeviceManagerPresenter(DeviceContract.View2 rootView, DeviceContract.Model model, RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.application = application;
        this.errorHandler = handler;
    }

    //************请求网络公共方法************//
    /**
     * 添加参数签名
     */
    private void addSignedParams(HashMap<String, Object> paramsMap){
        // Any exception in the signing steps is caught and printed, and the caller still sends its
        // request with whatever the map holds at that moment, possibly unsigned.
        try {
            // HashMap.putAll overwrites caller keys that have the same name as a push parameter.
            // The caller's map is changed in place and is not copied.
            paramsMap.putAll(AppUtils.getPushParams(application.getApplicationContext()));
            // The push token is removed before signing, so it is neither covered by the signature
            // nor sent.
            paramsMap.remove("userPushToken");
            // The three keys added after signing are removed first, so a stale accessKeyId,
            // language or sign from a reused map never enters the signed data. For example, the
            // caller passes {deviceId=5, sign=x}. Push parameters are merged in and sign=x is
            // removed. The signature is then computed over deviceId and the remaining push fields
            // only.
            if(paramsMap.containsKey("accessKeyId")) {
                paramsMap.remove("accessKeyId");
            }
            if(paramsMap.containsKey("language")) {
                paramsMap.remove("language");
            }
            if(paramsMap.containsKey("sign")) {
                paramsMap.remove("sign");
            }
            // Signing must come after the removals and before the three puts below. Otherwise the
            // access key, language or an old sign would become part of what the signature covers.
            String sign = AppUtils.sign(paramsMap);
            // Added after signing, so the key id travels with the request but is not part of the
            // signed content.
            paramsMap.put("accessKeyId", "YOUR_ACCESS_KEY_ID");
            // The returned instance is not kept. Only the static get on the next line supplies the
            // language.
            PreferenceHelper.getInstance(application.getApplicationContext());
            // Falls back to an empty string when no language tag is stored. Like accessKeyId, it
            // is excluded from the signature.
            paramsMap.put("language", PreferenceHelper.get("language_zh_tag", ""));
            // Put last, so the map sent holds the caller's fields, the push fields except the
            // token, and the three unsigned additions.
            paramsMap.put("sign", sign);
        }catch (Exception e){
            // The trace is printed and the method returns normally, so callers cannot tell that
            // signing failed.
            e.printStackTrace();
        }
    }
    /**
     * 取得监控设备列表
     */
    public final void loadDeviceList(HashMap<String, Object> paramsMap) throws Exception {
        //创建签名
        addSignedParams(paramsMap);

        // Unlike the other loads, addSignedParams is not wrapped here and the method declares
        // throws Exception. Errors in the stream are not affected by that and still go to onError
        // below.
        mModel.getDeviceMonitorList(paramsMap)
                .compose(new ResponseTransformer<BaseResponse>())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    // Runs on each response that ResponseTransformer lets through. The try keeps a
                    // bad cast or a null list from escaping into the stream.
                    @Override
                    public void onNext(BaseResponse response) {
                        try {
                            Map<String, Object> resultMap = new HashMap<>();
                            resultMap.put("result", response.getResult());
                            // On success the map carries only the image size and URL under
                            // "device_list". The devices themselves reach the view through the
                            // devices list and its adapter, not through the map.
                            if(response.isSuccess()){
                                resultMap.put("type", "device_list");
                                // getData is cast three times. A payload that is not a
                                // DeviceMonitorListVo throws here, and the catch below only prints
                                // it.
                                resultMap.put("picWidth", ((DeviceMonitorListVo)response.getData()).getPicWidth());
                                resultMap.put("picHeight", ((DeviceMonitorListVo)response.getData()).getPicHeight());
                                resultMap.put("img", ((DeviceMonitorListVo)response.getData()).getFactoryPicUrl());

                                // The list is cleared before addAll so a reload replaces the
                                // earlier entries instead of appending. The adapter is notified
                                // before showData, so the list is current when the view reacts.
                                devices.clear();
                                devices.addAll(((DeviceMonitorListVo)response.getData()).getDevicesInfoList());
                                deviceAdapter.notifyDataSetChanged();

                                mRootView.showData(resultMap);
                            }else{
                                // A non-success response shows its message and is then sent
                                // through this subscriber's own onError. That also passes it to
                                // the RxErrorHandler.
                                mRootView.showErrorMessage(response.getMsg());
                                onError(new Throwable(response.getMsg()));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    // Shared error path for stream failures and for the non-success branch above.
                    // super.onError hands the throwable to the RxErrorHandler first.
                    @Override
                    public void onError(Throwable t) {
                        try {
                            super.onError(t);
                            // The view is checked before showErrorMessage, since the error may
                            // arrive after the view is gone.
                            if(ValueUtils.isNotEmpty(mRootView)){
                                mRootView.showErrorMessage(t.getMessage());
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * 取得设备保养寿命列表
     */
    public final void loadMaintenanceLife(HashMap<String, Object> paramsMap) {
        // Unlike loadDeviceList, the whole body, including signing and subscribing, is inside a
        // try. A failure while building the request is printed rather than thrown to the caller.
        try {
            //创建签名
            addSignedParams(paramsMap);

            mModel.getMaintenanceLifeList(paramsMap)
                    .compose(new ResponseTransformer<BaseResponse>())
                    .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                    .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                        @Override
                        public void onNext(BaseResponse response) {
                            try {
                                Map<String, Object> resultMap = new HashMap<>();
                                resultMap.put("result", response.getResult());
                                // The same map layout as the device list, tagged
                                // "device_maintenance_life". Its rows go into maintenanceLives
                                // rather than into the map.
                                if (response.isSuccess()) {
                                    resultMap.put("type", "device_maintenance_life");
                                    resultMap.put("picWidth", ((MaintenanceLifeListVo)response.getData()).getPicWidth());
                                    resultMap.put("picHeight", ((MaintenanceLifeListVo)response.getData()).getPicHeight());
                                    resultMap.put("img", ((MaintenanceLifeListVo)response.getData()).getFactoryPicUrl());

                                    // Clear, then addAll, then notify, so the adapter never sees a
                                    // mix of old and new rows.
                                    maintenanceLives.clear();
                                    maintenanceLives.addAll(((MaintenanceLifeListVo)response.getData()).getLifeCountList());
                                    maintenanceLifeAdapter.notifyDataSetChanged();

                                    mRootView.showData(resultMap);
                                } else {
                                    // As in loadDeviceList, a failed response shows its message
                                    // and is also routed through onError to the RxErrorHandler.
                                    mRootView.showErrorMessage(response.getMsg());
                                    onError(new Throwable(response.getMsg()));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Same handling as the other loads: the RxErrorHandler is told first, then
                        // the view if it is still present.
                        @Override
                        public void onError(Throwable t) {
                            try {
                                super.onError(t);
                                if (ValueUtils.isNotEmpty(mRootView)) {
                                    mRootView.showErrorMessage(t.getMessage());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 取得产线列表
     */
    public final void loadProductionLineList(HashMap<String, Object> paramsMap) {
        //创建签名
        addSignedParams(paramsMap);

        mModel.getProductionLineList(paramsMap)
                .compose(new ResponseTransformer<BaseResponse>())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        try {
                            Map<String, Object> resultMap = new HashMap<>();
                            resultMap.put("result", response.getResult());
                            // Only the success branch exists here. A response with isSuccess false
                            // leaves selectConditions unchanged and sends nothing to the view from
                            // onNext.
                            if (response.isSuccess()) {
                                resultMap.put("type", "production_line_list");

                                // An unchecked cast. A wrong element type only shows up inside the
                                // loop below, where it throws and is caught by the catch.
                                List<SelectCondtionVo> _list = (List<SelectCondtionVo>) response.getData();
                                // Every line is tagged "production_line" so that entries in the
                                // shared selectConditions can be told apart from factory or
                                // company entries.
                                for(SelectCondtionVo vo : _list){
                                    vo.setType("production_line");
                                }

                                selectConditions.clear();

                                // An extra first entry with a null id and the name 全部 is put ahead
                                // of the server rows. For example, 3 lines returned give 4
                                // entries, with the null-id entry at index 0.
                                SelectCondtionVo vo = new SelectCondtionVo();
                                vo.setId(null);
                                vo.setProductionLineName("全部");
                                vo.setType("production_line");
                                selectConditions.add(vo);

                                selectConditions.addAll(_list);
                                selectConditionAdapter.notifyDataSetChanged();

                                // "msg" is set to "has_data" even when the returned list is empty.
                                // In that case selectConditions holds only the null-id entry.
                                resultMap.put("msg", "has_data");
                                mRootView.showData(resultMap);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Failures leave selectConditions as it was and only report the message.
                    @Override
                    public void onError(Throwable t) {
                        try {
                            super.onError(t);
                            if (ValueUtils.isNotEmpty(mRootView)) {
                                mRootView.showErrorMessage(t.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * 取得工厂列表
     */
    public final void loadFactoryList(HashMap<String, Object> paramsMap) {
        //创建签名
        addSignedParams(paramsMap);

        mModel.getFactoryList(paramsMap)
                .compose(new ResponseTransformer<BaseResponse>())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        try {
                            Map<String, Object> resultMap = new HashMap<>();
                            resultMap.put("result", response.getResult());
                            // Failure responses are ignored in onNext, as in
                            // loadProductionLineList.
                            if (response.isSuccess()) {
                                resultMap.put("type", "factory_list");

                                // Factory rows are tagged "factory". No null-id entry is added, so
                                // the list holds exactly the server rows: 2 factories give 2
                                // entries.
                                List<SelectCondtionVo> _list = (List<SelectCondtionVo>) response.getData();
                                for(SelectCondtionVo vo : _list){
                                    vo.setType("factory");
                                }

                                // Replaces whatever an earlier production-line or company load put
                                // into the shared list.
                                selectConditions.clear();
                                selectConditions.addAll(_list);
                                selectConditionAdapter.notifyDataSetChanged();

                                resultMap.put("msg", "has_data");
                                mRootView.showData(resultMap);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Failures leave selectConditions as it was and only report the message.
                    @Override
                    public void onError(Throwable t) {
                        try {
                            super.onError(t);
                            if (ValueUtils.isNotEmpty(mRootView)) {
                                mRootView.showErrorMessage(t.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * 取得公司列表
     */
    public final void loadCompanyList(HashMap<String, Object> paramsMap) {
        //创建签名
        addSignedParams(paramsMap);

        mModel.getCompanyList(paramsMap)
                .compose(new ResponseTransformer<BaseResponse>())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        try {
                            Map<String, Object> resultMap = new HashMap<>();
                            resultMap.put("result", response.getResult());
                            // Failure responses are ignored in onNext.
                            if (response.isSuccess()) {
                                resultMap.put("type", "company_list");

                                // Company rows are tagged "company" and replace the shared list
                                // wholesale, with no null-id entry, as for factories.
                                List<SelectCondtionVo> _list = (List<SelectCondtionVo>) response.getData();
                                for(SelectCondtionVo vo : _list){
                                    vo.setType("company");
                                }

                                selectConditions.clear();
                                selectConditions.addAll(_list);
                                selectConditionAdapter.notifyDataSetChanged();

                                resultMap.put("msg", "has_data");
                                mRootView.showData(resultMap);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Failures leave selectConditions as it was and only report the message.
                    @Override
                    public void onError(Throwable t) {
                        try {
                            super.onError(t);
                            if (ValueUtils.isNotEmpty(mRootView)) {
                                mRootView.showErrorMessage(t.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * 取得设备状态详情
     */
    public final void loadDeviceDetail(HashMap<String, Object> paramsMap) {
        //创建签名
        addSignedParams(paramsMap);

        mModel.getDeviceStatusDetail(paramsMap)
                .compose(new ResponseTransformer<BaseResponse>())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        try {
                            Map<String, Object> resultMap = new HashMap<>();
                            resultMap.put("result", response.getResult());
                            // No list field is involved here. The whole detail object goes to the
                            // view under "data".
                            if (response.isSuccess()) {
                                resultMap.put("type", "device_detail");
                                // The cast is repeated for the width and height. A payload of
                                // another type throws here, so nothing reaches the view.
                                resultMap.put("picWidth", ((DeviceStatusDetailVo) response.getData()).getPicWidth());
                                resultMap.put("picHeight", ((DeviceStatusDetailVo) response.getData()).getPicHeight());
                                resultMap.put("data", response.getData());
                                mRootView.showData(resultMap);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Failures only report the message; no state in this class changes.
                    @Override
                    public void onError(Throwable t) {
                        try {
                            super.onError(t);
                            if (ValueUtils.isNotEmpty(mRootView)) {
                                mRootView.showErrorMessage(t.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * 取得设备监控视频
     */
    public final void loadDeviceVideoList(HashMap<String, Object> paramsMap) {
        //创建签名
        addSignedParams(paramsMap);

        mModel.getVideoList(paramsMap)
                .compose(new ResponseTransformer<BaseResponse>())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        try {
                            Map<String, Object> resultMap = new HashMap<>();
                            resultMap.put("result", response.getResult());
                            // The view gets the raw payload under "device_video_list". Nothing in
                            // this class is changed.
                            if (response.isSuccess()) {
                                resultMap.put("type", "device_video_list");
                                resultMap.put("data", response.getData());
                                mRootView.showData(resultMap);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Failures only report the message; no state in this class changes.
                    @Override
                    public void onError(Throwable t) {
                        try {
                            super.onError(t);
                            if (ValueUtils.isNotEmpty(mRootView)) {
                                mRootView.showErrorMessage(t.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * 取得设备故障列表
     */
    public final void loadDeviceErrorList(HashMap<String, Object> paramsMap) {
        //创建签名
        addSignedParams(paramsMap);

        mModel.getDevicesError(paramsMap)
                .compose(new ResponseTransformer<BaseResponse>())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        try {
                            Map<String, Object> resultMap = new HashMap<>();
                            resultMap.put("result", response.getResult());
                            // Non-success responses are dropped here, leaving deviceErrors as it
                            // was.
                            if (response.isSuccess()) {
                                DevicesErrorVo vo = (DevicesErrorVo) response.getData();

                                // The list is refilled in place. The view receives the whole
                                // response under "data" and must refresh any display built from
                                // deviceErrors itself.
                                deviceErrors.clear();
                                deviceErrors.addAll(vo.getDeviceErrorList());

                                resultMap.put("type", "device_error_list");
                                resultMap.put("data", response.getData());
                                mRootView.showData(resultMap);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Failures leave deviceErrors as it was and only report the message.
                    @Override
                    public void onError(Throwable t) {
                        try {
                            super.onError(t);
                            if (ValueUtils.isNotEmpty(mRootView)) {
                                mRootView.showErrorMessage(t.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * 取得费用统计数据
     */
    public final void loadCostReportData(HashMap<String, Object> paramsMap) {
        //创建签名
        addSignedParams(paramsMap);

        mModel.getCostReportData(paramsMap)
                .compose(new ResponseTransformer<BaseResponse>())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        try {
                            Map<String, Object> resultMap = new HashMap<>();
                            resultMap.put("result", response.getResult());
                            // The payload is passed through untouched under "cost_report_data".
                            if (response.isSuccess()) {
                                resultMap.put("type", "cost_report_data");
                                resultMap.put("data", response.getData());
                                mRootView.showData(resultMap);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Failures only report the message; no state in this class changes.
                    @Override
                    public void onError(Throwable t) {
                        try {
                            super.onError(t);
                            if (ValueUtils.isNotEmpty(mRootView)) {
                                mRootView.showErrorMessage(t.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * 保存材料
     */
    public final void saveMaterial(HashMap<String, Object> paramsMap) {
        //创建签名
        addSignedParams(paramsMap);

        // The view gets whatever data the save returns,
        // tagged "save_material".
        mModel.saveMaterial(paramsMap)
                .compose(new ResponseTransformer<BaseResponse>())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        try {
                            Map<String, Object> resultMap = new HashMap<>();
                            resultMap.put("result", response.getResult());
                            // Only successful saves reach the view. A non-success response
                            // produces nothing in onNext.
                            if (response.isSuccess()) {
                                resultMap.put("type", "save_material");
                                resultMap.put("data", response.getData());
                                mRootView.showData(resultMap);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Failures only report the message; no state in this class changes.
                    @Override
                    public void onError(Throwable t) {
                        try {
                            super.onError(t);
                            if (ValueUtils.isNotEmpty(mRootView)) {
                                mRootView.showErrorMessage(t.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * 取得材料明细
     */
    public final void loadMaterialDetail(HashMap<String, Object> paramsMap) {
        //创建签名
        addSignedParams(paramsMap);

        // The model call is getMaintenanceDetail, while the result is tagged "material_detail".
        // The view distinguishes it by that tag.
        mModel.getMaintenanceDetail(paramsMap)
                .compose(new ResponseTransformer<BaseResponse>())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        try {
                            Map<String, Object> resultMap = new HashMap<>();
                            resultMap.put("result", response.getResult());
                            if (response.isSuccess()) {
                                resultMap.put("type", "material_detail");
                                resultMap.put("data", response.getData());
                                mRootView.showData(resultMap);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Failures only report the message; no state in this class changes.
                    @Override
                    public void onError(Throwable t) {
                        try {
                            super.onError(t);
                            if (ValueUtils.isNotEmpty(mRootView)) {
                                mRootView.showErrorMessage(t.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * 取得设备运行日期数据
     */
    public final void loadDeviceRunDate(HashMap<String, Object> paramsMap) {
        //创建签名
        addSignedParams(paramsMap);

        mModel.getDeviceRunDates(paramsMap)
                .compose(new ResponseTransformer<BaseResponse>())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        try {
                            Map<String, Object> resultMap = new HashMap<>();
                            resultMap.put("result", response.getResult());
                            if (response.isSuccess()) {
                                resultMap.put("type", "device_run_date");
                                resultMap.put("data", response.getData());
                                // This is the only load that checks the view before showData and
                                // returns early when it is empty. Other loads rely on the
                                // lifecycle binding for that.
                                if (ValueUtils.isEmpty(mRootView)) {
                                    return;
                                }
                                mRootView.showData(resultMap);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Failures only report the message; no state in this class changes.
                    @Override
                    public void onError(Throwable t) {
                        try {
                            super.onError(t);
                            if (ValueUtils.isNotEmpty(mRootView)) {
                                mRootView.showErrorMessage(t.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * 取得设备定位
     */
    public final void loadDevicePosition(HashMap<String, Object> paramsMap) {
        //创建签名
        addSignedParams(paramsMap);

        mModel.getDevicePositions(paramsMap)
                .compose(new ResponseTransformer<BaseResponse>())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        try {
                            Map<String, Object> resultMap = new HashMap<>();
                            resultMap.put("result", response.getResult());
                            // The positions payload is passed through untouched under
                            // "device_position".
                            if (response.isSuccess()) {
                                resultMap.put("type", "device_position");
                                resultMap.put("data", response.getData());
                                mRootView.showData(resultMap);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Failures only report the message; no state in this class changes.
                    @Override
                    public void onError(Throwable t) {
                        try {
                            super.onError(t);
                            if (ValueUtils.isNotEmpty(mRootView)) {
                                mRootView.showErrorMessage(t.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
