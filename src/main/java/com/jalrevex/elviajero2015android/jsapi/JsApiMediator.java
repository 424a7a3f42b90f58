/*
 * Two-way bridge between a WebView's JavaScript and a set of named native services. Script calls
 * out() with one JSON event object or an array of them. processJson then stores the bridge's
 * global location on BridgeInitialized, stores the API version and id and activates the registered
 * services on the subclass's ready event, and routes each entry of the subclass's actions event to
 * the service keyed by its destination. Outgoing data goes through sendToBridge, which loads a
 * javascript: URL calling input on the recorded bridge object on the UI thread. Sends therefore
 * rely on the location and version stored by those two events.
 */
package com.jalrevex.elviajero2015android.jsapi;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.jalrevex.elviajero2015android.MainApplication;
import com.jalrevex.elviajero2015android.debug.log.DpsLog;
import com.jalrevex.elviajero2015android.debug.log.DpsLogCategory;
import com.jalrevex.elviajero2015android.utils.Version;
import com.jalrevex.elviajero2015android.utils.concurrent.ThreadUtils;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsApiMediator
{
    // Chunk size for sending large messages to the JavaScript API.
    public static int MESSAGE_CHUNK_SIZE = 1024*1024;

    @Inject
    ThreadUtils _threadUtils;

    /**
     * Services keyed by their getName(). LinkedHashMap keeps insertion order, and that is the
     * order in which initializeServices activates them and collects their init commands.
     */
    protected Map<String, JsApiService> _services = new LinkedHashMap<String, JsApiService>();

    private String _bridgeLocation = null;
    private Version _apiVersion = null;
    private String _apiId = null;
    /**
     * Lazily computed by canSendPartialInput; null means not yet computed.
     */
    private Boolean _canSendPartialInput = null;

    private WebView _webView = null;

    public JsApiMediator(WebView webView)
    {
        _webView = webView;
        // Field injection happens inside this constructor, so _threadUtils and any subclass
        // @Inject fields are already set when a subclass constructor body runs.
        MainApplication.getApplication().getApplicationGraph().inject( this );
    }

    /**
     * Invoked from JavaScript on a WebView binder thread rather than the UI thread.
     */
    @JavascriptInterface
    public void out(String data)
    {
        try
        {
            // nextValue yields a JSONArray for a batch of events or a JSONObject for a single
            // event; any other top-level value, such as a string or number, is ignored without
            // logging.
            Object jsonData = new JSONTokener(data).nextValue();

            if(jsonData instanceof JSONArray)
            {
                JSONArray eventsArr = (JSONArray) jsonData;
                int eventsCount = eventsArr.length();
                for(int i = 0; i < eventsCount; ++i)
                {
                    JSONObject eventJson = eventsArr.getJSONObject(i);
                    processJson(eventJson);
                }
            }
            else if( jsonData instanceof JSONObject)
            {
                JSONObject jsonObj = (JSONObject) jsonData;
                processJson(jsonObj);
            }
        }
        catch(JSONException e)
        {
            DpsLog.e( DpsLogCategory.JS_BRIDGE, "Can't parse JSON data from bridge: %s", data );
        }
    }

    public void sendJsonUpdate( JSONObject json, String path )
    {
        try
        {
            // Adds path to the caller's own object, then wraps it in a one-element array so the
            // script receives an array, as it does for _initialize.
            json.put( "path", path );
            JSONArray updateArr = new JSONArray();
            updateArr.put( json );
            sendToBridge( updateArr, "_update" );
        }
        catch(JSONException e)
        {
            DpsLog.e( DpsLogCategory.JS_BRIDGE, e );
        }
    }

    /**
     * Subclasses override this and the next method to name the events that mark the script API as
     * ready and carry its actions.
     */
    protected String getJsApiReadyEventType()
    {
        return "";
    }

    protected String getJsApiActionsEventType()
    {
        return "";
    }

    private void initializeServices()
    {
        JSONArray initializationCommands = new JSONArray();
        // Every registered service is activated, including services already active for another
        // mediator. Null results are skipped, and the rest go out together in one _initialize
        // batch.
        for(JsApiService service : _services.values())
        {
            JSONObject jsonObj = service.activate(this);
            if(jsonObj != null)
            {
                initializationCommands.put( jsonObj );
            }
        }
        sendToBridge( initializationCommands, "_initialize" );
    }

    private void processJson(JSONObject json) throws JSONException
    {
        // Each entry must carry event.type; a missing key throws JSONException, which out() logs.
        JSONObject eventJson = json.getJSONObject("event");
        String eventType = eventJson.getString("type");

        if( eventType.equals( "BridgeInitialized" ) )
        {
            // This value becomes the call target in sendToBridge.
            _bridgeLocation = eventJson.getString( "bridgeLocation" );
        }
        else if( eventType.equals( getJsApiReadyEventType() ) )
        {
            _apiVersion = Version.fromString( eventJson.getString( "version" ) );
            _apiId = eventJson.getString( "id" );
            DpsLog.v( DpsLogCategory.JS_BRIDGE, "%s: version: %s id: %s", getJsApiReadyEventType(), _apiVersion, _apiId );
            initializeServices();
        }
        else if( eventType.equals( getJsApiActionsEventType() ) )
        {
            JSONArray actions = eventJson.getJSONArray( "actions" );
            int actionCount = actions.length();

            for(int i = 0; i < actionCount; ++i)
            {
                JSONObject actionJson = actions.getJSONObject( i );
                JsApiAction action = new JsApiAction( actionJson );
                // Actions for a destination with no registered service are dropped without
                // logging.
                if(_services.containsKey( action.getDestination() ))
                {
                    _services.get( action.getDestination() ).processAction( action );
                }
            }
        }
    }


    private boolean canSendPartialInput()
    {
        if(_canSendPartialInput == null)
        {
            // True only for API versions strictly above 1.0: for example, 1.0 gives false and 1.1
            // gives true. The result is cached for the mediator's lifetime.
            _canSendPartialInput = _apiVersion.compareTo( new Version( 1, 0 ) ) > 0;
        }
        return _canSendPartialInput;
    }

    private void sendToBridge(JSONArray json, String method)
    {
        final String messageString = json.toString();
        if(canSendPartialInput() && messageString.length() > MESSAGE_CHUNK_SIZE)
        {
            // Large messages are still sent whole below.
        }
        // loadUrl has to run on the UI thread, while this method may be reached from out() on a
        // binder thread or from service signal handlers.
        _threadUtils.runOnUiThread( new Runnable() {
            @Override
            public void run()
            {
                // Builds javascript:<bridgeLocation>.input(<json>,'<method>'), with the JSON text
                // inlined as a script literal and the method name quoted.
                _webView.loadUrl( String.format( Locale.US, "javascript:%s.input(%s,'%s')", _bridgeLocation, messageString, method ) );
            }
        } );
    }

    /**
     * Id taken from the ready event; null until that event arrives.
     */
    public String getId()
    {
        return _apiId;
    }
}
