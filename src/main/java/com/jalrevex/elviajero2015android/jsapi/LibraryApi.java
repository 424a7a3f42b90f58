/*
 * Exposes the library's folios to the script API as folioMap under libraryService. On activation
 * it subscribes to the model's add and remove signals and to the signals of each existing folio,
 * and its init JSON lists every folio. Afterwards, added folios are sent as an add array and
 * removed ones as a remove array of ids. Per-folio changes reach the script through
 * sendFolioUpdate, addressed to that folio's entry. init creates the handlers, so it must run
 * before they are attached to signals.
 */
package com.jalrevex.elviajero2015android.jsapi;

import com.jalrevex.elviajero2015android.debug.log.DpsLog;
import com.jalrevex.elviajero2015android.debug.log.DpsLogCategory;
import com.jalrevex.elviajero2015android.library.model.LibraryModel;
import com.jalrevex.elviajero2015android.model.Folio;
import com.jalrevex.elviajero2015android.signal.Signal;
import com.jalrevex.elviajero2015android.signal.collection.SignalingMap;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class LibraryApi extends FolioApiService
{
    private LibraryModel _libraryModel = null;
    private Signal.Handler<List<Folio>> _folioRemovedHandler = null;
    private Signal.Handler<List<Folio>> _folioAddedHandler = null;

    @Inject
    LibraryApi( LibraryModel libraryModel )
    {
        _libraryModel = libraryModel;
    }

    @Override
    protected void init()
    {
        // The base init runs first; the handlers are then created so that onActivate can register
        // them right after calling init.
        super.init();

        _folioAddedHandler = new Signal.Handler<List<Folio>>()
        {
            @Override
            public void onDispatch(List<Folio> folios)
            {
                onFolioAdded( folios );
            }
        };

        _folioRemovedHandler = new Signal.Handler<List<Folio>>()
        {
            @Override
            public void onDispatch(List<Folio> folios)
            {
                onFolioRemoved( folios );
            }
        };
    }

    @Override
    public String getName()
    {
        return "libraryService";
    }

    @Override
    public JSONObject onActivate()
    {
        init();

        final SignalingMap<String, Folio> mapFolios = _libraryModel.getFolios();
        // A null folio map leaves nothing observed.
        if(mapFolios != null)
        {
            mapFolios.getAddSignal().add( _folioAddedHandler );
            mapFolios.getRemoveSignal().add( _folioRemovedHandler );
            for(Folio folio : mapFolios.values())
            {
                addFolioSignals( folio );
            }
        }

        return super.onActivate();
    }

    @Override
    protected JSONObject getInitJson()
    {
        JSONObject json = null;

        try
        {
            json = new JSONObject();
            // The result looks like {"path":"libraryService","update":{"folioMap":[...]}}; a null
            // model map still gives an empty folioMap array.
            json.put( "path", getName() );

            final JSONObject data = new JSONObject();
            final JSONArray jFolios = new JSONArray();

            final SignalingMap<String, Folio> libraryFolios = _libraryModel.getFolios();
            final Map<String, Folio> mapFolios = libraryFolios != null ? libraryFolios.clone() : null;
            if(mapFolios != null)
            {
                for(Folio folio : mapFolios.values())
                {
                    jFolios.put( getFolioJson( folio ) );
                }
            }

            data.put( "folioMap", jFolios );
            json.put( "update", data );
        }
        catch(JSONException e)
        {
            DpsLog.e( DpsLogCategory.JS_BRIDGE, e );
            // On a serialization failure this returns null, which initializeServices leaves out of
            // the _initialize batch.
            json = null;
        }

        return json;
    }

    @Override
    protected void sendFolioUpdate(JSONObject update, Folio folio) throws JSONException
    {
        final JSONObject json = new JSONObject();
        json.put("update", update);
        // For example, folio id abc gives folioMap['abc'], which sendUpdate widens to
        // libraryService.folioMap['abc'].
        final String path = "folioMap['" + folio.getId() + "']";
        sendUpdate( json, path);
    }

    private void sendFolioMapUpdate(JSONObject update) throws JSONException
    {
        sendUpdate( update, "folioMap" );
    }

    private void onFolioAdded( List<Folio> folios )
    {
        try
        {
            final JSONObject update = new JSONObject();

            final JSONArray addedFolios = new JSONArray();
            for(Folio folio : folios)
            {
                // Each new folio's change signals are hooked before it is serialized, so later
                // changes to it are forwarded.
                addFolioSignals( folio );
                addedFolios.put( getFolioJson( folio ) );
            }

            // Sent to libraryService.folioMap as {"add":[...]}; an empty list still sends an empty
            // add array.
            update.put("add", addedFolios);
            sendFolioMapUpdate( update );
        }
        catch(JSONException e)
        {
            DpsLog.e( DpsLogCategory.JS_BRIDGE, e );
        }
    }

    private void onFolioRemoved( List<Folio> folios )
    {
        try
        {
            final JSONObject update = new JSONObject();
            final JSONArray removedFolios = new JSONArray();

            for(Folio folio : folios)
            {
                // Removed folios stop forwarding changes, and only their ids are sent, as
                // {"remove":[ids]}.
                removeFolioSignals( folio );
                Object key = folio.getId();
                removedFolios.put( key );
            }

            update.put("remove", removedFolios);
            sendFolioMapUpdate( update );
        }
        catch(JSONException e)
        {
            DpsLog.e( DpsLogCategory.JS_BRIDGE, e );
        }
    }
}
