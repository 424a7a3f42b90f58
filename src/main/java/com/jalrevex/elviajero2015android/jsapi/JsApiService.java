/*
 * Base for a named native service exposed to the script API. activate records the calling mediator
 * and returns the JSON sent to the script at initialization; it runs the onActivate hook only on
 * the first activation and plain getInitJson after that. processAction dispatches add and call
 * actions to overridable hooks that do nothing by default. sendUpdate prefixes the path with the
 * service name and broadcasts the update to every mediator that has activated the service.
 */
package com.jalrevex.elviajero2015android.jsapi;

import com.jalrevex.elviajero2015android.debug.log.DpsLog;
import com.jalrevex.elviajero2015android.debug.log.DpsLogCategory;
import com.google.common.base.Strings;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

public abstract class JsApiService
{
    protected boolean _active = false;
    /**
     * CopyOnWriteArraySet lets sendUpdate iterate while another mediator is being added, and a
     * mediator that activates twice is stored once.
     */
    protected Set<JsApiMediator> _mediators = new CopyOnWriteArraySet<JsApiMediator>();

    public abstract String getName();

    public JSONObject onActivate()
    {
        return getInitJson();
    }

    public JSONObject activate(JsApiMediator jsApiMediator)
    {
        JSONObject json = null;

        //Record the activating mediator
        _mediators.add(jsApiMediator);

        if( !_active )
        {
            _active = true;
            json = onActivate();
        }
        else
        {
            json = getInitJson();
        }
        return json;
    }

    public void processAction( JsApiAction action)
    {
        if( action.action.equals("add") )
        {
            add(action);
        }
        else if( action.action.equals("call") )
        {
            call(action);
        }
        else
        {
            DpsLog.w( DpsLogCategory.JS_BRIDGE, "Unknown JS action: %s", action.action );
        }
    }

    protected abstract JSONObject getInitJson();

    protected void add( JsApiAction action)
    {
    }

    protected void call( JsApiAction action)
    {
    }

    protected void sendUpdate(JSONObject update)
    {
        sendUpdate( update, null );
    }

    protected void sendUpdate(JSONObject update, String path)
    {
        // Updates issued before the first activation are dropped.
        if( _active )
        {
            String name = getName();
            // For example, name libraryService with path folioMap gives libraryService.folioMap; a
            // null or empty path targets the service root.
            final String updatePath =  !Strings.isNullOrEmpty( path ) ? name + "." + path : name;

            for(JsApiMediator jsApiMediator : _mediators)
            {
                jsApiMediator.sendJsonUpdate( update, updatePath );
            }
        }
    }

}
