#!/usr/bin/env python3
"""The app's assets for the build: src/main/assets plus EGM9615, the EGM96 geoid grid.

Run by exec-maven-plugin in generate-sources, before build/aar.py packs the assets.
EGM9615 is the grid that unnamed/BackgroundTask.java (kind 2) reads into PrecomputedTable.table and
MainService.processLocation interpolates: 721 rows from latitude 90 down to -90 and 1441 columns
from longitude 0 to 360 (both ends), a quarter degree apart, row after row, as whole metres written
in decimal and separated by commas.
It is made from Debian's proj-data grid /usr/share/proj/egm96_15.gtx (the same 15' EGM96 grid in
GTX form: a 40-byte header of big-endian latitude and longitude origin and steps as doubles, rows
and columns as int32, then rows of big-endian float32 metres from the south up, longitudes from
the origin eastwards). Files are rewritten only when their content changes, so the packing step
sees no change on later builds.
"""
import argparse
import os
import shutil
import struct
import sys


def egm9615(gtx):
    with open(gtx, 'rb') as f:
        data = f.read()
    lat0, lon0, dlat, dlon, rows, cols = struct.unpack('>4d2i', data[:40])
    if (dlat, dlon) != (0.25, 0.25) or rows != 721 or round(360 / dlon) != cols or lat0 != -90.0:
        sys.exit('egm96.py: %s is not a 15\' global grid from -90 (%r)' % (gtx, (lat0, lon0, dlat, dlon, rows, cols)))
    values = struct.unpack('>%df' % (rows * cols), data[40:40 + 4 * rows * cols])
    first = int(round(-lon0 / dlon))  # column of longitude 0
    out = []
    for r in range(rows - 1, -1, -1):  # north first
        row = values[r * cols:(r + 1) * cols]
        for c in range(cols + 1):  # 0 .. 360 degrees
            v = row[(first + c) % cols]
            out.append(str(int(v + 0.5) if v >= 0 else -int(-v + 0.5)))
    return ','.join(out).encode('ascii')


def write_if_changed(path, data):
    if os.path.isfile(path):
        with open(path, 'rb') as f:
            if f.read() == data:
                return False
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'wb') as f:
        f.write(data)
    return True


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument('--gtx', default='/usr/share/proj/egm96_15.gtx')
    ap.add_argument('--assets', help="the app's own assets folder (may be missing)")
    ap.add_argument('--out', required=True, help='assets folder handed to aar.py')
    args = ap.parse_args()
    if not os.path.isfile(args.gtx):
        sys.exit('egm96.py: %s is missing (Debian package proj-data)' % args.gtx)

    wanted = {}
    if args.assets and os.path.isdir(args.assets):
        for root, _, files in os.walk(args.assets):
            for name in files:
                src = os.path.join(root, name)
                wanted[os.path.relpath(src, args.assets)] = src
    egm = os.path.join(args.out, 'EGM9615')
    if not os.path.isfile(egm) or os.path.getmtime(egm) < os.path.getmtime(args.gtx) \
            or os.path.getmtime(egm) < os.path.getmtime(__file__):
        if write_if_changed(egm, egm9615(args.gtx)):
            print('egm96.py: EGM9615 written')
    for rel, src in wanted.items():
        dst = os.path.join(args.out, rel)
        if not os.path.isfile(dst) or os.path.getmtime(dst) != os.path.getmtime(src) \
                or os.path.getsize(dst) != os.path.getsize(src):
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            shutil.copy2(src, dst)
    for root, _, files in os.walk(args.out):
        for name in files:
            rel = os.path.relpath(os.path.join(root, name), args.out)
            if rel != 'EGM9615' and rel not in wanted:
                os.remove(os.path.join(root, name))


if __name__ == '__main__':
    main()
