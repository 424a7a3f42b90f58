package com.jalrevex.elviajero2015android;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.jalrevex.elviajero2015android.auth.AuthProgressDialogFactory;
import com.jalrevex.elviajero2015android.auth.AuthenticationFragment;
import com.jalrevex.elviajero2015android.auth.AuthenticationHandlerFactory;
import com.jalrevex.elviajero2015android.auth.ISignInHandler;
import com.jalrevex.elviajero2015android.configuration.SettingsService;
import com.jalrevex.elviajero2015android.debug.log.DpsLog;
import com.jalrevex.elviajero2015android.debug.log.DpsLogCategory;
import com.jalrevex.elviajero2015android.library.model.LibraryModel;
import com.jalrevex.elviajero2015android.library.operation.SignIn;
import com.jalrevex.elviajero2015android.purchasing.PurchasingActivity;
import com.jalrevex.elviajero2015android.signal.Signal;
import com.jalrevex.elviajero2015android.utils.AssetUtils;
import com.jalrevex.elviajero2015android.utils.DeviceUtils;
import com.jalrevex.elviajero2015android.utils.ExternalIntentHandler;
import com.jalrevex.elviajero2015android.utils.NetworkUtils;

import javax.inject.Inject;

/**
 * The activity hosting the library. The list of available publications is shown
 * by the library fragment, which is either the HTML library or the native library. 
 */
public class LibraryActivity extends PurchasingActivity implements ISignInHandler {
	@Inject AssetUtils _assetUtils;
	@Inject AuthProgressDialogFactory _authProgressDialogFactory;
	@Inject AuthenticationHandlerFactory _authenticationHandlerFactory;
	@Inject DeviceUtils _deviceUtils;
	@Inject ExternalIntentHandler _externalIntentHandler;
	@Inject LibraryModel _libraryModel;
	@Inject NetworkUtils _networkUtils;
	@Inject SettingsService _settingsService;
	
	/**
	 * Fields are injected at construction, so _deviceUtils and _assetUtils are ready when onCreate
	 * uses them.
	 */
	public LibraryActivity() {
		MainApplication.getApplication().getApplicationGraph().inject(this);
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// When launched in a new task, this activity must be the root of its task; otherwise finish.
    	if (!isTaskRoot() && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) == Intent.FLAG_ACTIVITY_NEW_TASK) {
    		DpsLog.w(DpsLogCategory.ACTIVITY, "FolioActivity should only launch as the root activity. Finishing.");
    		finish();
    		// Returning right after finish() skips orientation, layout and fragment setup for this
    		// discarded instance.
    		return;
    	}
    	
		_deviceUtils.setOrientationFromManifestLock(this);
		
        super.setContentView(2130903043);
        
    	FragmentTransaction ft = getFragmentManager().beginTransaction();
    	
    	// Find our library fragment. See if we recreated it from memory after an
    	// orientation change.
    	String tag = "libraryFragmentTag";
    	Fragment f = getFragmentManager().findFragmentByTag(tag);
    	
    	// The fragment type is chosen only here. A fragment recovered by tag keeps its type even
    	// if HTML library availability has changed since.
    	if (f == null) {
    		// No library fragment exists, so make a new one.
    		// The type that will be created is based on whether HTML libraries are supported
			if (isHTMLLibraryEnabled()) {
				f = new HtmlLibraryFragment();
			}
			else {
				f = new NativeLibraryFragment();
			}
    	}

		// The tag must equal the literal that signIn() looks up, or sign-in falls back to the
		// library model.
		ft.replace(2131099663, f, tag);
		ft.commit();

		_libraryModel.update();
    }
    
    public void showAuthentication() {
    	// The tag check prevents a second dialog. executePendingTransactions makes the new dialog
    	// findable by tag at once, so an immediate second call does not show another.
    	if (getFragmentManager().findFragmentByTag("authDialog") == null) {
    		AuthenticationFragment newFragment = new AuthenticationFragment();
    		
    		// Show the dialog
    		newFragment.show(getFragmentManager(), "authDialog");
    		
    		// Apply the dialog transaction immediately
            getFragmentManager().executePendingTransactions();
    	}
    }
    
    /**
     * Native alerts are disabled exactly when the HTML library is in use.
     */
    public boolean shouldDisableNativeAlert() {
    	return isHTMLLibraryEnabled();
    }
    
    /**
     * Helper method to figure out if the library should be a GridView powered by
     * native code, or rely on an HTML 5 based approach
     */
    private boolean isHTMLLibraryEnabled() {
		return _assetUtils.isHtmlLibraryAvailable();
    }
 
    /**
     * A null result means no sign-in could start yet. A retry with the same credentials is then
     * queued for when the current state-changing operation is removed.
     */
    @Override
    public SignIn signIn(final String username, final String password) {
    	Fragment fragment = getFragmentManager().findFragmentByTag("libraryFragmentTag");
    	SignIn signIn = null;
    	
    	// Library fragments implementing ISignInHandler handle the sign in themselves.
		if (fragment instanceof ISignInHandler) {
	    	signIn = ((ISignInHandler)fragment).signIn(username, password);
		}
		else {
			// Otherwise handle sign in locally
	    	signIn = _libraryModel.signIn(username, password);
		}
		
		// If our sign in operation is null, wait for the current operation to clear and try again.
		if(signIn == null){
			// addOnce fires for one removal only. If the retry also returns null, it queues
			// another handler on the then-current operation.
			_libraryModel.getCurrentStateChangingOperation().getRemovedSignal().addOnce(new Signal.Handler(){
				@Override
				public void onDispatch(Object object) {
					LibraryActivity.this.signIn(username, password);				
				}
			});
		}
		
		return signIn;
	}
}
