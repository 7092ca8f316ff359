#!/usr/bin/env python3
"""Android resources and AARs for a Maven build: no Gradle, no Android SDK.

Run by exec-maven-plugin in generate-sources. It
  1. extracts classes.jar (+ libs/*.jar) of every AAR Maven resolved into target/classes
     (test-only AARs into target/test-classes): Maven puts no AAR on a class path;
  2. copies the AARs' res/ (and the app's res/) and fixes what Debian's aapt (v1, API 29)
     cannot read; makes the app's public.xml acceptable to aapt v1;
  3. merges the library manifests into the app manifest (application children, permissions);
  4. runs aapt: resources.ap_ (resources.arsc, compiled XML, assets) + R.txt; if public.xml
     wants attr at a type id other than 0x01 (AAPT2 numbering), swaps the type ids back in
     the linked resources;
  5. writes R.java for the app package and for every library package (from each AAR's
     R.txt, with the app's final ids) and compiles them with javac into target/classes;
  6. writes com/android/tools/test_config.properties for Robolectric.
Each step is skipped when its inputs did not change (stamp files). AAR_VERBOSE=1 logs steps.
Needs: python3, Debian's aapt and android-framework-res, a JDK (javac, javap).
"""
import argparse
import glob
import hashlib
import io
import os
import re
import shutil
import subprocess
import sys
import time
import xml.etree.ElementTree as ET
import zipfile

ANDROID_NS = 'http://schemas.android.com/apk/res/android'
TOOLS_NS = 'http://schemas.android.com/tools'
A = '{%s}' % ANDROID_NS
T = '{%s}' % TOOLS_NS
FRAMEWORK_RES = '/usr/share/android-framework-res/framework-res.apk'
MAX_API = 29  # the API level of Debian's framework-res.apk and aapt

VERBOSE = os.environ.get('AAR_VERBOSE') == '1'
T0 = time.time()


def log(msg):
    if VERBOSE:
        print('[aar.py %5.1fs] %s' % (time.time() - T0, msg), flush=True)


def warn(msg):
    print('[aar.py] WARNING: ' + msg, file=sys.stderr, flush=True)


def read_list(path):
    if not path or not os.path.exists(path):
        return []
    s = open(path).read().strip()
    return [p for p in s.split(os.pathsep) if p]


def fingerprint(*parts):
    h = hashlib.sha1()
    for p in parts:
        if isinstance(p, str) and os.path.isdir(p):
            for root, dirs, files in sorted(os.walk(p)):
                dirs.sort()
                for f in sorted(files):
                    fp = os.path.join(root, f)
                    st = os.stat(fp)
                    h.update(('%s|%d|%d\n' % (fp, st.st_size, st.st_mtime_ns)).encode())
        elif isinstance(p, str) and os.path.isfile(p):
            st = os.stat(p)
            h.update(('%s|%d|%d\n' % (p, st.st_size, st.st_mtime_ns)).encode())
        else:
            h.update(repr(p).encode())
    return h.hexdigest()


def stamp_ok(path, fp):
    return os.path.exists(path) and open(path).read() == fp


def write(path, data, mode='w'):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, mode) as f:
        f.write(data)


# ---------------------------------------------------------------- AAR contents

class Aar:
    def __init__(self, path):
        self.path = path
        self.name = os.path.basename(path)[:-4]  # artifactId-version
        with zipfile.ZipFile(path) as z:
            names = z.namelist()
            self.manifest = z.read('AndroidManifest.xml').decode('utf-8') if 'AndroidManifest.xml' in names else ''
            self.rtxt = z.read('R.txt').decode('utf-8') if 'R.txt' in names else ''
            self.has_res = any(n.startswith('res/') and not n.endswith('/') for n in names)
            self.has_assets = any(n.startswith('assets/') and not n.endswith('/') for n in names)
        m = re.search(r'<manifest[^>]*?\spackage="([^"]+)"', self.manifest, re.S)
        self.package = m.group(1) if m else None


def aar_class_entries(aars):
    """{path: bytes} of the classes.jar (+ libs/*.jar) of each AAR; the first AAR wins a clash."""
    entries = {}
    services = {}
    owner = {}
    clashes = {}
    for aar in aars:
        skip_r = None
        if aar.package:
            skip_r = re.compile('^' + re.escape(aar.package.replace('.', '/')) + r'/R(\$[^/]*)?\.class$')
        with zipfile.ZipFile(aar.path) as z:
            jars = [n for n in z.namelist() if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar'))]
            for j in jars:
                with zipfile.ZipFile(io.BytesIO(z.read(j))) as cj:
                    for e in cj.infolist():
                        n = e.filename
                        if e.is_dir() or n == 'META-INF/MANIFEST.MF' or n.endswith('module-info.class'):
                            continue
                        if re.match(r'META-INF/[^/]+\.(SF|RSA|DSA)$', n):
                            continue
                        if skip_r and skip_r.match(n):
                            continue  # library R classes are generated with the app's ids
                        if n.startswith('META-INF/services/'):
                            services.setdefault(n, []).append(cj.read(n).decode('utf-8').strip())
                            continue
                        if n in owner:
                            if n.endswith('.class') and owner[n] != aar.name:
                                clashes.setdefault((owner[n], aar.name), []).append(n)
                            continue
                        owner[n] = aar.name
                        entries[n] = cj.read(n)
    for (a, b), names in sorted(clashes.items()):
        warn('%d classes are in both %s and %s (the first is used), e.g. %s' % (len(names), a, b, names[0]))
    for n, texts in services.items():
        entries[n] = ('\n'.join(texts) + '\n').encode('utf-8')
    return entries


def write_classes(entries, dest):
    for n, data in entries.items():
        write(os.path.join(dest, n), data, 'wb')


# ------------------------------------------------------- framework (API 29 vs 35)

def framework_symbols(work):
    """{'attr': {...}, 'color': {...}, ...} known to Debian's framework-res.apk (API 29)."""
    cache = os.path.join(work, 'framework-res-symbols.txt')
    if not os.path.exists(cache):
        out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK_RES], capture_output=True, text=True).stdout
        syms = sorted(set(re.findall(r'\sandroid:(\w+)/([\w.]+):', out)))
        write(cache, '\n'.join('%s %s' % s for s in syms) + '\n')
    known = {}
    for line in open(cache):
        t, n = line.split()
        known.setdefault(t, set()).add(n)
    return known


def android_attr_ids(work, android_all, javap):
    """android.R.attr constants of the android-all jar that Robolectric runs (API 35)."""
    cache = os.path.join(work, 'android-all-attrs.txt')
    if not os.path.exists(cache):
        out = subprocess.run([javap, '-constants', '-cp', android_all, 'android.R$attr'],
                             capture_output=True, text=True).stdout
        pairs = re.findall(r'public static final int (\w+) = (-?\d+);', out)
        write(cache, ''.join('%s %s\n' % p for p in pairs))
    return {n: int(v) for n, v in (l.split() for l in open(cache) if l.strip())}


# ------------------------------------------------------- resource preprocessing

QUAL_API = re.compile(r'-v(\d+)(?=$|-)')
# stand-ins for framework resources of API 30+ (e.g. @android:color/system_accent1_600)
PLACEHOLDER = {'color': '#FF808080', 'dimen': '0dp', 'string': '', 'integer': '0', 'bool': 'false'}
VALUE_TYPES = {'string-array': 'array', 'integer-array': 'array', 'declare-styleable': 'styleable'}


def _values_entries(path):
    try:
        root = ET.parse(path).getroot()
    except ET.ParseError:
        return None, []
    out = []
    for el in root:
        if not isinstance(el.tag, str) or not el.get('name'):
            continue
        t = el.get('type') if el.tag == 'item' else VALUE_TYPES.get(el.tag, el.tag)
        out.append((t, el.get('name'), el))
    return root, out


def hoist_newer_only(res_dirs):
    defined = set()
    newer = []
    for res in res_dirs:
        for d in sorted(glob.glob(os.path.join(res, '*'))):
            q_ = os.path.basename(d)
            m = QUAL_API.search(q_)
            if m and int(m.group(1)) > MAX_API:
                newer.append(d)
                continue
            kind = q_.split('-')[0]
            for f in glob.glob(os.path.join(d, '*')):
                if kind == 'values':
                    defined.update((t, n) for t, n, _ in _values_entries(f)[1])
                else:
                    defined.add((kind, os.path.basename(f).split('.')[0]))
    for d in newer:
        q_ = os.path.basename(d)
        target = os.path.join(os.path.dirname(d), QUAL_API.sub('', q_))
        kind = q_.split('-')[0]
        for f in sorted(glob.glob(os.path.join(d, '*'))):
            if kind == 'values':
                root, entries = _values_entries(f)
                keep = [el for t, n, el in entries if (t, n) not in defined]
                defined.update((t, n) for t, n, _ in entries)
                if keep:
                    body = '\n'.join(ET.tostring(el, encoding='unicode') for el in keep)
                    write(os.path.join(target, 'hoisted-%s-%s' % (q_, os.path.basename(f))),
                          '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s\n</resources>\n' % body)
            else:
                key = (kind, os.path.basename(f).split('.')[0])
                if key not in defined:
                    defined.add(key)
                    os.makedirs(target, exist_ok=True)
                    shutil.copy(f, os.path.join(target, os.path.basename(f)))
        shutil.rmtree(d)


def fix_library_res(res_dirs, known):
    """Rewrite AAR resources so that aapt v1 + API-29 framework-res accept them.

    Returns [(styleable, android_attr_name)] of framework attrs removed from
    declare-styleables, to be put back into R.styleable with their real (API 35) ids.
    """
    removed_styleable_attrs = []
    known_attrs = known.get('attr', set())

    # 1. qualifier dirs newer than the framework (values-v31, color-v31, layout-v33, ...):
    #    resources that exist only there (e.g. material's m3_dynamic_* colors, whose R fields
    #    library code uses) move to the dir without -vNN; the rest of those dirs is dropped.
    hoist_newer_only(res_dirs)

    files = [f for res in res_dirs for f in glob.glob(os.path.join(res, '*', '*.xml'))]
    values_files = [f for f in files if os.path.basename(os.path.dirname(f)).startswith('values')]

    # 2. <macro> (aapt2 only): collect values, then expand @macro/x everywhere
    macros = {}
    for f in values_files:
        for n, v in re.findall(r'<macro name="([^"]+)">(.*?)</macro>', open(f, encoding='utf-8').read(), re.S):
            macros[n] = v.strip()

    def expand(s):
        for _ in range(5):
            s2 = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), s)
            if s2 == s:
                break
            s = s2
        return s

    def bad_android_attr(name):
        return name not in known_attrs

    for f in files:
        s = open(f, encoding='utf-8').read()
        o = s
        is_values = f in values_files
        if '@macro/' in s or '<macro' in s:
            s = re.sub(r'<macro [^>]*>.*?</macro>', '', s, flags=re.S)
            s = expand(s)
        if is_values:
            # <id name="x"/> -> <item type="id" name="x"/>
            s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
            s = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', s)
            # fraction "dimens" (30%) -> typed items aapt v1 understands
            s = re.sub(r'<dimen name="([^"]+)">\s*(-?[\d.]+%p?)\s*</dimen>',
                       r'<item name="\1" type="dimen" format="fraction">\2</item>', s)

            # declare-styleable: drop duplicate attrs, drop format= on android: attrs,
            # take out framework attrs that API 29 lacks (put back in R.styleable later)
            def fix_styleable(m):
                sname = re.search(r'name="([^"]+)"', m.group(1)).group(1)
                seen = set()
                out = []
                for part in re.split(r'(<attr\b[^>]*?/>|<attr\b.*?</attr>)', m.group(2), flags=re.S):
                    a = re.match(r'<attr\b([^>]*?)(/?)>', part)
                    if a:
                        name = re.search(r'name="([^"]+)"', a.group(1)).group(1)
                        if name in seen:
                            continue
                        seen.add(name)
                        if name.startswith('android:'):
                            if bad_android_attr(name[8:]):
                                removed_styleable_attrs.append((sname, name[8:]))
                                continue
                            part = '<attr name="%s"/>' % name
                    out.append(part)
                return m.group(1) + ''.join(out) + m.group(3)
            s = re.sub(r'(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)', fix_styleable, s, flags=re.S)

            # style items / references naming framework attrs API 29 lacks
            s = re.sub(r'\s*<item name="android:(\w+)"[^>]*>[^<]*</item>',
                       lambda m: '' if bad_android_attr(m.group(1)) else m.group(0), s)
        else:
            # library layouts may refer forward with @id/x: make them declare it
            s = s.replace('"@id/', '"@+id/')
            # XML attributes in the android namespace that API 29 lacks
            s = re.sub(r'\s+android:(\w+)="[^"]*"',
                       lambda m: '' if bad_android_attr(m.group(1)) else m.group(0), s)
        # references to framework resources API 29 lacks
        s = re.sub(r'\?android:attr/(\w+)|\?android:(\w+)',
                   lambda m: m.group(0) if not bad_android_attr(m.group(1) or m.group(2)) else '@null', s)
        s = re.sub(r'@android:(\w+)/([\w.]+)',
                   lambda m: m.group(0) if m.group(2) in known.get(m.group(1), ()) or m.group(1) == 'id'
                   else PLACEHOLDER.get(m.group(1), '@null'), s)
        if s != o:
            with open(f, 'w', encoding='utf-8') as fh:
                fh.write(s)
    return removed_styleable_attrs


# ------------------------------------------------------------------ public.xml

def defined_symbols(res_dirs):
    """(type, name) of every resource the res dirs define (values entries and files)."""
    out = set()
    for res in res_dirs:
        for d in glob.glob(os.path.join(res, '*')):
            kind = os.path.basename(d).split('-')[0]
            for f in glob.glob(os.path.join(d, '*')):
                if kind == 'values':
                    for t, n, el in _values_entries(f)[1]:
                        out.add((t, n))
                        if t == 'styleable':  # attrs are mostly defined inside declare-styleable
                            out.update(('attr', a.get('name')) for a in el.iter('attr')
                                       if not a.get('name', 'android:').startswith('android:'))
                else:
                    out.add((kind, os.path.basename(f).split('.')[0]))
    return out


def normalize_public(appres, all_res_dirs):
    """Make the app's public.xml acceptable to aapt v1.

    * an id named there must be defined in values (aapt v1 ignores @+id/ for this): add it;
    * a name no res dir defines (e.g. of another library version) is dropped, with a warning;
    * aapt v1 aborts ("First type is not attr!") unless attr is type 0x01, while AAPT2-built
      apps usually have anim=0x01 and attr=0x04: swap the two type ids for aapt and return the
      swap, which swap_type_ids() undoes in the linked apk and R.txt.
    """
    pubs = glob.glob(os.path.join(appres, 'values*', 'public.xml'))
    if not pubs:
        return None
    defined = defined_symbols(all_res_dirs)
    want = {}
    entries = []
    for p in pubs:
        for m in re.finditer(r'<public\s+([^>]*?)/?>', open(p, encoding='utf-8').read()):
            a = dict(re.findall(r'(\w+)="([^"]*)"', m.group(1)))
            entries.append((p, a))
            if a.get('id'):
                tid = (int(a['id'], 16) >> 16) & 0xff
                if want.setdefault(a['type'], tid) != tid:
                    sys.exit('public.xml: type %s has ids of two type numbers (0x%02x, 0x%02x)' % (a['type'], want[a['type']], tid))
    swap = None
    first = [t for t, i in want.items() if i == 1 and t != 'attr']
    if first or want.get('attr', 1) != 1:
        other = want.get('attr') or min(i for i in range(2, 256) if i not in want.values())
        swap = (1, other)
        log('public.xml: aapt gets attr=0x01 and type 0x%02x for %s; swapped back after linking'
            % (other, first[0] if first else '-'))
    add_ids, dropped = [], []
    by_file = {}
    for p, a in entries:
        t, n = a.get('type'), a.get('name')
        if (t, n) not in defined and t != 'id':
            dropped.append('%s/%s' % (t, n))
            continue
        if t == 'id' and (t, n) not in defined:
            add_ids.append(n)
        if swap and a.get('id'):
            v = int(a['id'], 16)
            tid = (v >> 16) & 0xff
            if tid in swap:
                v = (v & 0xff00ffff) | ((swap[1] if tid == swap[0] else swap[0]) << 16)
                a['id'] = '0x%08x' % v
        by_file.setdefault(p, []).append(a)
    for p in pubs:
        body = '\n'.join('    <public %s />' % ' '.join('%s="%s"' % kv for kv in a.items()) for a in by_file.get(p, []))
        write(p, '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s\n</resources>\n' % body)
    if add_ids:
        write(os.path.join(appres, 'values', 'public-ids-generated.xml'),
              '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s\n</resources>\n'
              % '\n'.join('    <item type="id" name="%s" />' % n for n in sorted(set(add_ids))))
    if dropped:
        warn('%d public.xml entries name no resource and were dropped, e.g. %s' % (len(dropped), ', '.join(dropped[:5])))
    return swap


# ------------------------------------------- type-id swap in the linked resources

RES_REF_TYPES = (0x01, 0x02, 0x07, 0x08)  # reference, attribute, dynamic reference, dynamic attribute


def _swapper(a, b):
    def f(v):
        if (v >> 24) == 0x7f:
            t = (v >> 16) & 0xff
            if t == a:
                return (v & 0xff00ffff) | (b << 16)
            if t == b:
                return (v & 0xff00ffff) | (a << 16)
        return v
    return f


def _fix_value(buf, off, f):
    # Res_value: size u16, res0 u8, dataType u8, data u32
    if buf[off + 3] in RES_REF_TYPES:
        v = int.from_bytes(buf[off + 4:off + 8], 'little')
        buf[off + 4:off + 8] = f(v).to_bytes(4, 'little')


def _u16(b, o):
    return int.from_bytes(b[o:o + 2], 'little')


def _u32(b, o):
    return int.from_bytes(b[o:o + 4], 'little')


def swap_in_arsc(data, a, b):
    buf = bytearray(data)
    f = _swapper(a, b)
    assert _u16(buf, 0) == 0x0002, 'not a resource table'
    pos = _u16(buf, 2)
    while pos < len(buf):
        ctype, hsize, csize = _u16(buf, pos), _u16(buf, pos + 2), _u32(buf, pos + 4)
        if ctype == 0x0200:  # package
            pkg_id = _u32(buf, pos + 8)
            type_strings = pos + _u32(buf, pos + 8 + 4 + 256)
            # swap the type names: typeStrings[i] is the name of type id i+1
            sp_count = _u32(buf, type_strings + 8)
            sp_hsize = _u16(buf, type_strings + 2)
            if max(a, b) > sp_count:
                sys.exit('type id 0x%02x is beyond the %d types aapt made' % (max(a, b), sp_count))
            oa, ob = type_strings + sp_hsize + 4 * (a - 1), type_strings + sp_hsize + 4 * (b - 1)
            buf[oa:oa + 4], buf[ob:ob + 4] = buf[ob:ob + 4], buf[oa:oa + 4]
            p = pos + hsize
            end = pos + csize
            while p < end:
                t, hs, cs = _u16(buf, p), _u16(buf, p + 2), _u32(buf, p + 4)
                if t in (0x0202, 0x0201):  # type spec, type
                    tid = buf[p + 8]
                    buf[p + 8] = b if tid == a else a if tid == b else tid
                if t == 0x0201:
                    count, entries_start = _u32(buf, p + 12), _u32(buf, p + 16)
                    for i in range(count):
                        eo = _u32(buf, p + hs + 4 * i)
                        if eo == 0xffffffff:
                            continue
                        e = p + entries_start + eo
                        esize, eflags = _u16(buf, e), _u16(buf, e + 2)
                        if eflags & 0x0001:  # complex: map entry
                            parent = _u32(buf, e + 8)
                            buf[e + 8:e + 12] = f(parent).to_bytes(4, 'little')
                            n = _u32(buf, e + 12)
                            m = e + esize
                            for _ in range(n):
                                buf[m:m + 4] = f(_u32(buf, m)).to_bytes(4, 'little')
                                _fix_value(buf, m + 4, f)
                                m += 12
                        else:
                            _fix_value(buf, e + esize, f)
                p += cs
            del pkg_id
        pos += csize
    return bytes(buf)


def swap_in_xml(data, a, b):
    if len(data) < 8 or _u16(data, 0) != 0x0003:
        return data  # not compiled XML (png, raw file, ...)
    buf = bytearray(data)
    f = _swapper(a, b)
    pos = _u16(buf, 2)
    while pos < len(buf):
        t, hs, cs = _u16(buf, pos), _u16(buf, pos + 2), _u32(buf, pos + 4)
        if t == 0x0180:  # resource map: attr ids of attribute names
            for o in range(pos + hs, pos + cs, 4):
                buf[o:o + 4] = f(_u32(buf, o)).to_bytes(4, 'little')
        elif t == 0x0102:  # start element
            ext = pos + hs
            astart, asize, acount = _u16(buf, ext + 8), _u16(buf, ext + 10), _u16(buf, ext + 12)
            for i in range(acount):
                ao = ext + astart + i * asize
                _fix_value(buf, ao + 12, f)
        elif t == 0x0104:  # cdata
            _fix_value(buf, pos + hs + 4, f)
        pos += cs
    return bytes(buf)


def swap_type_ids(apk, table, a, b):
    tmp = apk + '.swap'
    with zipfile.ZipFile(apk) as zi, zipfile.ZipFile(tmp, 'w') as zo:
        for info in zi.infolist():
            data = zi.read(info.filename)
            if info.filename == 'resources.arsc':
                data = swap_in_arsc(data, a, b)
            elif info.filename.endswith('.xml'):
                data = swap_in_xml(data, a, b)
            zo.writestr(info, data)
    os.replace(tmp, apk)
    f = _swapper(a, b)
    for k, v in list(table.items()):
        if k[0] == 'styleable':
            continue
        table[k] = [f(x & 0xffffffff) for x in v] if isinstance(v, list) else f(v & 0xffffffff)


# ------------------------------------------------------------- manifest merge

def q(name, pkg):
    if name and name.startswith('.'):
        return pkg + name
    if name and '.' not in name:
        return pkg + '.' + name
    return name


def merge_manifests(app_manifest, libs, app_pkg, out_path):
    ET.register_namespace('android', ANDROID_NS)
    ET.register_namespace('tools', TOOLS_NS)
    text = open(app_manifest, encoding='utf-8').read().replace('${applicationId}', app_pkg)
    root = ET.fromstring(text)
    app = root.find('application')
    if app is None:
        app = ET.SubElement(root, 'application')

    def key(el, pkg):
        return (el.tag, q(el.get(A + 'name'), pkg))

    app_children = {key(c, app_pkg): c for c in app}
    top = {key(c, app_pkg): c for c in root if c.tag != 'application'}
    removed = {k for k, c in list(app_children.items()) + list(top.items()) if c.get(T + 'node') == 'remove'}

    for lib in libs:
        if not lib.manifest:
            continue
        lroot = ET.fromstring(lib.manifest.replace('${applicationId}', app_pkg))
        for c in lroot:
            if c.tag in ('uses-permission', 'permission', 'uses-feature', 'uses-permission-sdk-23'):
                k = key(c, lib.package)
                if k not in top and k not in removed:
                    root.insert(list(root).index(app), c)
                    top[k] = c
        lapp = lroot.find('application')
        if lapp is None:
            continue
        for c in lapp:
            if c.get(A + 'name'):
                c.set(A + 'name', q(c.get(A + 'name'), lib.package))
            k = key(c, lib.package)
            if k in removed:
                continue
            mine = app_children.get(k)
            if mine is None:
                app.append(c)
                app_children[k] = c
            else:
                # the app's element wins; take the library's children it does not have or remove
                have = {key(x, app_pkg) for x in mine}
                gone = {key(x, app_pkg) for x in mine if x.get(T + 'node') == 'remove'}
                for x in c:
                    kx = key(x, lib.package)
                    if kx not in have and kx not in gone:
                        mine.append(x)
                for a, v in c.attrib.items():
                    if a not in mine.attrib:
                        mine.set(a, v)

    # drop tools:node="remove" elements and every tools: attribute
    def clean(el):
        for c in list(el):
            if c.get(T + 'node') == 'remove':
                el.remove(c)
            else:
                clean(c)
        for a in [a for a in el.attrib if a.startswith(T)]:
            del el.attrib[a]
    clean(root)
    for el in root.iter():
        if el.get(A + 'name') and el.tag in ('activity', 'service', 'receiver', 'provider', 'application', 'activity-alias'):
            el.set(A + 'name', q(el.get(A + 'name'), app_pkg))
    xml = ET.tostring(root, encoding='unicode')
    xml = xml.replace(' xmlns:tools="%s"' % TOOLS_NS, '')
    write(out_path, '<?xml version="1.0" encoding="utf-8"?>\n' + xml + '\n')


# ------------------------------------------------------------------ R classes

def parse_rtxt(text):
    """R.txt -> {(type, name): value}; value is an int, or a list for int[] styleables."""
    table = {}
    for line in text.splitlines():
        line = line.strip()
        if not line:
            continue
        m = re.match(r'int\[\] styleable (\w+) \{(.*)\}', line)
        if m:
            vals = [int(v.strip(), 0) for v in m.group(2).split(',') if v.strip()]
            table[('styleable[]', m.group(1))] = vals
            continue
        m = re.match(r'int (\w+) (\w+) (\S+)', line)
        if m:
            table[(m.group(1), m.group(2))] = int(m.group(3), 0)
    return table


def reinsert_framework_attrs(table, removed, attr_ids):
    """Put framework attrs that aapt (API 29) could not know back into R.styleable arrays."""
    done = set()
    for sname, attr in removed:
        if (sname, attr) in done:
            continue
        done.add((sname, attr))
        arr = table.get(('styleable[]', sname))
        if arr is None or attr not in attr_ids:
            warn('cannot put android:%s back into styleable %s' % (attr, sname))
            continue
        rid = attr_ids[attr]
        if rid in arr:
            continue
        pos = 0
        while pos < len(arr) and (arr[pos] & 0xffffffff) < (rid & 0xffffffff):
            pos += 1
        arr.insert(pos, rid)
        prefix = sname + '_'
        for (t, n), v in list(table.items()):
            if t == 'styleable' and n.startswith(prefix) and v >= pos:
                # only index entries of this styleable (not of a longer-named one)
                table[(t, n)] = v + 1 if _belongs(n, sname, table) else v
        table[('styleable', prefix + 'android_' + attr)] = pos


def _belongs(field, sname, table):
    # Foo_bar belongs to Foo unless a longer styleable Foo_x... claims it
    for (t, n) in table:
        if t == 'styleable[]' and n != sname and n.startswith(sname + '_') and field.startswith(n + '_'):
            return False
    return True


TYPE_ORDER = ['anim', 'animator', 'array', 'attr', 'bool', 'color', 'dimen', 'drawable', 'font', 'fraction',
              'id', 'integer', 'interpolator', 'layout', 'menu', 'mipmap', 'navigation', 'plurals', 'raw',
              'string', 'style', 'styleable', 'transition', 'xml']


def r_java(pkg, entries):
    """entries: {(type, name): value} -> R.java text (final fields, like an app's R)."""
    by_type = {}
    for (t, n), v in entries.items():
        by_type.setdefault('styleable' if t == 'styleable[]' else t, []).append((n, t, v))
    out = ['/* generated by build/aar.py from aapt R.txt */', 'package %s;' % pkg, '',
           'public final class R {', '  private R() {}']
    for t in sorted(by_type, key=lambda x: (TYPE_ORDER.index(x) if x in TYPE_ORDER else 99, x)):
        out.append('  public static final class %s {' % t)
        out.append('    private %s() {}' % t)
        for n, tt, v in sorted(by_type[t], key=lambda e: (e[0], e[1])):
            if tt == 'styleable[]':
                out.append('    public static final int[] %s = { %s };' % (n, ', '.join('0x%08x' % (x & 0xffffffff) for x in v)))
            else:
                out.append('    public static final int %s = 0x%x;' % (n, v & 0xffffffff) if t != 'styleable'
                           else '    public static final int %s = %d;' % (n, v))
        out.append('  }')
    out.append('}')
    return '\n'.join(out) + '\n'


# ------------------------------------------------------------------------ main

def main():
    ap = argparse.ArgumentParser()
    ap.add_argument('--package', required=True)
    ap.add_argument('--manifest', required=True)
    ap.add_argument('--res', required=True)
    ap.add_argument('--assets')
    ap.add_argument('--main-aars', required=True)
    ap.add_argument('--test-aars')
    ap.add_argument('--android-all', required=True)
    ap.add_argument('--javac', required=True)
    ap.add_argument('--work', required=True)
    ap.add_argument('--classes', required=True)
    ap.add_argument('--test-classes', required=True)
    ap.add_argument('--no-manifest-merge', action='store_true')
    ap.add_argument('--compiler-status', help='maven-status/maven-compiler-plugin, removed when R changes')
    args = ap.parse_args()

    work = os.path.abspath(args.work)
    os.makedirs(work, exist_ok=True)
    script = os.path.abspath(__file__)
    main_paths = read_list(args.main_aars)
    test_paths = [p for p in read_list(args.test_aars) if p not in set(main_paths)]
    main_aars = [Aar(p) for p in main_paths]
    test_aars = [Aar(p) for p in test_paths]
    log('%d main AARs, %d test-only AARs' % (len(main_aars), len(test_aars)))

    # ---- 1. classes: main AARs -> target/classes, test-only AARs -> target/test-classes
    fp_classes = fingerprint(script, main_paths, test_paths)
    st_cls = os.path.join(args.classes, '.aar-classes.stamp')
    st_test = os.path.join(args.test_classes, '.aar-classes.stamp')
    if not (stamp_ok(st_cls, fp_classes) and stamp_ok(st_test, fp_classes)):
        write_classes(aar_class_entries(main_aars), args.classes)
        write_classes(aar_class_entries(test_aars), args.test_classes)
        write(st_cls, fp_classes)
        write(st_test, fp_classes)
        log('AAR classes extracted')

    # ---- 2..5 resources
    app_res = os.path.abspath(args.res)
    assets = os.path.abspath(args.assets) if args.assets else None
    fp_res = fingerprint(script, main_paths, args.manifest, app_res, assets or '', args.package,
                         args.no_manifest_merge, args.android_all)
    st_res = os.path.join(work, 'res.stamp')
    r_stamp = os.path.join(args.classes, '.aar-r.stamp')
    apk = os.path.join(work, 'resources.ap_')
    merged_manifest = os.path.join(work, 'AndroidManifest.xml')
    if not (stamp_ok(st_res, fp_res) and stamp_ok(r_stamp, fp_res) and os.path.exists(apk)):
        known = framework_symbols(work)
        javap = os.path.join(os.path.dirname(args.javac), 'javap')
        attr_ids = android_attr_ids(work, args.android_all, javap)

        # library res, fixed once per set of AARs
        libres = os.path.join(work, 'libres')
        fp_lib = fingerprint(script, main_paths)
        st_lib = os.path.join(work, 'libres.stamp')
        lib_dirs = []
        for i, aar in enumerate(main_aars):
            if aar.has_res:
                lib_dirs.append(os.path.join(libres, '%03d-%s' % (i, aar.name), 'res'))
        removed_file = os.path.join(work, 'removed-styleable-attrs.txt')
        if not stamp_ok(st_lib, fp_lib):
            shutil.rmtree(libres, ignore_errors=True)
            for i, aar in enumerate(main_aars):
                if not aar.has_res:
                    continue
                dest = os.path.join(libres, '%03d-%s' % (i, aar.name))
                with zipfile.ZipFile(aar.path) as z:
                    for n in z.namelist():
                        if n.startswith('res/') and not n.endswith('/'):
                            z.extract(n, dest)
            removed = fix_library_res(lib_dirs, known)
            write(removed_file, ''.join('%s %s\n' % r for r in removed))
            write(st_lib, fp_lib)
            log('library resources copied and fixed (%d dirs)' % len(lib_dirs))
        removed = [tuple(l.split()) for l in open(removed_file) if l.strip()]

        # the app's res: a copy, through the same fixes (aapt v1 rejects e.g. forward @id/ refs)
        appres = os.path.join(work, 'appres', 'res')
        shutil.rmtree(os.path.dirname(appres), ignore_errors=True)
        shutil.copytree(app_res, appres)
        removed += fix_library_res([appres], known)
        swap = normalize_public(appres, [appres] + lib_dirs)

        # assets: the app's, then the libraries'
        merged_assets = os.path.join(work, 'assets')
        shutil.rmtree(merged_assets, ignore_errors=True)
        os.makedirs(merged_assets)
        for aar in reversed(main_aars):
            if aar.has_assets:
                with zipfile.ZipFile(aar.path) as z:
                    for n in z.namelist():
                        if n.startswith('assets/') and not n.endswith('/'):
                            write(os.path.join(merged_assets, n[len('assets/'):]), z.read(n), 'wb')
        if assets and os.path.isdir(assets):
            shutil.copytree(assets, merged_assets, dirs_exist_ok=True)

        # manifest
        if args.no_manifest_merge:
            write(merged_manifest, open(args.manifest, encoding='utf-8').read().replace('${applicationId}', args.package))
        else:
            merge_manifests(args.manifest, main_aars, args.package, merged_manifest)
        log('manifest merged')

        # aapt
        gen = os.path.join(work, 'gen')
        shutil.rmtree(gen, ignore_errors=True)
        os.makedirs(gen)
        cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '--no-version-vectors',
               '-M', merged_manifest, '-I', FRAMEWORK_RES,
               '-S', appres] + [x for d in lib_dirs for x in ('-S', d)] + \
              ['-A', merged_assets, '-F', apk + '.tmp', '-J', gen, '--output-text-symbols', gen]
        log('aapt: ' + ' '.join(cmd[:12]) + ' ...')
        r = subprocess.run(cmd, capture_output=True, text=True)
        if r.returncode != 0:
            sys.stderr.write(r.stdout[-20000:] + r.stderr[-20000:])
            sys.exit('aapt failed (%d)' % r.returncode)
        log('aapt done')

        # R classes: the app's and one per library package
        table = parse_rtxt(open(os.path.join(gen, 'R.txt')).read())
        if swap:
            swap_type_ids(apk + '.tmp', table, *swap)
            log('type ids 0x%02x and 0x%02x swapped back in the apk and R' % swap)
        os.replace(apk + '.tmp', apk)
        reinsert_framework_attrs(table, removed, attr_ids)
        rsrc = os.path.join(work, 'r-src')
        shutil.rmtree(rsrc, ignore_errors=True)
        sources = []
        packages = {args.package: dict(table)}
        missing = {}
        for aar in main_aars:
            if not aar.package or not aar.rtxt or aar.package == args.package:
                continue
            ent = packages.setdefault(aar.package, {})
            for key in parse_rtxt(aar.rtxt):
                if key in table:
                    ent[key] = table[key]
                else:
                    missing.setdefault(aar.package, []).append(key)
                    ent[key] = [] if key[0] == 'styleable[]' else 0
        for pkg, ent in packages.items():
            src = os.path.join(rsrc, pkg.replace('.', '/'), 'R.java')
            write(src, r_java(pkg, ent))
            sources.append(src)
        if missing:
            n = sum(len(v) for v in missing.values())
            log('%d symbols of AAR R.txt files have no resource (R field set to 0; mostly stale names '
                'from older dependency versions): see missing-r-fields.txt' % n)
            write(os.path.join(work, 'missing-r-fields.txt'),
                  ''.join('%s %s %s\n' % (p, t, n) for p, v in missing.items() for t, n in v))
        argfile = os.path.join(work, 'r-sources.txt')
        write(argfile, '\n'.join(sources) + '\n')
        r = subprocess.run([args.javac, '-nowarn', '-encoding', 'UTF-8', '--release', '8', '-implicit:none',
                            '-d', args.classes, '@' + argfile], capture_output=True, text=True)
        if r.returncode != 0:
            sys.stderr.write(r.stdout[-5000:] + r.stderr[-5000:])
            sys.exit('javac of R classes failed')
        log('R classes for %d packages compiled' % len(packages))
        # javac inlines R constants: make maven-compiler-plugin recompile every Java source
        if args.compiler_status:
            shutil.rmtree(args.compiler_status, ignore_errors=True)
        write(st_res, fp_res)
        write(r_stamp, fp_res)

    # ---- 6. Robolectric's build-system properties (4.18 reads these three)
    write(os.path.join(args.test_classes, 'com/android/tools/test_config.properties'),
          'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' % (
              merged_manifest, apk, args.package))
    log('done')


if __name__ == '__main__':
    main()
