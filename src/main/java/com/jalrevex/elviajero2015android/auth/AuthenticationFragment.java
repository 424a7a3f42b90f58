package com.jalrevex.elviajero2015android.auth;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrevex.elviajero2015android.MainApplication;
import com.jalrevex.elviajero2015android.library.model.LibraryModel;
import com.jalrevex.elviajero2015android.library.operation.Operation;
import com.jalrevex.elviajero2015android.library.operation.SignIn;
import com.jalrevex.elviajero2015android.model.PropertyChange;
import com.jalrevex.elviajero2015android.signal.Signal;
import com.jalrevex.elviajero2015android.utils.concurrent.ThreadUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * The sign-in dialog: e-mail, password, a sign-in button and a message line. The hosting activity
 * starts the sign-in; the dialog shows its failure, and closes once the reader is signed in.
 */
public class AuthenticationFragment extends DialogFragment {
	@Inject AuthenticationProvider _authenticationProvider;
	@Inject ThreadUtils _threadUtils;
	@Inject LibraryModel _libraryModel;

	private TextView _messageView;

	private final Signal.Handler<Boolean> _authenticationChangedHandler = new Signal.Handler<Boolean>() {
		@Override
		public void onDispatch(Boolean isSignedIn) {
			if (isSignedIn) {
				_threadUtils.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismiss();
					}
				});
			}
		}
	};

	/**
	 * Watches for the sign-in that the activity retries once the running operation is removed.
	 */
	private final Signal.Handler<List<PropertyChange<LibraryModel>>> _retriedSignInHandler = new Signal.Handler<List<PropertyChange<LibraryModel>>>() {
		@Override
		public void onDispatch(List<PropertyChange<LibraryModel>> changes) {
			for (PropertyChange<LibraryModel> change : changes) {
				if (change.getNewValue() instanceof SignIn) {
					_libraryModel.getChangedSignal().remove(this);
					showFailureOf((SignIn) change.getNewValue());
				}
			}
		}
	};

	public AuthenticationFragment() {
		MainApplication.getApplication().getApplicationGraph().inject(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(2130903046, container, false);
		final EditText emailView = (EditText) view.findViewById(2131099664);
		final EditText passwordView = (EditText) view.findViewById(2131099665);
		_messageView = (TextView) view.findViewById(2131099667);
		view.findViewById(2131099666).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View button) {
				_messageView.setText("");
				// A null sign-in is retried by the activity once the current operation is removed.
				SignIn signIn = ((ISignInHandler) getActivity()).signIn(emailView.getText().toString(), passwordView.getText().toString());
				if (signIn != null) {
					showFailureOf(signIn);
				}
				else {
					_libraryModel.getChangedSignal().add(_retriedSignInHandler);
				}
			}
		});
		_authenticationProvider.getAuthenticationChangedSignal().add(_authenticationChangedHandler);
		return view;
	}

	@Override
	public void onDestroyView() {
		_authenticationProvider.getAuthenticationChangedSignal().remove(_authenticationChangedHandler);
		_libraryModel.getChangedSignal().remove(_retriedSignInHandler);
		super.onDestroyView();
	}

	private <T> void showFailureOf(Operation<T> signIn) {
		Signal.Handler<Operation<T>> showFailure = new Signal.Handler<Operation<T>>() {
			@Override
			public void onDispatch(final Operation<T> operation) {
				if (operation.getThrowable() != null) {
					_threadUtils.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							_messageView.setText(operation.getThrowable().getMessage());
						}
					});
				}
			}
		};
		signIn.getWorkDoneSignal().addOnce(showFailure);
		// The sign-in runs in the background and may have failed before the handler was added.
		showFailure.onDispatch(signIn);
	}
}
