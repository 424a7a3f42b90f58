// Opens what the page would open in a new window (window.open, links with target="_blank")
// through dpsWebView.openInNewWindow(url).
(function () {
	if (window.dpsNewWindows) {
		return;
	}
	window.dpsNewWindows = true;

	window.open = function (url) {
		var link = document.createElement('a');
		link.href = url;
		window.dpsWebView.openInNewWindow(link.href);
		return null;
	};

	document.addEventListener('click', function (event) {
		for (var e = event.target; e && e !== document; e = e.parentNode) {
			if (e.nodeName === 'A' && e.target === '_blank' && e.href) {
				event.preventDefault();
				window.dpsWebView.openInNewWindow(e.href);
				return;
			}
		}
	}, true);
})();
