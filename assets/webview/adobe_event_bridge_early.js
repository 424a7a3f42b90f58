// Early part of the event bridge, injected when the page starts: the bridge object exists from
// then on, and the events sent before the bridge is ready wait in its queue.
(function () {
	if (window.dpsBridge) {
		return;
	}
	window.dpsBridge = {
		ready: false,
		queue: [],
		listeners: [],
		send: function (event) {
			window.dpsBridge.queue.push(event);
		},
		addListener: function (listener) {
			window.dpsBridge.listeners.push(listener);
		}
	};
})();
