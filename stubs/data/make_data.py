#!/usr/bin/env python3
"""Makes the data folder of the server stand-in (stubs/standin/server), which stands in for the app's
REST API, its file hosts and the outside web services it calls. Built from stubs/data/template.json,
with every time relative to now:

  accounts.json     accounts (PBKDF2 password hashes), names, products, subscription end
  config.json       AIRAC cycle, widget secret, products
  regions.json      the regions the API lists
  airports.json     airports (names traces by their nearest airport; METAR/TAF stations)
  places.json       the geocoding search's places
  radar.json        radar and satellite frames (rain and cloud cells) the tiles are drawn from
  hosts/<host>/...  the files each host serves: region data (<r>.sqlite through the SpatiaLite
                    helper's MakeRegionDb.java, <r>.mbtiles, <r>.s3db), style.zip, products,
                    documents, the dynamic feeds (.json.gz, WINTEM .zip) and the weather-map PDFs
  store/            written by the server: what each account synchronises, reports, push messages

Usage: make_data.py OUTDIR"""
import datetime
import glob
import gzip
import hashlib
import io
import json
import math
import os
import shutil
import sqlite3
import struct
import subprocess
import sys
import zipfile
import zlib

HERE = os.path.dirname(os.path.abspath(__file__))
NOW = datetime.datetime.now(datetime.timezone.utc).replace(microsecond=0)


def iso(t):
    return t.astimezone(datetime.timezone.utc).strftime('%Y-%m-%dT%H:%M:%SZ')


def write(path, data):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'wb') as f:
        f.write(data if isinstance(data, bytes) else data.encode('utf-8'))


def write_json(path, obj):
    write(path, json.dumps(obj, indent=1, ensure_ascii=False))


def wkt_point(lon, lat):
    return 'POINT (%s %s)' % (lon, lat)


def wkt_polygon(ring):
    return 'POLYGON ((%s))' % ', '.join('%s %s' % (x, y) for x, y in ring)


# ---------------------------------------------------------------- AIRAC
def airac(now):
    """The AIRAC cycle in force: cycles last 28 days from 2020-01-02 (cycle 2001)."""
    ref = datetime.datetime(2020, 1, 2, tzinfo=datetime.timezone.utc)
    n = (now - ref).days // 28
    start = ref + datetime.timedelta(days=28 * n)
    first = ref + datetime.timedelta(days=28 * math.ceil((datetime.datetime(start.year, 1, 1, tzinfo=datetime.timezone.utc) - ref).days / 28))
    number = (start - first).days // 28 + 1
    return {'cycle': '%02d%02d' % (start.year % 100, number), 'startValidity': iso(start),
            'endValidity': iso(start + datetime.timedelta(days=28))}


# ---------------------------------------------------------------- PNG and drawing
def png(w, h, rgba):
    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data) & 0xffffffff)
    raw = b''.join(b'\x00' + bytes(rgba[y * w * 4:(y + 1) * w * 4]) for y in range(h))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b''))


class Canvas:
    def __init__(self, w, h, color=(0, 0, 0, 0)):
        self.w, self.h = w, h
        self.px = bytearray(bytes(color) * (w * h))

    def set(self, x, y, c):
        if 0 <= x < self.w and 0 <= y < self.h:
            i = (y * self.w + x) * 4
            self.px[i:i + 4] = bytes(c)

    def circle(self, cx, cy, r, c, ring=None):
        for y in range(int(cy - r - 1), int(cy + r + 2)):
            for x in range(int(cx - r - 1), int(cx + r + 2)):
                d = math.hypot(x + 0.5 - cx, y + 0.5 - cy)
                if d <= r and (ring is None or d >= r - ring):
                    self.set(x, y, c)

    def polygon(self, pts, c):
        ys = [p[1] for p in pts]
        for y in range(int(min(ys)), int(max(ys)) + 1):
            for x in range(int(min(p[0] for p in pts)), int(max(p[0] for p in pts)) + 1):
                if inside((x + 0.5, y + 0.5), pts):
                    self.set(x, y, c)

    def line(self, x0, y0, x1, y1, c, width=1):
        n = int(max(abs(x1 - x0), abs(y1 - y0))) + 1
        for i in range(n + 1):
            x, y = x0 + (x1 - x0) * i / n, y0 + (y1 - y0) * i / n
            for dx in range(width):
                for dy in range(width):
                    self.set(int(x) + dx - width // 2, int(y) + dy - width // 2, c)

    def blit(self, other, ox, oy, scale=1):
        for y in range(other.h * scale):
            for x in range(other.w * scale):
                i = ((y // scale) * other.w + x // scale) * 4
                self.set(ox + x, oy + y, other.px[i:i + 4])

    def png(self):
        return png(self.w, self.h, self.px)


def inside(p, pts):
    x, y = p
    res = False
    j = len(pts) - 1
    for i in range(len(pts)):
        xi, yi = pts[i]
        xj, yj = pts[j]
        if (yi > y) != (yj > y) and x < (xj - xi) * (y - yi) / (yj - yi) + xi:
            res = not res
        j = i
    return res


def mercator(lon, lat, z):
    """World pixel coordinates (256 px tiles) at zoom z."""
    n = 256 * 2 ** z
    s = math.sin(math.radians(lat))
    return (lon + 180) / 360 * n, (0.5 - math.log((1 + s) / (1 - s)) / (4 * math.pi)) * n


def tile_range(bbox, z):
    x0, y0 = mercator(bbox[0], bbox[3], z)
    x1, y1 = mercator(bbox[2], bbox[1], z)
    return [(x, y) for x in range(int(x0 // 256), int(x1 // 256) + 1) for y in range(int(y0 // 256), int(y1 // 256) + 1)]


# ---------------------------------------------------------------- protobuf, vector tiles, glyphs
def varint(n):
    out = bytearray()
    while True:
        b = n & 0x7f
        n >>= 7
        if n:
            out.append(b | 0x80)
        else:
            out.append(b)
            return bytes(out)


def zigzag(n):
    return (n << 1) ^ (n >> 31)


def field(num, value):
    """Varint for ints, length-delimited for bytes and str."""
    if isinstance(value, int):
        return varint(num << 3) + varint(value)
    if isinstance(value, str):
        value = value.encode('utf-8')
    return varint(num << 3 | 2) + varint(len(value)) + value


def packed(num, ints):
    return field(num, b''.join(varint(i) for i in ints))


def mvt_geometry(kind, parts, tx, ty, z):
    """parts: lists of (lon, lat); kind 1 point, 2 line, 3 polygon (extent 4096)."""
    cmds, cx, cy = [], 0, 0
    for part in parts:
        pts = []
        for lon, lat in part:
            wx, wy = mercator(lon, lat, z)
            pts.append((int(round((wx - tx * 256) * 16)), int(round((wy - ty * 256) * 16))))
        if kind == 3:
            pts = pts[:-1] if pts[0] == pts[-1] else pts
            area = sum(pts[i][0] * pts[(i + 1) % len(pts)][1] - pts[(i + 1) % len(pts)][0] * pts[i][1] for i in range(len(pts)))
            if area < 0:  # exterior rings are clockwise in tile coordinates (y down)
                pts.reverse()
        cmds.append(1 | 1 << 3)
        cmds += [zigzag(pts[0][0] - cx), zigzag(pts[0][1] - cy)]
        cx, cy = pts[0]
        if len(pts) > 1:
            cmds.append(2 | (len(pts) - 1) << 3)
            for x, y in pts[1:]:
                cmds += [zigzag(x - cx), zigzag(y - cy)]
                cx, cy = x, y
        if kind == 3:
            cmds.append(7 | 1 << 3)
    return cmds


def mvt_tile(layers, tx, ty, z):
    """layers: name -> list of (kind, parts, properties)."""
    out = b''
    for name, feats in layers.items():
        keys, values, body = [], [], b''
        for fid, (kind, parts, props) in enumerate(feats, 1):
            tags = []
            for k, v in props.items():
                if k not in keys:
                    keys.append(k)
                val = field(1, v) if isinstance(v, str) else (field(4, v) if isinstance(v, int) and v >= 0 else
                                                            varint(3 << 3 | 1) + struct.pack('<d', float(v)))
                if val not in values:
                    values.append(val)
                tags += [keys.index(k), values.index(val)]
            body += field(2, field(1, fid) + packed(2, tags) + field(3, kind) + packed(4, mvt_geometry(kind, parts, tx, ty, z)))
        layer = field(15, 2) + field(1, name) + body + b''.join(field(3, k) for k in keys) \
            + b''.join(field(4, v) for v in values) + field(5, 4096)
        out += field(3, layer)
    return out


# A 5x7 font for the glyph files: each glyph is 7 rows of 5 bits written in base 32.
FONT = ('0EHJLPHE 14C4444E 2EH1248V 3V2421HE 426AIV22 5VGU11HE 668GUHHE 7V124888 8EHHEHHE 9EHHF12C '
        'AEHHVHHH BUHHUHHU CEHGGGHE DSIHHHIS EVGGUGGV FVGGUGGG GEHGNHHF HHHHVHHH IE44444E J72222IC '
        'KHIKOKIH LGGGGGGV MHRLLHHH NHHPLJHH OEHHHHHE PUHHUGGG QEHHHLID RUHHUKIH SFGGE11U TV444444 '
        'UHHHHHHE VHHHHHA4 WHHHLLLA XHHA4AHH YHHHA444 ZV1248GV -000V000 .00000CC /01248G0')


def glyph_pbf(fontstack):
    """Signed-distance glyphs (buffer 3, as the map renderer reads them) for code points 0-255."""
    digits = '0123456789ABCDEFGHIJKLMNOPQRSTUV'
    rows = {g[0]: [digits.index(c) for c in g[1:]] for g in FONT.split()}
    scale, buf = 3, 3
    glyphs = b''
    for code in range(32, 256):
        ch = chr(code).upper()
        if ch not in rows and ch != ' ':
            continue
        w, h = (5 * scale, 7 * scale) if ch != ' ' else (0, 0)
        bitmap = b''
        if w:
            on = [(c, r) for r in range(7) for c in range(5) if rows[ch][r] >> (4 - c) & 1]
            off = [(c, r) for r in range(-1, 8) for c in range(-1, 6) if (c, r) not in on]
            out = bytearray()
            for y in range(h + 2 * buf):
                for x in range(w + 2 * buf):
                    px, py = (x - buf + 0.5) / scale, (y - buf + 0.5) / scale

                    def dist(cells):
                        return min(math.hypot(max(c - px, 0, px - c - 1), max(r - py, 0, py - r - 1)) for c, r in cells)
                    d = dist(on) * scale
                    if d == 0:
                        d = -dist(off) * scale
                    out.append(max(0, min(255, int(255 - 255 * (d / 8 + 0.25)))))
            bitmap = bytes(out)
        g = field(1, code) + (field(2, bitmap) if bitmap else b'') + field(3, w) + field(4, h) \
            + field(5, zigzag(1)) + field(6, zigzag(h - 24)) + field(7, w + 3 if w else 6)
        glyphs += field(3, g)
    return field(1, field(1, fontstack) + field(2, '0-255') + glyphs)


# ---------------------------------------------------------------- PDF
def pdf(pages):
    """pages: lists of ('text', x, y, size, str) | ('line', x0, y0, x1, y1) | ('rect', x, y, w, h)."""
    objs = []
    kids = []
    for page in pages:
        ops = []
        for op in page:
            if op[0] == 'text':
                s = op[4].replace('\\', '\\\\').replace('(', '\\(').replace(')', '\\)')
                ops.append('BT /F1 %d Tf %.1f %.1f Td (%s) Tj ET' % (op[3], op[1], op[2], s))
            elif op[0] == 'line':
                ops.append('%.1f %.1f m %.1f %.1f l S' % op[1:])
            else:
                ops.append('%.1f %.1f %.1f %.1f re S' % op[1:])
        stream = '\n'.join(ops).encode('latin-1', 'replace')
        objs.append(b'<< /Length %d >>\nstream\n' % len(stream) + stream + b'\nendstream')
        objs.append(None)  # the page, filled below
        kids.append(len(objs))
    n = len(objs)
    pages_id, font_id, catalog_id = n + 1, n + 2, n + 3
    for k in kids:
        objs[k - 1] = (b'<< /Type /Page /Parent %d 0 R /MediaBox [0 0 595 842] /Contents %d 0 R '
                       b'/Resources << /Font << /F1 %d 0 R >> >> >>' % (pages_id, k - 1, font_id))
    objs.append(b'<< /Type /Pages /Kids [%s] /Count %d >>' % (b' '.join(b'%d 0 R' % k for k in kids), len(kids)))
    objs.append(b'<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>')
    objs.append(b'<< /Type /Catalog /Pages %d 0 R >>' % pages_id)
    out = bytearray(b'%PDF-1.4\n')
    offsets = []
    for i, o in enumerate(objs, 1):
        offsets.append(len(out))
        out += b'%d 0 obj\n' % i + o + b'\nendobj\n'
    xref = len(out)
    out += b'xref\n0 %d\n0000000000 65535 f \n' % (len(objs) + 1)
    out += b''.join(b'%010d 00000 n \n' % o for o in offsets)
    out += b'trailer\n<< /Size %d /Root %d 0 R >>\nstartxref\n%d\n%%%%EOF\n' % (len(objs) + 1, catalog_id, xref)
    return bytes(out)


def chart_pdf(title, lines, bbox, features):
    """A one-page chart: title, text lines and the features drawn in the box bbox."""
    page = [('text', 40, 800, 16, title)]
    for i, l in enumerate(lines):
        page.append(('text', 40, 780 - 14 * i, 10, l))
    page.append(('rect', 40, 80, 515, 515))

    def xy(lon, lat):
        return 40 + (lon - bbox[0]) / (bbox[2] - bbox[0]) * 515, 80 + (lat - bbox[1]) / (bbox[3] - bbox[1]) * 515
    for label, pts in features:
        pts = [xy(*p) for p in pts]
        for a, b in zip(pts, pts[1:]):
            page.append(('line', a[0], a[1], b[0], b[1]))
        if len(pts) == 1:
            page.append(('rect', pts[0][0] - 3, pts[0][1] - 3, 6, 6))
        page.append(('text', pts[0][0] + 5, pts[0][1] + 5, 8, label))
    return pdf([page])


# ---------------------------------------------------------------- terrain
FRANCE = [(-4.8, 48.4), (-1.8, 48.7), (1.5, 50.1), (2.5, 51.1), (4.2, 49.9), (8.2, 49.0), (7.6, 47.6), (6.9, 46.4),
          (7.7, 43.8), (3.2, 43.0), (3.1, 42.4), (-1.8, 43.3), (-1.2, 46.2), (-2.6, 47.3), (-4.8, 48.4)]
HILLS = [(6.9, 45.9, 3800, 0.7, 0.5), (0.5, 42.8, 2600, 1.6, 0.3), (2.9, 45.3, 1300, 0.9, 0.8), (7.0, 48.0, 1000, 0.3, 0.5),
         (5.9, 46.6, 1200, 0.4, 0.6)]


def elevation(lon, lat):
    """Metres above sea level of a made-up terrain: sea outside France, a low basin round Paris, mountains."""
    if not inside((lon, lat), FRANCE):
        return 0
    e = 110 + 45 * math.sin(lon * 7.3) * math.cos(lat * 5.1) + 20 * math.sin(lat * 23.0)
    for hx, hy, top, sx, sy in HILLS:
        e += top * math.exp(-((lon - hx) / sx) ** 2 - ((lat - hy) / sy) ** 2)
    return int(e)


def make_s3db(path, region):
    """Elevation in the tiles_dir/tiles_row layout (user_version 2) that ElevationDatabase reads: one
    fine tile over the region's detail box and a coarse one over all of it, each with its maxima."""
    if os.path.exists(path):
        os.remove(path)
    db = sqlite3.connect(path)
    db.executescript('''PRAGMA user_version = 2;
        CREATE TABLE tiles_dir (tile_id INTEGER, is_max INTEGER, min_lat REAL, max_lat REAL, min_lon REAL, max_lon REAL,
                                cell REAL, width INTEGER, PRIMARY KEY (tile_id, is_max));
        CREATE TABLE tiles_row (tile_id INTEGER, is_max INTEGER, `row` INTEGER, data BLOB, PRIMARY KEY (tile_id, is_max, `row`));''')
    d, b = region['detail'], region['bbox']
    side_d = max(d[2] - d[0], d[3] - d[1])
    side_b = max(b[2] - b[0], b[3] - b[1])
    for tile_id, (min_lon, min_lat, side, width) in enumerate([(d[0], d[1], side_d, 120), (b[0], b[1], side_b, 124)], 1):
        max_lat, max_lon = min_lat + side, min_lon + side
        for is_max, w, sub in ((0, width, 1), (1, width // 4, 5)):
            cell = side / w
            db.execute('INSERT INTO tiles_dir VALUES (?, ?, ?, ?, ?, ?, ?, ?)', (tile_id, is_max, min_lat, max_lat, min_lon, max_lon, cell, w))
            for r in range(1, w + 1):
                vals = []
                for c in range(1, w + 1):
                    lat0, lon0 = max_lat - r * cell, min_lon + (c - 1) * cell
                    samples = [elevation(lon0 + (i + 0.5) * cell / sub, lat0 + (j + 0.5) * cell / sub) for i in range(sub) for j in range(sub)]
                    vals.append(max(samples) if is_max else samples[0])
                db.execute('INSERT INTO tiles_row VALUES (?, ?, ?, ?)', (tile_id, is_max, r, struct.pack('<%dh' % w, *vals)))
    db.commit()
    db.close()


# ---------------------------------------------------------------- map tiles
# The style's airspace layers; each airspace feature carries the key of its layer in 'group', as the
# app's ceiling filter rebuilds a layer filter from plain comparisons.
AIRSPACE_GROUPS = [('cba', ['CBA'], None), ('reserve', ['TSA', 'TRA'], None), ('rmz', ['RMZ'], None), ('tmz', ['TMZ', 'RMZ-TMZ'], None),
                   ('atzfizbcd', ['ATZ', 'FIZ'], ['B', 'C', 'D', 'E', 'F', 'G', '']), ('atzfiza', ['ATZ', 'FIZ'], ['A']),
                   ('tizsiv', ['TIZ', 'SIV'], None), ('ctaoclasses', ['CTA', 'TMA'], ['E', 'F', 'G']),
                   ('ctabcd', ['CTA', 'TMA'], ['B', 'C', 'D']), ('ctaa', ['CTA', 'TMA'], ['A']),
                   ('ctrbcd', ['CTR'], ['B', 'C', 'D', 'E']), ('ctra', ['CTR'], ['A']), ('r', ['R'], None), ('d', ['D'], None), ('p', ['P'], None)]


def airspace_group(a):
    return next(key for key, types, classes in AIRSPACE_GROUPS if a['type'] in types and (classes is None or a['clazz'] in classes))


def make_vector_mbtiles(path, t, region):
    """The base chart: vector tiles (gzipped MVT) with water, airspace, airport, navaid and waypoint layers."""
    layers = {
        'water': [(3, [w['polygon']], {'label': w['label']}) if 'polygon' in w else (2, [w['line']], {'label': w['label']}) for w in t['water']],
        'airspace': [(3, [a['polygon']], {'code': a['code'], 'label': a['label'], 'type': a['type'], 'clazz': a['clazz'],
                                          'lower_limit_msl': a['lower'], 'upper_limit_msl': a['upper'],
                                          'group': airspace_group(a)}) for a in t['airspaces']],
        'airport': [(1, [[(a['lon'], a['lat'])]], {'code': a['code'], 'label': a['label'], 'type': a['type'],
                                                   'icon': {'AD': 'airport', 'HP': 'heliport', 'UB': 'ulbase'}[a['type']],
                                                   'elevation': a['elevation']}) for a in t['airports']],
        'navaid': [(1, [[(n['lon'], n['lat'])]], {'code': n['code'], 'label': n['label'], 'type': n['type'],
                                                  'icon': 'ndb' if n['type'] == 'NDB' else 'vor'}) for n in t['navaids']],
        'waypoint': [(1, [[(w['lon'], w['lat'])]], {'code': w['code'], 'label': w['label'], 'type': w['type'],
                                                    'icon': 'waypointvfr' if w['type'] == 'VFR' else 'waypointifr'}) for w in t['waypoints']],
    }
    db = new_mbtiles(path, {'name': 'sdvfr_' + region['code'], 'format': 'pbf', 'minzoom': '5', 'maxzoom': '9',
                            'bounds': ','.join(map(str, region['detail'])), 'center': '2.35,48.85,7',
                            'json': json.dumps({'vector_layers': [{'id': k, 'fields': {}} for k in layers]})})
    for z in range(5, 10):
        for x, y in tile_range(region['detail'], z):
            data = gzip.compress(mvt_tile(layers, x, y, z), mtime=0)
            db.execute('INSERT INTO tiles VALUES (?, ?, ?, ?)', (z, x, 2 ** z - 1 - y, data))
    db.commit()
    db.close()


def new_mbtiles(path, metadata):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    if os.path.exists(path):
        os.remove(path)
    db = sqlite3.connect(path)
    db.executescript('CREATE TABLE metadata (name TEXT, value TEXT);'
                     'CREATE TABLE tiles (zoom_level INTEGER, tile_column INTEGER, tile_row INTEGER, tile_data BLOB);'
                     'CREATE UNIQUE INDEX tile_index ON tiles (zoom_level, tile_column, tile_row);')
    db.executemany('INSERT INTO metadata VALUES (?, ?)', metadata.items())
    return db


def make_raster_mbtiles(path, t, product):
    """A product chart: PNG tiles drawn from the template's features."""
    db = new_mbtiles(path, {'name': product['name'], 'format': 'png', 'minzoom': '7', 'maxzoom': '8', 'type': 'baselayer',
                            'version': str(product['version']), 'bounds': ','.join(map(str, product['bbox']))})
    for z in (7, 8):
        for x, y in tile_range(product['bbox'], z):
            c = Canvas(256, 256, (238, 232, 205, 255))

            def px(lon, lat):
                wx, wy = mercator(lon, lat, z)
                return wx - x * 256, wy - y * 256
            for w in t['water']:
                pts = [px(*p) for p in w.get('polygon') or w['line']]
                if 'polygon' in w:
                    c.polygon(pts, (120, 170, 220, 255))
                for a, b in zip(pts, pts[1:]):
                    c.line(a[0], a[1], b[0], b[1], (70, 120, 200, 255), 2)
            for a in t['airspaces']:
                pts = [px(*p) for p in a['polygon']]
                for p, q in zip(pts, pts[1:]):
                    c.line(p[0], p[1], q[0], q[1], (200, 40, 90, 255) if a['type'] in ('P', 'R', 'D') else (40, 60, 160, 255))
            for a in t['airports']:
                p = px(a['lon'], a['lat'])
                c.circle(p[0], p[1], 5, (160, 20, 120, 255), ring=2)
            db.execute('INSERT INTO tiles VALUES (?, ?, ?, ?)', (z, x, 2 ** z - 1 - y, c.png()))
    db.commit()
    db.close()


# ---------------------------------------------------------------- style
COLORS = {'GREEN': (30, 160, 60), 'BLUE': (40, 90, 210), 'YELLOW': (235, 200, 30), 'ORANGE': (240, 130, 20), 'RED': (210, 30, 30)}


def sprite_icons(night):
    dim = (lambda c: tuple(int(v * 0.6) for v in c) + (255,)) if night else (lambda c: tuple(c) + (255,))
    icons = {}

    def icon(name, draw):
        c = Canvas(20, 20)
        draw(c)
        icons[name] = c
    for name, col in COLORS.items():
        for wind in ('', '_WIND'):
            icon(name + wind, lambda c, col=col, wind=wind: (c.circle(10, 10, 7, dim(col)),
                                                             wind and c.circle(10, 10, 10, dim((0, 0, 0)), ring=2)))
            for second, col2 in COLORS.items():
                if second != name:
                    def half(c, col=col, col2=col2, wind=wind):
                        c.circle(10, 10, 7, dim(col))
                        c.polygon([(10, 0), (20, 0), (20, 20), (10, 20)], (0, 0, 0, 0))
                        c.polygon([(10, 3), (17, 3), (17, 17), (10, 17)], dim(col2))
                        if wind:
                            c.circle(10, 10, 10, dim((0, 0, 0)), ring=2)
                    icon(name + '_' + second + wind, half)
    icon('airport', lambda c: (c.circle(10, 10, 8, dim((150, 20, 110)), ring=2), c.line(4, 10, 16, 10, dim((150, 20, 110)), 2)))
    icon('heliport', lambda c: (c.circle(10, 10, 8, dim((150, 20, 110)), ring=2), c.line(7, 5, 7, 15, dim((150, 20, 110)), 2),
                                c.line(13, 5, 13, 15, dim((150, 20, 110)), 2), c.line(7, 10, 13, 10, dim((150, 20, 110)), 2)))
    icon('ulbase', lambda c: c.circle(10, 10, 6, dim((30, 120, 60)), ring=2))
    icon('vor', lambda c: c.polygon([(10 + 8 * math.cos(a * math.pi / 3), 10 + 8 * math.sin(a * math.pi / 3)) for a in range(6)], dim((20, 60, 160))))
    icon('ndb', lambda c: [c.circle(10 + 7 * math.cos(a * math.pi / 6), 10 + 7 * math.sin(a * math.pi / 6), 1.2, dim((150, 20, 110))) for a in range(12)])
    icon('waypointvfr', lambda c: c.polygon([(10, 3), (17, 16), (3, 16)], dim((20, 120, 60))))
    icon('waypointifr', lambda c: c.polygon([(10, 4), (16, 15), (4, 15)], dim((90, 90, 90))))
    return icons


def sprite(icons, ratio):
    cols = 16
    rows = (len(icons) + cols - 1) // cols
    size = 20 * ratio
    sheet = Canvas(cols * size, rows * size)
    index = {}
    for i, (name, c) in enumerate(sorted(icons.items())):
        x, y = (i % cols) * size, (i // cols) * size
        sheet.blit(c, x, y, ratio)
        index[name] = {'x': x, 'y': y, 'width': size, 'height': size, 'pixelRatio': ratio}
    return json.dumps(index, indent=1), sheet.png()


def style(night):
    c = (lambda h: h[1]) if night else (lambda h: h[0])
    font = ['Noto Sans Regular']
    layers = [{'id': 'sdvfr_background', 'type': 'background', 'paint': {'background-color': c(['#f2efe4', '#1d232b'])}},
              {'id': 'sdvfr_foreshore', 'type': 'fill', 'source': 'sdvfr', 'source-layer': 'water',
               'filter': ['==', ['geometry-type'], 'Polygon'], 'paint': {'fill-color': c(['#a8c8ea', '#24466b'])}},
              {'id': 'sdvfr_foreshore_line', 'type': 'line', 'source': 'sdvfr', 'source-layer': 'water',
               'paint': {'line-color': c(['#5d8fd1', '#35628f']), 'line-width': 2}}]
    for key, types, classes in AIRSPACE_GROUPS:
        flt = ['all', ['==', ['get', 'group'], key]]
        red = key in ('r', 'd', 'p', 'cba', 'reserve')
        layers.append({'id': 'sdvfr_' + key, 'type': 'line', 'source': 'sdvfr', 'source-layer': 'airspace', 'filter': flt,
                       'paint': {'line-color': c(['#c8285a', '#e0708f']) if red else c(['#283ca0', '#7f95e6']), 'line-width': 1.5}})
    points = [('ulbase', 'airport', 'UB'), ('heliport', 'airport', 'HP'), ('waypointifr', 'waypoint', None), ('waypointvfr', 'waypoint', 'VFR'),
              ('ndb', 'navaid', 'NDB'), ('vor', 'navaid', None), ('airport', 'airport', 'AD')]
    for key, source_layer, typ in points:
        if typ is not None:
            flt = ['==', ['get', 'type'], typ]
        else:
            flt = ['!=', ['get', 'type'], 'VFR' if source_layer == 'waypoint' else 'NDB']
        layers.append({'id': 'sdvfr_' + key, 'type': 'symbol', 'source': 'sdvfr', 'source-layer': source_layer, 'filter': flt,
                       'layout': {'icon-image': ['get', 'icon'], 'text-field': ['get', 'code'], 'text-font': font,
                                  'text-size': 11, 'text-offset': [0, 1.2]},
                       'paint': {'text-color': c(['#3a2a4a', '#d8d0e0'])}})
    return {'version': 8, 'name': 'sdvfr_night' if night else 'sdvfr',
            'sources': {'sdvfr': {'type': 'vector', 'tiles': ['http://127.0.0.1:33069/vector/sdvfr/{z}/{x}/{y}'], 'minzoom': 5, 'maxzoom': 9}},
            'sprite': 'sprites/sprite', 'glyphs': 'glyphs/{fontstack}/{range}.pbf', 'layers': layers}


def make_style_zip(path):
    buf = io.BytesIO()
    with zipfile.ZipFile(buf, 'w', zipfile.ZIP_DEFLATED) as z:
        z.writestr('sdvfr.json', json.dumps(style(False), indent=1))
        z.writestr('sdvfr_night.json', json.dumps(style(True), indent=1))
        for night, folder in ((False, 'sprites'), (True, 'sprites_night')):
            icons = sprite_icons(night)
            for ratio, suffix in ((1, ''), (2, '@2x')):
                index, sheet = sprite(icons, ratio)
                z.writestr('%s/sprite%s.json' % (folder, suffix), index)
                z.writestr('%s/sprite%s.png' % (folder, suffix), sheet)
        z.writestr('glyphs/Noto Sans Regular/0-255.pbf', glyph_pbf('Noto Sans Regular'))
    write(path, buf.getvalue())


# ---------------------------------------------------------------- feeds
def flight_category(w):
    ceiling = min([h for kind, h in w['clouds'] if kind in ('BKN', 'OVC')] or [999]) * 100
    vis = w['visibility']
    if vis < 1500 or ceiling < 500:
        return 'RED'
    if vis < 5000 or ceiling < 1500:
        return 'ORANGE'
    if vis < 8000 or ceiling < 3000:
        return 'YELLOW'
    return 'GREEN' if ceiling >= 5000 and vis >= 9999 else 'BLUE'


def metar_text(code, w, t):
    d, s, g = w['wind']
    wind = '%03d%02d%sKT' % (d, s, 'G%02d' % g if g else '')
    clouds = ' '.join('%s%03d' % tuple(c) for c in w['clouds'])
    temp = '/'.join(('M%02d' % -v if v < 0 else '%02d' % v) for v in w['temp'])
    return 'METAR %s %s %s %04d %s %s Q%d=' % (code, t.strftime('%d%H%MZ'), wind, w['visibility'], clouds, temp, w['qnh'])


def make_feeds(root, t):
    dyn = os.path.join(root, 'hosts', 'dynamic-data.example', 'output')
    airports = {a['code']: a for a in t['airports']}
    obs = NOW - datetime.timedelta(minutes=NOW.minute % 30, seconds=NOW.second)
    metars, tafs = [], []
    for code, w in t['weather'].items():
        a = airports[code]
        color = flight_category(w)
        metars.append({'id': 'METAR-' + code, 'code': code, 'label': a['label'], 'sourceName': 'METAR',
                       'coordinates': wkt_point(a['lon'], a['lat']), 'parsed': True, 'timestamp': iso(obs),
                       'source': metar_text(code, w, obs), 'color': color, 'wind': max(w['wind'][1], w['wind'][2])})
        start = NOW.replace(minute=0, second=0) - datetime.timedelta(hours=NOW.hour % 6)
        later = dict(w, visibility=min(w['visibility'] * 2, 9999), clouds=[(k, h + 10) for k, h in w['clouds']])
        section = flight_category(later)
        src = 'TAF %s %s %s %03d%02dKT %04d %s BECMG %s %04d %s=' % (
            code, start.strftime('%d%H%MZ'), '%s/%s' % (start.strftime('%d%H'), (start + datetime.timedelta(hours=24)).strftime('%d%H')),
            w['wind'][0], w['wind'][1], w['visibility'], ' '.join('%s%03d' % tuple(c) for c in w['clouds']),
            '%s/%s' % ((start + datetime.timedelta(hours=6)).strftime('%d%H'), (start + datetime.timedelta(hours=8)).strftime('%d%H')),
            later['visibility'], ' '.join('%s%03d' % tuple(c) for c in later['clouds']))
        tafs.append({'id': 'TAF-' + code, 'code': code, 'label': a['label'], 'sourceName': 'TAF',
                     'coordinates': wkt_point(a['lon'], a['lat']), 'parsed': True, 'windAlert': max(w['wind'][1:]) >= 20,
                     'mainColor': color, 'sectionColor': section, 'source': src, 'translationFr': '', 'timestamp': iso(start)})
    sig_ring = [(1.0, 49.0), (3.0, 49.5), (4.0, 48.5), (1.5, 48.0), (1.0, 49.0)]
    valid = (NOW - datetime.timedelta(hours=1)).strftime('%d%H00'), (NOW + datetime.timedelta(hours=3)).strftime('%d%H00')
    sigmets = [{'id': 'SIGMET-LFFF-1', 'code': 'LFFF', 'label': 'SIGMET 1', 'sourceName': 'SIGMET',
                'coordinates': wkt_polygon(sig_ring),
                'source': 'LFFF SIGMET 1 VALID %s/%s LFPW- LFFF PARIS FIR SEV TURB FCST WI N4900 E00100 - N4930 E00300 - '
                          'N4830 E00400 - N4800 E00130 - N4900 E00100 FL100/250 MOV E 20KT NC=' % valid,
                'translationFr': 'Turbulence forte prévue entre FL100 et FL250, se déplaçant vers l\'est à 20 kt.'}]

    def notam(num, item_a, lon, lat, q23, q45, traffic, purpose, scope, lower, upper, radius, start, end, text, f=None, g=None):
        return {'id': num, 'code': num, 'label': text[:60], 'sourceName': 'NOTAM', 'coordinates': wkt_point(lon, lat),
                'fir': 'LFFF', 'code23': q23, 'code45': q45, 'traffic': traffic, 'purpose': purpose, 'scope': scope,
                'lower': lower, 'upper': upper, 'radius': radius,
                'coords': '%02d%02dN%03d%02dE' % (int(lat), round(lat % 1 * 60), int(lon), round(lon % 1 * 60)),
                'itemA': item_a, 'startValidity': iso(start), 'endValidity': iso(end), 'itemE': text,
                'itemD': None, 'itemF': f, 'itemG': g, 'timestamp': iso(start)}
    day = datetime.timedelta(days=1)
    notams = [
        notam('A1201/%02d' % (NOW.year % 100), 'LFPN', 2.1117, 48.7519, 'MR', 'LC', 'IV', 'NBO', 'A', 0, 999, 5, NOW - day, NOW + 5 * day,
              'RWY 07R/25L CLSD DUE TO WORKS.'),
        notam('A1202/%02d' % (NOW.year % 100), 'LFPN', 2.12, 48.76, 'OB', 'CE', 'IV', 'M', 'AE', 0, 4, 1, NOW - day, NOW + 10 * day,
              'CRANE ERECTED 484540N 0020712E, HGT 320FT AMSL, DAY MARKED AND NIGHT LIGHTED.'),
        notam('A1203/%02d' % (NOW.year % 100), 'LFPG', 2.5478, 49.0097, 'IC', 'AS', 'I', 'NBO', 'A', 0, 999, 5, NOW - 2 * day, NOW + 3 * day,
              'ILS RWY 09L U/S.'),
        notam('A1204/%02d' % (NOW.year % 100), 'LFPO', 2.3794, 48.7233, 'FA', 'LT', 'IV', 'NBO', 'A', 0, 999, 5, NOW + 2 * day, NOW + 4 * day,
              'AD CLSD TO VFR TRAFFIC.'),
        notam('W0501/%02d' % (NOW.year % 100), 'LFFF', 2.7, 48.55, 'WE', 'LW', 'V', 'BO', 'W', 0, 30, 3, NOW - datetime.timedelta(hours=1),
              NOW + datetime.timedelta(hours=8), 'PARACHUTE DROPPING WI 3NM RADIUS CENTRED ON MELUN.', 'SFC', 'FL030'),
    ]

    def tempo(ident, typ, code, label, ring, lower, lower_unit, lower_ref, lower_msl, upper, upper_unit, upper_ref, upper_msl, start, end, desc):
        return {'id': ident, 'code': code, 'label': label, 'sourceName': 'SIA', 'coordinates': 'SRID=4326;' + wkt_polygon(ring),
                'type': typ, 'localType': None, 'clazz': None, 'description': desc,
                'lowerLimit': lower, 'lowerLimitUnit': lower_unit, 'lowerLimitReference': lower_ref, 'lowerLimitMsl': lower_msl,
                'upperLimit': upper, 'upperLimitUnit': upper_unit, 'upperLimitReference': upper_ref, 'upperLimitMsl': upper_msl,
                'startValidity': iso(start), 'endValidity': iso(end)}
    hour = datetime.timedelta(hours=1)
    tempos = [
        tempo('AZBA-R45A-' + NOW.strftime('%Y%m%d'), 'AZBA', 'R 45 A', 'AZBA R45A', [(1, 47), (1.5, 47), (1.5, 47.5), (1, 47.5), (1, 47)],
              '500', 'FT', 'HEI', 500, '65', 'FL', 'STD', 6500, NOW - hour, NOW + 3 * hour, 'Low-level military training'),
        tempo('ZSM-MELUN-' + NOW.strftime('%Y%m%d'), 'ZSM', 'ZSM 1', 'ZSM MELUN', [(2.6, 48.5), (2.75, 48.5), (2.75, 48.6), (2.6, 48.6), (2.6, 48.5)],
              '0', 'FT', 'HEI', 0, '3000', 'FT', 'ALT', 3000, NOW + hour, NOW + 6 * hour, 'Manned balloon area'),
        tempo('SUPAIP-101', 'SUPAIP', 'LF_26_101', 'AIR SHOW LE BOURGET',
              [(2.38, 48.93), (2.5, 48.93), (2.5, 49.01), (2.38, 49.01), (2.38, 48.93)],
              '3000', 'FT', 'ALT', 3000, '6000', 'FT', 'ALT', 6000, NOW - day, NOW + 30 * day, 'Air show'),
    ]
    # weather maps: the index lists them, weathermap/download answers each PDF by its link
    maps = []
    base = NOW.replace(minute=0, second=0) - datetime.timedelta(hours=NOW.hour % 3)
    outline = [('FRANCE', FRANCE)]
    for typ, zone, level, times in (('TEMSI', 'FRANCE', 'SFC-FL150', (0, 3, 6)), ('TEMSI', 'EUROC', 'FL100-FL450', (0, 6)),
                                    ('WINTEM', 'FRANCE', 'FL050', (0, 6)), ('WINTEM', 'FRANCE', 'FL100', (0, 6))):
        for h in times:
            t_map = base + datetime.timedelta(hours=h)
            entry = {'dataTime': iso(base - 3 * hour), 'source': 'MF', 'zone': zone, 'type': typ, 'level': level,
                     'strTime': t_map.strftime('%H%M'), 'mapTime': iso(t_map)}
            name = '%s_%s_%s_%s_%s_%d.pdf' % ('MF', zone, typ, level, entry['strTime'], int(t_map.timestamp()) * 1000)
            entry['link'] = 'https://dynamic-data.example/output/weathermaps/' + name
            lines = ['%s %s %s' % (typ, zone, level), 'Valid %s UTC' % t_map.strftime('%Y-%m-%d %H:%M'),
                     'Issued %s UTC' % (base - 3 * hour).strftime('%Y-%m-%d %H:%M')]
            feats = outline + ([('FRONT', [(-4, 50), (0, 48.5), (3, 46), (5, 43)])] if typ == 'TEMSI' else
                               [('%03d/%02d' % wind_at(lon, lat, level)[:2], [(lon, lat)]) for lon in range(-4, 9, 3) for lat in range(43, 51, 2)])
            write(os.path.join(dyn, 'weathermaps', name), chart_pdf('%s %s' % (typ, zone), lines, [-6, 41, 10, 52], feats))
            maps.append(entry)
    for name, items in (('metar', metars), ('taf', tafs), ('sigmet', sigmets), ('notam', notams), ('airspace', tempos), ('weathermap', maps)):
        write(os.path.join(dyn, 'dynamic', name, 'XXZ.json.gz'), gzip.compress(json.dumps(items, ensure_ascii=False).encode('utf-8'), mtime=0))
    make_wintem(os.path.join(dyn, 'dynamic', 'wintem', 'XXZ.zip'))


WINTEM_LEVELS = [(850, 1500, 'FL050'), (700, 3000, 'FL100'), (500, 5500, 'FL180')]


def wind_at(lon, lat, level, hours=0):
    """Heading (deg), speed (kt) and temperature (C) of a made-up westerly flow that strengthens with height."""
    fl = int(level[2:]) if isinstance(level, str) and level.startswith('FL') else 50
    hdg = (250 + 20 * math.sin(lat / 3 + hours / 12) + 10 * math.cos(lon / 4)) % 360
    spd = 10 + fl * 0.25 + 8 * math.sin(lon / 5 + hours / 8)
    temp = 15 - fl * 0.2 - (lat - 45) * 0.6
    return int(hdg), int(spd), int(round(temp))


def make_wintem(path):
    """Layer files as DataManager reads them: a ';' header (utc, hPa, AMSL, FL, validity, data label, epoch
    seconds, max lat, min lon, cell, sizeX, sizeY), then sizeY rows north to south of sizeX
    'heading,speed,temperature' cells west to east, separated by ';'."""
    run = NOW.replace(minute=0, second=0) - datetime.timedelta(hours=NOW.hour % 6)
    max_lat, min_lon, cell, sx, sy = 52.0, -6.0, 0.5, 34, 24
    buf = io.BytesIO()
    with zipfile.ZipFile(buf, 'w', zipfile.ZIP_DEFLATED) as z:
        for h in (0, 3, 6, 9):
            valid = run + datetime.timedelta(hours=h)
            for hpa, amsl, fl in WINTEM_LEVELS:
                head = ';'.join(map(str, [valid.strftime('%H'), hpa, amsl, fl, 'VALID %s UTC' % valid.strftime('%d %H'),
                                          'RUN %s UTC' % run.strftime('%d %H'), int(valid.timestamp()), max_lat, min_lon, cell, sx, sy]))
                rows = [';'.join('%d,%d,%d' % wind_at(min_lon + (c + 0.5) * cell, max_lat - (r + 0.5) * cell, fl, h) for c in range(sx))
                        for r in range(sy)]
                z.writestr('%d_%d.txt' % (hpa, int(valid.timestamp())), head + '\n' + '\n'.join(rows) + '\n')
    write(path, buf.getvalue())


def make_radar(path):
    """Rain cells drifting east for the past two hours and the next half hour (every 10 min), cloud cells for satellite."""
    step = 600
    now = int(NOW.timestamp()) // step * step
    cells = [(1.2, 48.9, 25, 45), (2.0, 48.3, 15, 35), (3.1, 49.3, 35, 28), (-1.0, 47.5, 50, 40)]

    def frame(t):
        dt = (t - now) / 3600.0
        return {'time': t, 'cells': [{'lon': lon + 0.55 * dt, 'lat': lat + 0.1 * dt, 'radiusKm': r, 'dbz': dbz} for lon, lat, r, dbz in cells]}
    write_json(path, {'generated': now, 'past': [frame(now - i * step) for i in range(12, -1, -1)],
                      'nowcast': [frame(now + i * step) for i in range(1, 4)],
                      'infrared': [dict(frame(now - i * step), cells=[{'lon': c['lon'], 'lat': c['lat'], 'radiusKm': c['radiusKm'] * 3,
                                                                        'dbz': 100} for c in frame(now - i * step)['cells']])
                                   for i in range(12, -1, -1)]})


# ---------------------------------------------------------------- documents
def make_documents(root, t):
    airports = {a['code']: a for a in t['airports']}
    for d in t['documents']:
        folder = os.path.join(root, 'hosts', 'docs.example', d['region'], d['type'])
        if d.get('airport'):
            a = airports[d['airport']]
            box = [a['lon'] - 0.1, a['lat'] - 0.07, a['lon'] + 0.1, a['lat'] + 0.07]
            feats = [(a['code'], [(a['lon'], a['lat'])]), ('RWY', [(a['lon'] - 0.02, a['lat'] - 0.005), (a['lon'] + 0.02, a['lat'] + 0.005)])]
            feats += [(w['code'], [(w['lon'], w['lat'])]) for w in t['waypoints'] if abs(w['lon'] - a['lon']) < 0.1 and abs(w['lat'] - a['lat']) < 0.07]
            data = chart_pdf(d['label'], ['Visual approach chart', 'Elevation %d ft' % a['elevation'], 'AIRAC %s' % airac(NOW)['cycle']], box, feats)
        elif d.get('properties'):
            # a georeferenced chart is an image, which the map lays over the box of its properties
            p = d['properties']
            c = Canvas(280, 200, (238, 232, 205, 255))

            def xy(lon, lat):
                return (lon - p['minLon']) / (p['maxLon'] - p['minLon']) * c.w, (p['maxLat'] - lat) / (p['maxLat'] - p['minLat']) * c.h
            for w in t['water']:
                pts = [xy(*q) for q in w.get('polygon') or w['line']]
                for a, b in zip(pts, pts[1:]):
                    c.line(a[0], a[1], b[0], b[1], (70, 120, 200, 255), 2)
            for a in t['airports']:
                x, y = xy(a['lon'], a['lat'])
                c.circle(x, y, 5, (160, 20, 120, 255), ring=2)
            data = c.png()
        else:
            data = pdf([[('text', 40, 800, 14, d['label'])] + [('text', 40, 770 - 14 * i, 10, l) for i, l in enumerate(
                ['Issued for AIRAC %s.' % airac(NOW)['cycle'], 'This document stands in for the published one.'])]])
        write(os.path.join(folder, d['code']), data)
        meta = {'label': d['label']}
        if d.get('properties'):
            meta['properties'] = d['properties']
        write_json(os.path.join(folder, d['code'] + '.json'), meta)


# ---------------------------------------------------------------- region database hook
def make_region_db(path, code):
    """The region's SpatiaLite database comes from the SpatiaLite helper's MakeRegionDb.java (or make_region_db.py)."""
    java_maker = os.path.join(HERE, 'MakeRegionDb.java')
    py_maker = os.path.join(HERE, 'make_region_db.py')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    if os.path.exists(path):
        os.remove(path)
    if os.path.exists(java_maker):
        jars = os.environ.get('SQLITE_JDBC_JAR') or sorted(glob.glob(os.path.expanduser('~/.m2/repository/org/xerial/sqlite-jdbc/*/sqlite-jdbc-*.jar')))[-1:]
        jar = jars if isinstance(jars, str) else (jars[0] if jars else None)
        if not jar:
            sys.exit('make_data: no sqlite-jdbc jar (set SQLITE_JDBC_JAR)')
        subprocess.run(['java', '-cp', jar, java_maker, path, code], check=True)
    elif os.path.exists(py_maker):
        subprocess.run([sys.executable, py_maker, path, code], check=True)
    else:
        print('make_data: no region database maker in %s yet; %s not made' % (HERE, path), file=sys.stderr)


# ---------------------------------------------------------------- main
def main(out):
    t = json.load(open(os.path.join(HERE, 'template.json'), encoding='utf-8'))
    if os.path.exists(out):
        shutil.rmtree(out)
    os.makedirs(os.path.join(out, 'store'))
    accounts = []
    for a in t['accounts']:
        salt = os.urandom(16)
        accounts.append({'email': a['email'], 'salt': salt.hex(), 'iterations': 20000,
                         'hash': hashlib.pbkdf2_hmac('sha256', a['password'].encode('utf-8'), salt, 20000).hex(),
                         'firstname': a['firstname'], 'lastname': a['lastname'], 'products': a['products'],
                         'subscriptions': {'sdvfr': int((NOW + datetime.timedelta(days=a['subscriptionDays'])).timestamp())}})
    write_json(os.path.join(out, 'accounts.json'), accounts)
    write_json(os.path.join(out, 'config.json'), {'madeAt': iso(NOW), 'widgetSecret': t['widgetSecret'],
                                                  'airac': dict(airac(NOW), elevationVersion=t['elevationVersion']),
                                                  'products': [{k: p[k] for k in ('code', 'name', 'version')} for p in t['products']]})
    write_json(os.path.join(out, 'regions.json'), [
        {'id': r['code'], 'code': r['code'], 'label': r['label'], 'sourceName': r['sourceName'],
         'coordinates': wkt_polygon([(r['bbox'][0], r['bbox'][1]), (r['bbox'][2], r['bbox'][1]), (r['bbox'][2], r['bbox'][3]),
                                     (r['bbox'][0], r['bbox'][3]), (r['bbox'][0], r['bbox'][1])])} for r in t['regions']])
    write_json(os.path.join(out, 'airports.json'), t['airports'])
    write_json(os.path.join(out, 'places.json'), t['places'])
    downloads = os.path.join(out, 'hosts', 'downloads.example', 'output')
    for r in t['regions']:
        make_region_db(os.path.join(downloads, 'sqlite', 'data', r['code'] + '.sqlite'), r['code'])
        make_vector_mbtiles(os.path.join(downloads, 'sqlite', 'carto', r['code'] + '.mbtiles'), t, r)
        os.makedirs(os.path.join(downloads, 'sqlite', 'elevation'), exist_ok=True)
        make_s3db(os.path.join(downloads, 'sqlite', 'elevation', r['code'] + '.s3db'), r)
    make_feeds(out, t)
    make_style_zip(os.path.join(downloads, 'style', 'style.zip'))
    for p in t['products']:
        make_raster_mbtiles(os.path.join(downloads, 'products', p['code'] + '.mbtiles'), t, p)
        thumb = Canvas(64, 64, (238, 232, 205, 255))
        thumb.circle(32, 32, 20, (160, 20, 120, 255), ring=4)
        write(os.path.join(downloads, 'products', p['code'] + '.png'), thumb.png())
    make_documents(out, t)
    make_radar(os.path.join(out, 'radar.json'))


if __name__ == '__main__':
    if len(sys.argv) != 2:
        sys.exit(__doc__)
    main(sys.argv[1])
