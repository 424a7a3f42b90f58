/*
 * Exposes the folio currently open in the reader to the script API as currentFolio under
 * readingService. On first activation it watches the current folio's own signals and the view
 * model's current-folio-changed signal. When the folio changes, it moves the folio signals from
 * the old folio to the new one and pushes the new folio's full JSON. Per-folio changes from the
 * base class go to the same currentFolio path.
 */
package com.jalrevex.elviajero2015android.jsapi;

import com.jalrevex.elviajero2015android.debug.log.DpsLog;
import com.jalrevex.elviajero2015android.debug.log.DpsLogCategory;
import com.jalrevex.elviajero2015android.folioview.model.FolioViewModel;
import com.jalrevex.elviajero2015android.model.Folio;
import com.jalrevex.elviajero2015android.signal.ChangeSignalMessage;
import com.jalrevex.elviajero2015android.signal.Signal;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class ReadingApi extends FolioApiService
{
    private FolioViewModel _folioViewModel;
    private Signal.Handler<ChangeSignalMessage<Folio>> _currentFolioChanged = null;

    @Inject
    public ReadingApi(FolioViewModel folioViewModel)
    {
        _folioViewModel = folioViewModel;
    }

    @Override
    public String getName()
    {
        return "readingService";
    }

    @Override
    public JSONObject onActivate()
    {
        init();

        // Watches the folio open at activation time; later switches are tracked by the handler
        // registered on the next line.
        addFolioSignals(getCurrentFolio());
        _folioViewModel.getCurrentFolioChangedSignal().add( _currentFolioChanged );
        return super.onActivate();
    }

    @Override
    protected void sendFolioUpdate(JSONObject update, Folio folio) throws JSONException
    {
        final JSONObject json = new JSONObject();
        json.put("update", update);
        // The folio argument is not used: every change targets readingService.currentFolio,
        // because only one folio is watched at a time.
        sendUpdate( json, "currentFolio" );
    }

    @Override
    protected void init()
    {
        super.init();

        this._currentFolioChanged = new Signal.Handler< ChangeSignalMessage<Folio> >()
        {
            @Override
            public void onDispatch(ChangeSignalMessage<Folio> message)
            {
                onCurrentFolioChanged( message.getOldValue(), message.getNewValue() );
            }
        };
    }

    @Override
    protected JSONObject getInitJson()
    {
        JSONObject json;
        try
        {
            json = getFolioUpdateJson( getCurrentFolio() );
        }
        catch(JSONException e)
        {
            DpsLog.e( DpsLogCategory.JS_BRIDGE, e );
            json = null;
        }
        return json;
    }

    private Folio getCurrentFolio()
    {
        return _folioViewModel.getCurrentFolio();
    }

    private void onCurrentFolioChanged(Folio oldValue, Folio newValue)
    {
        // The old folio's signals are dropped before the new folio's are added, so changes to a
        // folio that is no longer current stop being forwarded.
        removeFolioSignals( oldValue );
        // When the new value is null, no update is sent and the script keeps the last folio JSON
        // it received.
        if( newValue != null )
        {
            addFolioSignals( newValue );

            try
            {
                sendUpdate( getFolioUpdateJson( newValue ));
            }
            catch(JSONException e)
            {
                DpsLog.e( DpsLogCategory.JS_BRIDGE, e );
            }
        }
    }

    private JSONObject getFolioUpdateJson(Folio folio) throws JSONException
    {
        JSONObject json = new JSONObject();
        // Yields {"path":"readingService","update":{"currentFolio":{...}}}. It serves both as the
        // init JSON and, through sendUpdate without a path, as a root-level update whose path is
        // rewritten to the same value.
        json.put( "path", getName() );
        JSONObject data = new JSONObject();
        data.put("currentFolio", getFolioJson( folio ) );

        json.put( "update", data );
        return json;
    }
}
