// Shared by the local pages (loaded after ../settings.js): the page's query parameters, the
// school server's answers and the app's bridge.

/** A query parameter of this page, '' when absent. */
function query(name) {
    return new URLSearchParams(location.search).get(name) || '';
}

/**
 * Calls the school server: path under settings.serverUrlBase, params sent as a form (POST) or in
 * the query (GET), with the page's session. Resolves to the answer's data; rejects with bizMsg.
 */
function api(path, params, method) {
    var form = new URLSearchParams();
    var all = Object.assign({_sessionid4pad_: query('_sessionid4pad_')}, params || {});
    Object.keys(all).forEach(function (key) {
        if (all[key] !== undefined && all[key] !== null) {
            form.append(key, all[key]);
        }
    });
    var url = window.settings.serverUrlBase + path;
    var request = method === 'GET' ? fetch(url + '?' + form) : fetch(url, {method: 'POST', body: form});
    return request.then(function (response) {
        return response.json();
    }).then(function (answer) {
        if (answer.success === false) {
            throw new Error(answer.bizMsg);
        }
        return answer.data;
    });
}

/** Calls a method of the app's _nativeJS bridge with its arguments; its answer, parsed. */
function invoke(name, args) {
    if (!window._nativeJS) {
        return null;
    }
    var answer = window._nativeJS.invoke(name, JSON.stringify(args || []));
    return answer ? JSON.parse(answer) : null;
}

/** Escapes text for innerHTML. */
function esc(text) {
    var div = document.createElement('div');
    div.textContent = text === undefined || text === null ? '' : String(text);
    return div.innerHTML;
}

/** The absolute URL of a local page beside this one (path relative to it) with its parameters. */
function pageUrl(path, params) {
    return new URL(path + '?' + new URLSearchParams(params), location.href).href;
}
