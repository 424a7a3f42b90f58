package com.jalrevex.elviajero2015android.jsapi;

import android.app.Activity;

import com.jalrevex.elviajero2015android.LibraryActivity;
import com.jalrevex.elviajero2015android.MainApplication;
import com.jalrevex.elviajero2015android.auth.AuthenticationProvider;
import com.jalrevex.elviajero2015android.debug.log.DpsLog;
import com.jalrevex.elviajero2015android.debug.log.DpsLogCategory;
import com.jalrevex.elviajero2015android.entitlement.EntitlementService;
import com.jalrevex.elviajero2015android.signal.Signal;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Delegation implements for Authentication Javascript API
 */
@Singleton
public class AuthenticationApi extends JsApiService {

        /**
         * Both handlers are created in onActivate and stay null until then. The token handler
         * stays null when the provider is not an EntitlementService.
         */
        private Signal.Handler<Boolean> _authenticationChangedHandler = null;
        private Signal.Handler<String> _tokenChangedHandler = null;

        // private variables
        private AuthenticationProvider _authenticationProvider;

        /**
         * Constructor
         * @param authenticationProvider
         */
        @Inject
        AuthenticationApi(AuthenticationProvider authenticationProvider) {
                _authenticationProvider = authenticationProvider;
        }

        /**
         * Getter for the name
         * @return String
         */
        @Override
        public String getName() {
                return "authenticationService";
        }

        /**
         * Listeners are registered before super.onActivate() runs. Each listener sends updates
         * with a null path, so no "path" key is included.
         */
        @Override
        public JSONObject onActivate() {
                _authenticationChangedHandler = new Signal.Handler<Boolean>(){

                        @Override
                        public void onDispatch(Boolean v) {
                                try {
                                        // v is the new authentication state. The update includes
                                        // isUserAuthenticated, userName and token.
                                        sendUpdate(getUpdateJson(null, v));
                                }
                                catch (JSONException e) {
                                        DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
                                }
                        }
                };
                _authenticationProvider.getAuthenticationChangedSignal()
                                .add(_authenticationChangedHandler);

                // Only an EntitlementService exposes a token. For any other provider there is no
                // token signal, and "token" is always "".
                if( _authenticationProvider instanceof EntitlementService) {
                        _tokenChangedHandler = new Signal.Handler<String>(){

                                @Override
                                public void onDispatch(String v) {
                                        try {
                                                // With a null state, the token-only update leaves
                                                // out isUserAuthenticated and userName.
                                                sendUpdate(getTokenUpdateJson(null));
                                        }
                                        catch (JSONException e) {
                                                DpsLog.e(DpsLogCategory.JS_BRIDGE,
                                                                e);
                                        }
                                }
                        };
                        ((EntitlementService) _authenticationProvider)
                                        .getTokenChangedSignal().add(_tokenChangedHandler);
                }
                return super.onActivate();
        }

        /**
         * Getter for the initial JSON object
         * @return JSONObject
         */
        @Override
        protected JSONObject getInitJson() {
                // The init JSON is the only update that carries the path. It is null if building
                // it fails.
                JSONObject initJson = null;
                try {
                        initJson = getUpdateJson(getName(), _authenticationProvider.isAuthenticated());
                }
                catch (JSONException e) {
                        DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
                }

                return initJson;
        }

        /**
         * Delegate method to call methods on native from javascript
         * @param action
         */
        @Override
        protected void call(JsApiAction action) {
                try {
                        String method = action.data.getString("method");
                        // displaySignIn is ignored when the user is already authenticated. Any
                        // other method name is ignored without a log entry.
                        if (method.equals("displaySignIn") && !_authenticationProvider.isAuthenticated()) {
                                Activity activity = MainApplication.getCurrentActivity();
                                // The sign-in screen is shown only when the current activity is a
                                // LibraryActivity. Otherwise nothing happens.
                                if( activity instanceof LibraryActivity) {
                                        final LibraryActivity currentActivity = (LibraryActivity) activity;
                                        // showAuthentication is posted to the UI thread so it runs
                                        // there, whatever thread delivers the call.
                                        currentActivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                        currentActivity.showAuthentication();
                                                }
                                        });
                                }
                        }
                }
                catch (JSONException e) {
                        DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Method not found on call action");
                }
        }

        /** Creates a JSONObject to send as an update with the current token as data
         * @param path - Name to be set as the path. Necessary in only one of the updates
         * @return - A new JSONObject with an update to send
         * @throws JSONException
         */
        private JSONObject getTokenUpdateJson(String path) throws JSONException {
                return getUpdateJson(path, null);
        }

        /** Creates a JSONObject to send as an update with the current authentication state and token as data
         * @param path - Name to be set as the path. Necessary in only one of the updates
         * @param isAuthenticated True if the user is authenticated, false if not, null to send only the token
         * @return - A new JSONObject with an update to send
         * @throws JSONException
         */
        private JSONObject getUpdateJson(String path, Boolean isAuthenticated) throws JSONException {
                // Example for the init call:
                // {"path":"authenticationService","update":{"isUserAuthenticated":true,"userName":"bob","token":"abc"}}.
                // When path is null, put removes the key, so "path" is absent.
                JSONObject initializationJson = new JSONObject();
                JSONObject updateJson = new JSONObject();
                String token = null;
                String userName = null;

                if( _authenticationProvider instanceof EntitlementService) {
                        EntitlementService service = (EntitlementService) _authenticationProvider;
                        token = service.getToken();
                        userName = service.getUserName();
                }
                // Add values to JSONObject (path and data for the update event)
                initializationJson.put("path", path);
                // A null isAuthenticated means a token-only update.
                if( isAuthenticated != null) {
                        updateJson.put("isUserAuthenticated", isAuthenticated);
                        // userName is "" when the provider is not an EntitlementService or returns
                        // null.
                        updateJson.put("userName", userName == null ? "" : userName);
                }
                // by default put empty string in the token
                updateJson.put("token", token == null ? "" : token);
                initializationJson.put("update", updateJson);

                return initializationJson;
        }
}
