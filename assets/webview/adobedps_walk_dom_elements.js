// Reports touches to native code through dpsWebView.jsEvent(name, docX, docY, viewPortX,
// viewPortY, consumed): consumed is true when the touched element or one of its parents handles
// the touch itself (a link, a form control or an element with its own handler).
(function () {
	if (window.dpsWalkDomElements) {
		return;
	}
	window.dpsWalkDomElements = true;

	function handlesTouch(element) {
		for (var e = element; e && e !== document; e = e.parentNode) {
			if (/^(A|BUTTON|INPUT|SELECT|TEXTAREA|LABEL|VIDEO|AUDIO)$/.test(e.nodeName) || e.onclick || e.ontouchstart) {
				return true;
			}
		}
		return false;
	}

	function report(event) {
		var touch = event.changedTouches ? event.changedTouches[0] : event;
		window.dpsWebView.jsEvent(event.type, Math.round(touch.pageX), Math.round(touch.pageY),
				Math.round(touch.clientX), Math.round(touch.clientY), handlesTouch(event.target));
	}

	document.addEventListener('touchstart', report, true);
	document.addEventListener('touchend', report, true);

	// Android 4.0.x cannot tell by itself whether the page or the viewer should scroll: ask.
	document.addEventListener('touchmove', function (event) {
		var touch = event.changedTouches[0];
		if (window.dpsBridge && window.dpsBridge.isApi15 && !window.dpsWebView.api15CanScroll(Math.round(touch.pageX),
				Math.round(touch.pageY), Math.round(touch.clientX), Math.round(touch.clientY))) {
			event.preventDefault();
		}
	}, true);
})();
