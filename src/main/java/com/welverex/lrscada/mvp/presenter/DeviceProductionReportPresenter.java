/*
 * Loads three paged device reports (maintenance records, costs and production) and appends each
 * page to a list that backs its adapter. Each loader takes the same path: it resets or keeps that
 * report's page counter, adds paging and an optional timeStamp to the caller's map, signs it with
 * addSignParams and calls the model. On success it merges the rows, refreshes the adapter and
 * tells the view through showData whether the page had rows. The presenter reads the lists and
 * adapters but does not create them, so they must be set before a reply arrives, and failures
 * reach the view through showError.
 */
package com.welverex.lrscada.mvp.presenter;

import android.app.Application;

import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;
import com.welverex.lrscada.base.AppConstants;
import com.welverex.lrscada.mvp.contract.ReportContract;
import com.welverex.lrscada.mvp.model.api.service.BaseResponse;
import com.welverex.lrscada.mvp.model.entity.CostReportsVo;
import com.welverex.lrscada.mvp.model.entity.MaintenanceRecordReportVo;
import com.welverex.lrscada.mvp.model.entity.ProductionReportVo;
import com.welverex.lrscada.mvp.ui.adapter.CostReportAdapter;
import com.welverex.lrscada.mvp.ui.adapter.MaintenanceReportAdapter;
import com.welverex.lrscada.mvp.ui.adapter.ProductionReportAdapter;
import com.welverex.lrscada.util.AppUtils;
import com.welverex.lrscada.util.PreferenceHelper;
import com.welverex.lrscada.util.ResponseTransformer;
import com.welverex.lrscada.util.ValueUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class DeviceProductionReportPresenter
		extends BasePresenter<ReportContract.Model, ReportContract.View2> {

	Application application;
	RxErrorHandler errorHandler;
	/**
	 * Rows shown by productionReportAdapter; a refresh replaces them and later pages are appended.
	 * The maintenance and cost pairs below work the same way.
	 */
	List<ProductionReportVo> productionReports;
	ProductionReportAdapter productionReportAdapter;

	List<MaintenanceRecordReportVo> maintenanceRecords;
	MaintenanceReportAdapter maintenanceRecordAdapter;

	List<CostReportsVo> costReports;
	CostReportAdapter costReportAdapter;
	/**
	 * Each report keeps its own page, so a non-refresh load continues from where the last
	 * successful load of that same report left it.
	 */
	private int maintenancePage, costPage, productionPage;
	/**
	 * Added to a request only while it is non-zero.
	 */
	private long timeStamp = 0;

	public DeviceProductionReportPresenter(ReportContract.View2 view, ReportContract.Model model,
										   RxErrorHandler handler,
										   Application application) {
		super(model, view);
		this.application = application;
		this.errorHandler = handler;
	}

	// Adds the common parameters, then the signature, access key and language.
	private void addSignParams(HashMap<String, Object> params) {
		try {
			params.putAll(AppUtils.getPushParams(application.getApplicationContext()));
			// The push token from the common parameters is dropped, so it is neither signed nor
			// sent.
			params.remove("userPushToken");
			// Keys left by an earlier call on the same map are removed first, because the loaders
			// change the caller's map in place; a reused map would otherwise have its old sign,
			// key and language folded into the new signature.
			if (params.containsKey("accessKeyId")) {
				params.remove("accessKeyId");
			}
			if (params.containsKey("language")) {
				params.remove("language");
			}
			if (params.containsKey("sign")) {
				params.remove("sign");
			}
			// The signature covers only what the map holds now: the caller's fields, paging and
			// the common parameters. The accessKeyId, language and sign entries are added after it
			// and are not part of it.
			String sign = AppUtils.sign(params);
			params.put("accessKeyId", "YOUR_ACCESS_KEY_ID");
			PreferenceHelper.getInstance(application.getApplicationContext());
			// The language comes from the saved preference, or an empty string when none is saved.
			params.put("language", PreferenceHelper.get("language_zh_tag", ""));
			params.put("sign", sign);
		} catch (Exception ex) {
			// On any exception the map stays as far as it got, and the caller still sends its
			// request.
			ex.printStackTrace();
		}
	}


	/**
	 * Example: a refresh sends page 1; a successful response with rows moves maintenancePage to 2,
	 * and the next non-refresh call sends 2. The caller's map is changed in place.
	 */
	public final void loadMaintenanceRecords(HashMap<String, Object> params, boolean isRefresh) {
		try {
			// A refresh restarts at page 1; otherwise the stored page is sent unchanged.
			if (isRefresh) {
				maintenancePage = 1;
			}

			if (timeStamp != 0) {
				params.put("timeStamp", timeStamp);
			}

			params.put("page", maintenancePage);
			params.put("pageSize", AppConstants.reportPageSize);
			addSignParams(params);
			// The reply passes through ResponseTransformer and is bound to the view's lifecycle,
			// so the subscription ends with the view.
			mModel.getMaintenanceRecordReports(params)
					.compose(new ResponseTransformer())
					.compose(RxLifecycleUtils.bindToLifecycle(mRootView))
					.subscribe(new ErrorHandleSubscriber(errorHandler) {
						@Override
						public void onNext(Object resp) {
							BaseResponse data = (BaseResponse) resp;
							Map<String, Object> map = new HashMap<>();
							map.put("result", data.getResult());
							if (data.isSuccess()) {
								// The list is cleared only once a refresh succeeds, so a failed
								// refresh leaves the old rows on screen.
								if (isRefresh) {
									maintenanceRecords.clear();
								}
								maintenanceRecords.addAll((Collection<? extends MaintenanceRecordReportVo>) data.getData());
								maintenanceRecordAdapter.notifyDataSetChanged();
								// Only a page that brought rows advances the page; an empty page
								// (past the last one) reports no_data.
								if (((List) data.getData()).size() > 0) {
									maintenancePage++;
									map.put("msg", "has_data");
								} else {
									map.put("msg", "no_data");
								}
								mRootView.showData(map);
							} else {
								// A failed response reaches the view as an error, with the server message.
								mRootView.showError(data.getMsg());
							}
						}

						@Override
						public void onError(Throwable t) {
							// The base subscriber hands the error to the shared RxErrorHandler
							// before the view shows its message.
							super.onError(t);
							mRootView.showError(t.getMessage());
						}
					});
		} catch (Exception ex) {
			// An exception while building the request is only printed, and the view gets no
			// callback.
			ex.printStackTrace();
		}
	}

	public final void loadCostReports(HashMap<String, Object> params, boolean isRefresh) {
		// Same flow as loadMaintenanceRecords, driven by costPage and costReports.
		try {
			if (isRefresh) {
				costPage = 1;
			}

			if (timeStamp != 0) {
				params.put("timeStamp", timeStamp);
			}

			params.put("page", costPage);
			params.put("pageSize", AppConstants.reportPageSize);
			addSignParams(params);
			mModel.getCostReports(params)
					.compose(new ResponseTransformer())
					.compose(RxLifecycleUtils.bindToLifecycle(mRootView))
					.subscribe(new ErrorHandleSubscriber(errorHandler) {
						@Override
						public void onNext(Object resp) {
							BaseResponse data = (BaseResponse) resp;
							Map<String, Object> map = new HashMap<>();
							map.put("result", data.getResult());
							if (data.isSuccess()) {
								if (isRefresh) {
									costReports.clear();
								}
								costReports.addAll((Collection<? extends CostReportsVo>) data.getData());
								costReportAdapter.notifyDataSetChanged();
								if (((List) data.getData()).size() > 0) {
									costPage++;
									map.put("msg", "has_data");
								} else {
									map.put("msg", "no_data");
								}
								// Unlike the other two loaders, this one checks the view with
								// ValueUtils before every call to it, so a reply that arrives with
								// no view is dropped.
								if (!ValueUtils.isEmpty(mRootView)) {
									mRootView.showData(map);
								}
							} else {
								if (!ValueUtils.isEmpty(mRootView)) {
									// A failed response reaches the view as an error, with the server message.
									mRootView.showError(data.getMsg());
								}
							}
						}

						@Override
						public void onError(Throwable t) {
							super.onError(t);
							if (ValueUtils.isEmpty(mRootView)) {
								return;
							}
							mRootView.showError(t.getMessage());
						}
					});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public final void loadProductionReports(HashMap<String, Object> params, boolean isRefresh) {
		// Same flow again with productionPage and productionReports, and like the maintenance
		// loader it calls the view without a check.
		try {
			if (isRefresh) {
				productionPage = 1;
			}

			if (timeStamp != 0) {
				params.put("timeStamp", timeStamp);
			}

			params.put("page", productionPage);
			params.put("pageSize", AppConstants.reportPageSize);
			addSignParams(params);
			mModel.getProductionReports(params)
					.compose(new ResponseTransformer())
					.compose(RxLifecycleUtils.bindToLifecycle(mRootView))
					.subscribe(new ErrorHandleSubscriber(errorHandler) {
						@Override
						public void onNext(Object resp) {
							BaseResponse data = (BaseResponse) resp;
							Map<String, Object> map = new HashMap<>();
							map.put("result", data.getResult());
							if (data.isSuccess()) {
								if (isRefresh) {
									productionReports.clear();
								}
								productionReports.addAll((Collection<? extends ProductionReportVo>) data.getData());
								productionReportAdapter.notifyDataSetChanged();
								// If page 3 comes back empty, productionPage stays 3, so the next
								// non-refresh load asks for page 3 again and picks up rows added
								// since.
								if (((List) data.getData()).size() > 0) {
									productionPage++;
									map.put("msg", "has_data");
								} else {
									map.put("msg", "no_data");
								}
								mRootView.showData(map);
							} else {
								// A failed response reaches the view as an error, with the server message.
								mRootView.showError(data.getMsg());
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


}
