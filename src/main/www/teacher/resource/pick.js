// Shared by the filter pages (filter, special, myFilter): rows of choice buttons, "全部" first.

/** A query parameter; the text "null" (a code the app had not set) counts as empty. */
function param(name) {
    var value = query(name);
    return value === 'null' ? '' : value;
}

/** The entry with this code, or an empty one. */
function entry(entries, code) {
    return (entries || []).filter(function (e) { return e.code === code; })[0] || {code: '', name: ''};
}

/** Appends a titled row of buttons for entries ({code, name}); onPick(entry) on a tap. */
function choiceRow(box, title, entries, chosen, onPick) {
    var row = document.createElement('div');
    row.innerHTML = '<h4>' + esc(title) + '</h4>';
    [{code: '', name: '全部'}].concat(entries || []).forEach(function (e) {
        var button = document.createElement('button');
        button.textContent = e.name;
        button.className = e.code === chosen ? 'on' : '';
        button.onclick = function () { onPick(e); };
        row.appendChild(button);
    });
    box.appendChild(row);
}
