/*
 * Holds process-wide state behind static getters: the Dagger object graph, the application
 * instance, its context and the current activity. onCreate stores the context and instance before
 * init builds the graph from getModules and runs the viewer upgrade, so these getters already work
 * during the upgrade. Every static getter returns null until onCreate has run.
 */
package com.jalrevex.elviajero2015android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.jalrevex.elviajero2015android.debug.log.DpsLog;
import com.jalrevex.elviajero2015android.debug.log.DpsLogCategory;
import com.jalrevex.elviajero2015android.persistence.UpgradeHelper;
import com.jalrevex.elviajero2015android.utils.Version;

import dagger.ObjectGraph;

import java.util.Arrays;
import java.util.List;

public class MainApplication extends Application {
	public static final Version VIEWER_VERSION;
	
	public static final Version MINIMUM_PARSEABLE_FORMAT_VERSION;
	
	private static MainApplication _application;
	/**
	 * Changed only by setCurrentActivity, and nothing in this class clears it, so it holds the
	 * last activity passed in, which may be null.
	 */
	private static Activity _currentActivity;
	private static Context _context;
    private ObjectGraph _graph;
    static {
    	VIEWER_VERSION = new Version(32, 5, 6);
    	MINIMUM_PARSEABLE_FORMAT_VERSION = new Version(1, 7);    	
    }
    
	@Override 
	public void onCreate() {
        _context = getApplicationContext(); 
        _application = this;
        init();
		super.onCreate();
	}
	
	protected void init() {	
        // Build the object graph using the application module
		_graph = ObjectGraph.create(getModules().toArray());
        // Must follow graph creation, since it fills static injection points from _graph.
        _graph.injectStatics();
		
		// Upgrade the viewer if necessary.
		getApplicationGraph().get(UpgradeHelper.class).upgradeViewer();
	}
	
	/**
	 * A subclass can override this to change the modules that init builds the graph from.
	 */
	protected List<Object> getModules() {
        return Arrays.<Object>asList(new ApplicationModule(this)); 		
	}

	public static Context getAppContext() {
		return _context;
	}
    
    public static Activity getCurrentActivity() {
    	return _currentActivity;
    }
    
    public static void setCurrentActivity(Activity activity) {
    	DpsLog.d(DpsLogCategory.ACTIVITY, "MainApplication.setCurrentActivity(): %s", activity);
    	_currentActivity = activity;
    }
    
    public static MainApplication getApplication() {
    	return _application;
    }
    
    public static String getResourceString(int resId) {
		return MainApplication.getAppContext().getResources().getString(resId);
    }
    
    public ObjectGraph getApplicationGraph() {
    	return _graph;
    }
}
