/* Client script the console's pages call (through Clients.evalJavaScript or client listeners).
   Loaded on every page by WEB-INF/lang-addon.xml. One function per need; others append theirs. */

/* Range sliders, in their plainest form: two number inputs (low, high) per range.
   A change sends the ZK event onRangeChanged with the JSON text {"filterType":type,"range":[low,high]}
   to the nearest enclosing widget whose id is innerFilters (filter panel), customFilterRange
   (custom filter dialog) or sliderRangeValue (job overlap, job performance).
   The filter panel draws its ranges as ZK intboxes carrying the client attribute data-range-type
   and calls UISlider.changed from their onChange; pages call createRangeComp to draw one into
   the element with data-range-type="<type>" (or into #sliderRangeValue). */
var UISlider = {
    TARGETS: ['innerFilters', 'customFilterRange', 'sliderRangeValue'],
    comps: {},

    /* Sends the range of one type from the DOM node n (or a widget inside the target). */
    send: function (n, type, low, high) {
        var w = zk.Widget.$(n), target = null;
        for (var p = w; p; p = p.parent) {
            if (UISlider.TARGETS.indexOf(p.id) >= 0) { target = p; break; }
        }
        if (!target) target = w;
        if (low > high) { var t = low; low = high; high = t; }
        zAu.send(new zk.Event(target, 'onRangeChanged',
            JSON.stringify({filterType: type, range: [low, high]}), {toServer: true}));
    },

    /* onChange of the filter panel's intboxes: both boxes of the type give the range. */
    changed: function (wgt) {
        var type = wgt.$n().getAttribute('data-range-type'),
            boxes = jq('[data-range-type="' + type + '"]'),
            low = zk.Widget.$(boxes[0]).getValue(), high = zk.Widget.$(boxes[1]).getValue();
        if (low == null || high == null) return;
        /* The box's own value goes to the server too, so that a later reset from the server shows. */
        zAu.send(new zk.Event(wgt, 'onChange', {value: wgt.getValue()}, {toServer: true}));
        UISlider.send(wgt.$n(), type, low, high);
    },

    /* Draws (again) the range of a type with its bounds [min,max] and its values [low,high]. */
    createRangeComp: function (type, bounds, values) {
        var holder = jq('div[data-range-type="' + type + '"]')[0];
        if (!holder) {
            var w = zk.Widget.$('$sliderRangeValue');
            holder = w && w.$n();
        }
        if (!holder) return;
        holder.innerHTML = '';
        var inputs = [];
        for (var i = 0; i < 2; i++) {
            var input = document.createElement('input');
            input.type = 'number';
            input.min = bounds[0];
            input.max = bounds[1];
            input.value = values[i];
            input.className = 'sjm-range-input';
            input.onchange = function () {
                UISlider.send(holder, type, Number(inputs[0].value), Number(inputs[1].value));
            };
            holder.appendChild(input);
            inputs.push(input);
        }
        UISlider.comps[type] = {bounds: bounds, inputs: inputs};
    },

    /* Puts the range of a type back to its bounds, without sending a range. The filter panel's
       boxes carry their bound (data-range-bound); their new value is also given to the server. */
    resetRangeComp: function (type) {
        var comp = UISlider.comps[type];
        if (comp) {
            comp.inputs[0].value = comp.bounds[0];
            comp.inputs[1].value = comp.bounds[1];
        }
        jq('[data-range-type="' + type + '"][data-range-bound]').each(function () {
            var w = zk.Widget.$(this), bound = parseInt(this.getAttribute('data-range-bound'), 10);
            if (w && !isNaN(bound)) {
                w.setValue(bound);
                zAu.send(new zk.Event(w, 'onChange', {value: bound}, {toServer: true}));
            }
        });
    }
};

/* List macros show a busy mask over the page part that holds them while they load a page of
   rows, then call waitForListToLoad(listboxId, rows) once the rows are rendered: it takes the
   mask off the listbox's enclosing widgets. */
var Utils = window.Utils || {};
Utils.waitForListToLoad = function (listboxId, rows) {
    /* Once the whole response is processed: a mask it shows after this call (a list loaded twice
       in one request) is cleared too. ZK makes a mask and takes it off a moment later, in a queue
       keyed by what showBusy was given, the widget as the server's command hands it on: the
       clearing is given the widget too, so that it runs after every mask asked for before it. */
    zk.afterAuResponse(function () {
        for (var w = zk.Widget.$('$' + listboxId); w; w = w.parent) {
            zAu.cmd0.clearBusy(w);
        }
    });
};

/* Filter panel: a widget sends onLinkReady once drawn, so that the server sets it up when every
   section of the panel exists (filter-selector.zul, the clear links). */
var UIFilters = {
    ready: function (wgt) {
        zAu.send(new zk.Event(wgt, 'onLinkReady', null, {toServer: true}));
    }
};

/* Job chain designer canvas (job-chain-designer.zul, JobChainDesignerComposer). addedJob draws the
   chain into the designer's div #designerDiv: each node (a job, JSON of JobNode: name, status,
   instance, category, owner, last run, duration, x, y) as an absolutely placed 150x150 box, each
   link (JSON of JobChainRelationLink: startX, startY, endX, endY) as an arrow in an SVG under
   them, on a canvas of the given size. The div itself takes the drops, clicks and double-clicks
   (the boxes are plain elements inside it), and sends its scroll offsets as the event onScroll
   with [left, top], which the composer adds to the event coordinates. showContextMenu shows, at
   a click's place, what can be done on the canvas. */
var JobChainDesigner = {
    NODE: 150,
    canvas: function () {
        var w = zk.Widget.$('$designerDiv'), n = w && w.$n();
        if (!n) return null;
        if (!n._sjmScroll) {
            /* Sent a moment after scrolling stops, and at once before a press or release of the
               mouse when the offsets changed since, so the server has them before the click,
               double-click or drop the gesture makes. */
            var timer = null, sent = [0, 0];
            n._sjmScroll = function () {
                clearTimeout(timer);
                var at = [Math.round(n.scrollLeft), Math.round(n.scrollTop)];
                if (at[0] !== sent[0] || at[1] !== sent[1]) {
                    sent = at;
                    zAu.send(new zk.Event(w, 'onScroll', at, {toServer: true}));
                }
            };
            n.addEventListener('scroll', function () {
                clearTimeout(timer);
                timer = setTimeout(n._sjmScroll, 150);
            });
            window.addEventListener('mousedown', n._sjmScroll, true);
            window.addEventListener('mouseup', n._sjmScroll, true);
        }
        return n;
    },
    text: function (box, text, cls) {
        var d = document.createElement('div');
        d.className = cls;
        d.textContent = text == null ? '' : text;
        box.appendChild(d);
    }
};

function addedJob(nodesJson, linksJson, width, height) {
    var n = JobChainDesigner.canvas();
    if (!n) return;
    var nodes = JSON.parse(nodesJson || '[]'), links = JSON.parse(linksJson || '[]'),
        size = JobChainDesigner.NODE, svgNs = 'http://www.w3.org/2000/svg';
    var old = n.querySelector('.sjm-designer-canvas');
    if (old) old.parentNode.removeChild(old);
    var canvas = document.createElement('div');
    canvas.className = 'sjm-designer-canvas';
    canvas.style.width = width + 'px';
    canvas.style.height = height + 'px';
    var svg = document.createElementNS(svgNs, 'svg');
    svg.setAttribute('width', width);
    svg.setAttribute('height', height);
    svg.innerHTML = '<defs><marker id="sjm-arrow" markerWidth="10" markerHeight="10" refX="9" refY="5" orient="auto">'
        + '<path d="M0,0 L10,5 L0,10 z" fill="#5a6b7b"/></marker></defs>';
    links.forEach(function (l) {
        var line = document.createElementNS(svgNs, 'line');
        line.setAttribute('x1', l.startX);
        line.setAttribute('y1', l.startY);
        line.setAttribute('x2', l.endX);
        line.setAttribute('y2', l.endY);
        line.setAttribute('class', 'sjm-designer-link');
        line.setAttribute('marker-end', 'url(#sjm-arrow)');
        svg.appendChild(line);
    });
    canvas.appendChild(svg);
    nodes.forEach(function (j) {
        var box = document.createElement('div');
        box.className = 'sjm-designer-node' + (j.level === 0 ? ' sjm-designer-root' : '');
        box.style.left = j.x + 'px';
        box.style.top = j.y + 'px';
        box.style.width = size + 'px';
        box.style.height = size + 'px';
        box.setAttribute('data-job-id', j.jobId);
        box.title = j.name;
        JobChainDesigner.text(box, j.name, 'sjm-designer-name');
        [j.instanceName, j.status, j.category, j.owner, j.lastRun, j.duration].forEach(function (t) {
            if (t != null) JobChainDesigner.text(box, t, 'sjm-designer-detail');
        });
        canvas.appendChild(box);
    });
    n.appendChild(canvas);
}

function showContextMenu(x, y) {
    var n = JobChainDesigner.canvas();
    if (!n) return;
    var menu = n.querySelector('.sjm-designer-menu');
    if (!menu) {
        menu = document.createElement('div');
        menu.className = 'sjm-designer-menu';
        ['Drag a job or a job chain from the lists onto a job to run it after that job.',
         'Double-click the first job to edit the job chain.',
         'Double-click any other job to set the jobs it follows, or to remove it.'].forEach(function (t) {
            JobChainDesigner.text(menu, t, 'sjm-designer-menu-item');
        });
        n.appendChild(menu);
    }
    menu.style.left = (Number(x) + n.scrollLeft) + 'px';
    menu.style.top = (Number(y) + n.scrollTop) + 'px';
    menu.style.display = 'block';
    clearTimeout(menu._sjmHide);
    menu._sjmHide = setTimeout(function () { menu.style.display = 'none'; }, 4000);
}

/* Job overlap list (joboverlap/job-overlap-list.zul): once its rows are drawn, the list is made as
   tall as its rows, so that the foot with the totals (the footer whose uuid is given) sits right
   under the last row. */
function customHeight(footerUuid) {
    for (var w = zk.Widget.$('#' + footerUuid); w; w = w.parent) {
        if (w.$instanceof(zul.sel.Listbox)) {
            w.setRows(0);
            w.setHeight('');
            return;
        }
    }
}

/* The job schedule calendar widget (dashboard, instance view): once its container is drawn, asks the
   server for the day's runs with onUser on #calendarContainer, data "<limit>-<time zone id>" (the
   browser's zone; JobsCalendarComposer.doOnCalendarReady). */
function calendarReady(wgt, limit) {
    var zone = (window.Intl && Intl.DateTimeFormat().resolvedOptions().timeZone) || 'UTC';
    zAu.send(new zk.Event(wgt, 'onUser', limit + '-' + zone, {toServer: true}));
}

/* The alert status widget of the maker's dashboard (AlertStatusComposer): shows when its data was
   last seen, in the label with this id. */
function setLastSeen(labelId) {
    jq('.z-label').each(function () {
        var w = zk.Widget.$(this);
        if (w && w.id === labelId) w.setValue(new Date().toLocaleString());
    });
}
