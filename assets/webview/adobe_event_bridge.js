// The event bridge, injected when the page has finished: events go to native code through
// dpsApiMediator.out(json), native code answers through dpsBridge.input(messages, method).
(function () {
	if (!window.dpsBridge) {
		window.dpsBridge = { ready: false, queue: [], listeners: [] };
		window.dpsBridge.addListener = function (listener) {
			window.dpsBridge.listeners.push(listener);
		};
	}
	var bridge = window.dpsBridge;
	if (bridge.ready) {
		return;
	}
	bridge.isApi15 = VALUE_FROM_JAVA__IS_API_15;
	bridge.send = function (event) {
		if (window.dpsApiMediator) {
			window.dpsApiMediator.out(JSON.stringify([{ event: event }]));
		}
	};
	bridge.input = function (messages, method) {
		for (var i = 0; i < bridge.listeners.length; i++) {
			bridge.listeners[i](messages, method);
		}
	};
	bridge.ready = true;
	bridge.send({ type: 'BridgeInitialized', bridgeLocation: 'window.dpsBridge' });
	var queued = bridge.queue;
	bridge.queue = [];
	for (var i = 0; i < queued.length; i++) {
		bridge.send(queued[i]);
	}
	var ready = document.createEvent('Event');
	ready.initEvent('dpsbridgeready', false, false);
	document.dispatchEvent(ready);
})();
