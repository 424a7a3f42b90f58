/*
 * Exposes device and network facts to JavaScript over the bridge. getInitJson sends one snapshot
 * under the "deviceService" path: device id, OS string, device name, whether purchasing is
 * available, online state and network type. onActivate then subscribes to the NetworkUtils
 * network-changed signal. Each later change then pushes a fresh isOnline and networkType update to
 * JavaScript.
 */
package com.jalrevex.elviajero2015android.jsapi;

import android.net.NetworkInfo;
import android.os.Build;

import com.jalrevex.elviajero2015android.debug.log.DpsLog;
import com.jalrevex.elviajero2015android.debug.log.DpsLogCategory;
import com.jalrevex.elviajero2015android.purchasing.PurchasingServiceFactory;
import com.jalrevex.elviajero2015android.signal.Signal;
import com.jalrevex.elviajero2015android.utils.DeviceUtils;
import com.jalrevex.elviajero2015android.utils.NetworkType;
import com.jalrevex.elviajero2015android.utils.NetworkUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * Delegation implements for Device Javascript API
 *
 */
@Singleton
public class DeviceApi extends JsApiService {
        /**
         * Holds the handler that onActivate registers on the network-changed signal.
         */
        private Signal.Handler<NetworkInfo> _networkChangeHandler = null;

        // private variables
        DeviceUtils _deviceUtils;
        NetworkUtils _networkUtils;
        PurchasingServiceFactory _purchasingServiceFactory;

        @Inject
        DeviceApi(DeviceUtils deviceUtils, NetworkUtils networkUtils,
                        PurchasingServiceFactory purchasingServiceFactory) {
                _deviceUtils = deviceUtils;
                _networkUtils = networkUtils;
                _purchasingServiceFactory = purchasingServiceFactory;
        }

        /**
         * Getter for the name
         * @return String
         */
        @Override
        public String getName() {
                return "deviceService";
        }

        /**
         * Getter for the initial JSON object
         * @return JSONObject
         */
        @Override
        protected JSONObject getInitJson() {
                JSONObject initializationJson = null;
                try {
                        initializationJson = new JSONObject();
                        JSONObject update = new JSONObject();

                        // Add values to JSONObject (path and data for the update event)
                        initializationJson.put("path", getName());
                        update.put("deviceId", _deviceUtils.getDeviceId());
                        update.put("os", "Android " + Build.VERSION.RELEASE);
                        update.put("deviceName", _deviceUtils.getDeviceName());
                        // Purchasing counts as enabled only when the factory returns a non-null
                        // service.
                        update.put("isPurchasingEnabled", _purchasingServiceFactory.getPurchasingService() != null);
                        update.put("isOnline", _networkUtils.isOnline());
                        update.put("networkType", NetworkType.getNetworkType(_networkUtils.getNetworkInfo()).toString());
                        // The device id is sent a second time under the visitor-id key.
                        update.put("omnitureVisitorId", _deviceUtils.getDeviceId());
                        initializationJson.put("update", update);
                }
                catch (JSONException e) {
                        DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
                        // Any JSONException drops the whole snapshot and returns null.
                        initializationJson = null;
                }

                return initializationJson;
        }

        @Override
        public JSONObject onActivate() {
                // Runs on each network change and rebuilds the update from the NetworkInfo it
                // receives, not from NetworkUtils.
                _networkChangeHandler = new Signal.Handler<NetworkInfo>(){

                        @Override
                        public void onDispatch(NetworkInfo info) {
                                // Create the basic json event
                                JSONObject initializationJson = new JSONObject();
                                // Change updates carry no "path", only the "update" object.
                                JSONObject update = new JSONObject();
                                // Check network state
                                boolean isOnline = (info != null) && info.isConnected();
                                try {
                                        // A null NetworkInfo or a disconnected network counts as
                                        // offline, and the type is then reported as UNKNOWN
                                        // instead of being derived from info.
                                        String networkType = isOnline ? NetworkType.getNetworkType(info).toString() : NetworkType.UNKNOWN.toString();
                                        update.put("networkType", networkType);
                                        update.put("isOnline", isOnline);
                                        // Update top level update json event
                                        initializationJson.put("update", update);
                                }
                                catch (JSONException e) {
                                        // The update is still sent after this log, possibly
                                        // without its "update" key.
                                        DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
                                }
                                // Send the event to javascript
                                sendUpdate(initializationJson);
                        }
                };

                _networkUtils.getNetworkChangedSignal().add(_networkChangeHandler);

                // The handler is added before delegating to JsApiService.onActivate, whose return
                // value is passed through unchanged.
                return super.onActivate();
        }
}
