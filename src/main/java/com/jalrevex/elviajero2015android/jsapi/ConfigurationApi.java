/*
 * Exposes app configuration to JavaScript over the bridge and answers whether the device can open
 * a given URL. getInitJson sends the application id, the marketing version and the viewer version
 * under the "configurationService" path. call handles only "canOpenURL": it checks the URL with
 * ExternalIntentHandler through canUrlBeOpened. It then replies with an update carrying the
 * request's callbackId, so the JavaScript side can match the answer to its request.
 */
package com.jalrevex.elviajero2015android.jsapi;

import android.net.Uri;

import com.jalrevex.elviajero2015android.MainApplication;
import com.jalrevex.elviajero2015android.debug.log.DpsLog;
import com.jalrevex.elviajero2015android.debug.log.DpsLogCategory;
import com.jalrevex.elviajero2015android.utils.DeviceUtils;
import com.jalrevex.elviajero2015android.utils.ExternalIntentHandler;
import com.google.common.base.Strings;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Delegation implements for Configuration Javascript API
 */
public class ConfigurationApi extends JsApiService {

        // private variables
        private DeviceUtils _deviceUtils;
        /**
         * Used by canUrlBeOpened to decide whether some handler on the device accepts a URI.
         */
        private ExternalIntentHandler _externalIntentHandler;

        @Inject
        public ConfigurationApi(DeviceUtils deviceUtils, ExternalIntentHandler externalIntentHandler) {
                _deviceUtils = deviceUtils;
                _externalIntentHandler = externalIntentHandler;
        }

        /**
         * Getter for the name
         * @return String
         */
        @Override
        public String getName() {
                return "configurationService";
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
                        update.put("applicationID", _deviceUtils.getApplicationId());
                        update.put("applicationVersion", _deviceUtils.getMarketingVersion());
                        // VIEWER_VERSION is sent through toString, so JavaScript receives it as a
                        // string.
                        update.put("adobeApplicationVersion", MainApplication.VIEWER_VERSION.toString());
                        initializationJson.put("update", update);
                }
                catch (JSONException e) {
                        DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
                        // A failure yields null rather than a partly filled object.
                        initializationJson = null;
                }

                return initializationJson;
        }

        /**
         * Delegate method to call methods on native from javascript
         * @param action
         */
        @Override
        protected void call(JsApiAction action) {
                try {
                        String methodName = action.data.getString("method");

                        if (methodName.equals("canOpenURL")) {
                                // Both keys are read with getString, so a missing url or
                                // callbackId throws and is only logged by the catch.
                                String url = action.data.getString("url");
                                String callbackId = action.data.getString("callbackId");
                                // If either url or callbackId is empty, no reply is sent at all,
                                // so the JavaScript caller gets no answer.
                                if( !Strings.isNullOrEmpty(url) && !Strings.isNullOrEmpty(callbackId)) {
                                        // The reply has no "path", only an "update" holding the
                                        // callbackId and the boolean answer.
                                        JSONObject initializationJson = new JSONObject();
                                        JSONObject update = new JSONObject();

                                        update.put("callbackId", callbackId);
                                        update.put("urlCanBeOpened", canUrlBeOpened(url));
                                        initializationJson.put("update", update);

                                        sendUpdate(initializationJson);
                                }
                        }
                        else {
                                DpsLog.w(DpsLogCategory.JS_BRIDGE, "Warning: the method received from javascript is not supported by native viewer");
                        }
                }
                catch (JSONException e) {
                        DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Method not found on call action");
                }
        }

        /**
         * Parses the string with Uri.parse and asks ExternalIntentHandler whether it can handle
         * it. Any exception, from parsing or from the handler, leaves the answer false.
         */
        private boolean canUrlBeOpened(String url) {
                boolean resp = false;
                try {
                        Uri data = Uri.parse(url);
                        resp = _externalIntentHandler.canHandleUri(data);
                }
                // If something fails it can't be opened (returns false)
                catch (Exception e) {
                }

                return resp;
        }
}
