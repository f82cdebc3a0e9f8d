#!/usr/bin/env python3
"""Build step run by Maven (generate-sources); not a generator of committed files.

1. Unpacks every AAR that maven-dependency-plugin copied to target/aar-files: classes.jar and libs/*.jar
   are extracted into target/classes (so they sit on the compile and test class paths), res/ is rewritten
   for Debian's aapt1 / API-29 framework-res into target/aar-res/<name>/res.
2. Copies src/main/java minus left-out.txt patterns and the checked-in R pieces into target/src-main.
3. Merges the manifest (app manifest + the AARs' androidx.startup provider entries), runs aapt: R.java for
   the app package and every R package (--extra-packages) into target/generated-sources/r, and the
   resource APK target/resources.ap_.
4. Writes com/android/tools/test_config.properties for Robolectric into target/test-classes.
usage: android_prep.py <basedir> <builddir> <app package> <extra R packages, comma separated>
"""
import os, re, sys, shutil, zipfile, subprocess, io
import xml.etree.ElementTree as ET

base, build, app_pkg, extra = sys.argv[1], sys.argv[2], sys.argv[3], sys.argv[4]
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
ANDROID_NS = 'http://schemas.android.com/apk/res/android'
AAR_FILES, AARS, AAR_RES = f'{build}/aar-files', f'{build}/aars', f'{build}/aar-res'
CLASSES = f'{build}/classes'

def log(*a): print('[android_prep]', *a, flush=True)

# ---------- 1. AARs ----------
MAX_API = 29  # framework-res.apk of Debian is API 29
vq = re.compile(r'-v(\d+)$')

def rewrite_values(text):
    # aapt1 allows no fraction in <dimen>
    text = re.sub(r'<dimen\s+name="([^"]+)"\s*>([0-9.]+%p?)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    return text

_fw = None
def framework_attrs():
    """public attrs of framework-res.apk (API 29); newer android: attrs are dropped from AAR res"""
    global _fw
    if _fw is None:
        out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], stdout=subprocess.PIPE, stderr=subprocess.DEVNULL, text=True).stdout
        _fw = set(re.findall(r'spec resource 0x[0-9a-f]+ android:attr/(\w+): flags=0x40000000', out))
    return _fw

def drop_new_framework_attrs(x, values):
    fw = framework_attrs()
    if values:
        x = re.sub(r'\s*<attr\s+name="android:(\w+)"\s*/>', lambda m: m.group(0) if m.group(1) in fw else '', x)
        x = re.sub(r'\s*<item\s+name="android:(\w+)"\s*>[^<]*</item>', lambda m: m.group(0) if m.group(1) in fw else '', x)
    else:
        x = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: m.group(0) if m.group(1) in fw or m.group(1) == 'id' else '', x)
    return x

def rewrite_res(src, dst, defined):
    """copy res/ from an unpacked AAR to dst applying the aapt1 rewrites.
    defined: attr name -> AAR that first declared it with a format (a later one with a format would clash)."""
    macros = {}
    for d in os.listdir(src):
        if d.startswith('values'):
            for f in os.listdir(os.path.join(src, d)):
                t = open(os.path.join(src, d, f), encoding='utf-8').read()
                for m in re.finditer(r'<macro\s+name="([^"]+)"\s*>([^<]*)</macro>', t):
                    macros[m.group(1)] = m.group(2).strip()
    for d in os.listdir(src):
        m = vq.search(d)
        if m and int(m.group(1)) > MAX_API: continue
        os.makedirs(os.path.join(dst, d), exist_ok=True)
        for f in os.listdir(os.path.join(src, d)):
            s, t = os.path.join(src, d, f), os.path.join(dst, d, f)
            if not f.endswith('.xml'):
                shutil.copyfile(s, t); continue
            x = open(s, encoding='utf-8').read()
            if macros and '@macro/' in x:
                x = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda mm: macros.get(mm.group(1), mm.group(0)), x)
            if d.startswith('values'):
                x = re.sub(r'\s*<macro\s+name="[^"]+"\s*>[^<]*</macro>', '', x)
                x = rewrite_values(x)
                x = fix_styleables(x)
                x = drop_redefined_attrs(x, defined, dst)
                x = drop_new_framework_attrs(x, True)
            else:  # aapt1 wants forward references to ids written as @+id
                x = re.sub(r'="@id/', '="@+id/', x)
                x = drop_new_framework_attrs(x, False)
            open(t, 'w', encoding='utf-8').write(x)

def drop_redefined_attrs(x, defined, owner):
    def top(m):
        n = m.group(1)
        if defined.setdefault(n, owner) != owner: return ''
        return m.group(0)
    def inner(m):
        a, n = m.group(0), m.group(1)
        if defined.setdefault(n, owner) != owner: a = re.sub(r'\s+format="[^"]*"', '', a)
        return a
    # a top-level <attr name=".." format=".."/> that another AAR declared goes; inside a styleable it only loses its format
    parts = re.split(r'(<declare-styleable\b.*?</declare-styleable>)', x, flags=re.S)
    for i in range(0, len(parts), 2):
        parts[i] = re.sub(r'<attr\b(?=[^>]*\bformat=)[^>]*?\bname="([^":]+)"[^>]*?(?:/>|>.*?</attr>)', top, parts[i], flags=re.S)
    x = ''.join(parts)
    x = re.sub(r'<attr\b(?=[^>]*\bformat=)[^>]*?\bname="([^":]+)"[^>]*?/>', inner, x)
    return x

def fix_styleables(x):
    def one(m):
        body, seen, out = m.group(2), set(), []
        for am in re.finditer(r'<attr\b[^>]*?(/>|>.*?</attr>)|<!--.*?-->|\s+|[^<]+', body, re.S):
            a = am.group(0)
            nm = re.match(r'<attr\b[^>]*\bname="([^"]+)"', a)
            if nm:
                if nm.group(1) in seen: continue
                seen.add(nm.group(1))
                if nm.group(1).startswith('android:'):
                    a = re.sub(r'\s+format="[^"]*"', '', a)
            out.append(a)
        return m.group(1) + ''.join(out) + m.group(3)
    return re.sub(r'(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)', one, x, flags=re.S)

def aar_package(manifest):
    m = re.search(r'\bpackage="([^"]+)"', open(manifest, encoding='utf-8').read())
    return m.group(1) if m else None

def unpack_aars():
    aars, changed = [], False  # (name, dir)
    if not os.path.isdir(AAR_FILES): return aars
    os.makedirs(CLASSES, exist_ok=True)
    for f in sorted(os.listdir(AAR_FILES)):
        if not f.endswith('.aar'): continue
        name = f[:-4]
        d = os.path.join(AARS, name)
        stamp = os.path.join(d, '.unpacked')
        src = os.path.join(AAR_FILES, f)
        if not (os.path.exists(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(src)):
            shutil.rmtree(d, ignore_errors=True)
            zipfile.ZipFile(src).extractall(d)
            open(stamp, 'w').close()
            changed = True
        # class files into target/classes (re-done every run: "mvn clean" empties it)
        cstamp = os.path.join(CLASSES, '.aar-' + name)
        if not os.path.exists(cstamp):
            jars = [os.path.join(d, 'classes.jar')] + [os.path.join(d, 'libs', j) for j in
                    (os.listdir(os.path.join(d, 'libs')) if os.path.isdir(os.path.join(d, 'libs')) else []) if j.endswith('.jar')]
            for j in jars:
                if os.path.exists(j):
                    with zipfile.ZipFile(j) as z:
                        for n in z.namelist():
                            if n.endswith('/') or n.upper().startswith('META-INF/') and not n.endswith('.kotlin_module'): continue
                            z.extract(n, CLASSES)
            open(cstamp, 'w').close()
        aars.append((name, d))
    if changed or not os.path.isdir(AAR_RES):
        shutil.rmtree(AAR_RES, ignore_errors=True)
        defined = {}
        for name, d in aars:
            if os.path.isdir(os.path.join(d, 'res')):
                rewrite_res(os.path.join(d, 'res'), os.path.join(AAR_RES, name, 'res'), defined)
    return aars

# ---------- 2. sources ----------
def ant_regex(p):
    p = p.strip().lstrip('/')
    if p.endswith('/'): p += '**'
    r, i = '', 0
    while i < len(p):
        if p.startswith('**/', i): r += '(?:.*/)?'; i += 3
        elif p.startswith('**', i): r += '.*'; i += 2
        elif p[i] == '*': r += '[^/]*'; i += 1
        elif p[i] == '?': r += '[^/]'; i += 1
        else: r += re.escape(p[i]); i += 1
    return r

def copy_sources():
    pats = ['**/R.java', '**/R.[0-9].java']
    lo = os.path.join(base, 'left-out.txt')
    if os.path.exists(lo):
        pats += [l.strip() for l in open(lo, encoding='utf-8') if l.strip() and not l.lstrip().startswith('#')]
    rx = re.compile('^(?:' + '|'.join(ant_regex_cls(p) for p in pats) + ')$')
    src, dst = os.path.join(base, 'src/main/java'), os.path.join(build, 'src-main')
    shutil.rmtree(dst, ignore_errors=True)
    n = kept = 0
    for root, dirs, files in os.walk(src):
        for f in files:
            rel = os.path.relpath(os.path.join(root, f), src).replace(os.sep, '/')
            n += 1
            if rx.match(rel): continue
            kept += 1
            os.makedirs(os.path.join(dst, os.path.dirname(rel)), exist_ok=True)
            shutil.copy2(os.path.join(root, f), os.path.join(dst, rel))
    log(f'sources: {kept} of {n} files copied to target/src-main ({n - kept} left out)')

def ant_regex_cls(p):
    # like ant_regex, but keeps [..] character classes (used for the R.N pieces)
    parts = re.split(r'(\[[^\]]*\])', p)
    return ''.join(x if x.startswith('[') else ant_regex(x) if x else '' for x in parts)

# ---------- 3. manifest + aapt ----------
def merge_manifest(aars):
    app_manifest = os.path.join(base, 'src/main/AndroidManifest.xml')
    out = os.path.join(build, 'merged/AndroidManifest.xml')
    os.makedirs(os.path.dirname(out), exist_ok=True)
    ET.register_namespace('android', ANDROID_NS)
    ET.register_namespace('tools', 'http://schemas.android.com/tools')
    tree = ET.parse(app_manifest); root = tree.getroot()
    appl = root.find('application')
    A = '{%s}' % ANDROID_NS
    startup = None
    if appl is not None:
        for p in appl.findall('provider'):
            if p.get(A + 'name') == 'androidx.startup.InitializationProvider': startup = p
        for name, d in aars:
            mf = os.path.join(d, 'AndroidManifest.xml')
            if not os.path.exists(mf): continue
            try: ar = ET.parse(mf).getroot()
            except ET.ParseError: continue
            aa = ar.find('application')
            if aa is None: continue
            for p in aa.findall('provider'):
                if p.get(A + 'name') != 'androidx.startup.InitializationProvider': continue
                if startup is None:
                    startup = ET.SubElement(appl, 'provider', {A + 'name': 'androidx.startup.InitializationProvider',
                        A + 'authorities': app_pkg + '.androidx-startup', A + 'exported': 'false'})
                have = {m.get(A + 'name') for m in startup.findall('meta-data')}
                for m in p.findall('meta-data'):
                    if m.get(A + 'name') not in have:
                        ET.SubElement(startup, 'meta-data', {A + 'name': m.get(A + 'name'), A + 'value': 'androidx.startup'})
    tree.write(out, encoding='utf-8', xml_declaration=True)
    return out

def run_aapt(aars, manifest):
    gen = os.path.join(build, 'generated-sources/r')
    shutil.rmtree(gen, ignore_errors=True); os.makedirs(gen)
    pkgs = [p for p in extra.split(',') if p.strip()]
    res_dirs = [os.path.join(base, 'src/main/res')] if os.path.isdir(os.path.join(base, 'src/main/res')) else []
    lines = []
    for name, d in aars:
        mf = os.path.join(d, 'AndroidManifest.xml')
        pkg = aar_package(mf) if os.path.exists(mf) else None
        lines.append(f'{name}\t{pkg or "-"}')
        r = os.path.join(AAR_RES, name, 'res')
        if os.path.isdir(r):
            res_dirs.append(r)
            if pkg and pkg not in pkgs and pkg != app_pkg: pkgs.append(pkg)
    open(os.path.join(AAR_RES, 'packages.txt'), 'w').write('\n'.join(lines) + '\n')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-crunch', '--no-version-vectors',
           '-M', manifest, '-I', FRAMEWORK, '-J', gen, '--custom-package', app_pkg,
           '-F', os.path.join(build, 'resources.ap_')]
    if pkgs: cmd += ['--extra-packages', ':'.join(pkgs)]
    for r in res_dirs: cmd += ['-S', r]
    assets = os.path.join(base, 'src/main/assets')
    if os.path.isdir(assets): cmd += ['-A', assets]
    log('aapt with', len(res_dirs), 'res folders,', len(pkgs), 'extra R packages')
    p = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    if p.returncode != 0:
        print(p.stdout); log('aapt FAILED'); sys.exit(1)
    add_new_framework_attrs(aars, gen)

def add_new_framework_attrs(aars, gen):
    """AAR classes index styleable entries of framework attrs newer than API 29 (android:lStar), which aapt1 can't see:
    put their ids (from the AAR's R.txt) into the generated styleable arrays, kept sorted, and renumber the indexes."""
    fw, add = framework_attrs(), {}  # styleable -> {android_x: id}
    for name, d in aars:
        t = os.path.join(d, 'R.txt')
        if not os.path.exists(t): continue
        arrays, rtxt = {}, open(t).read()
        for m in re.finditer(r'int\[\] styleable (\w+) \{([^}]*)\}', rtxt):
            arrays[m.group(1)] = [int(v, 16) for v in m.group(2).replace(' ', '').split(',') if v]
        for m in re.finditer(r'int styleable (\w+?)_(android_(\w+)) (\d+)', rtxt):
            if m.group(3) not in fw and m.group(1) in arrays:
                add.setdefault(m.group(1), {})[m.group(2)] = arrays[m.group(1)][int(m.group(4))]
    for root, _, files in os.walk(gen):
        for f in files:
            path = os.path.join(root, f)
            src = open(path, encoding='utf-8').read()
            for sty, extra in add.items():
                m = re.search(r'(public static final int\[\] ' + sty + r' = \{)([^}]*)(\};)', src)
                if not m: continue
                old = [int(v, 16) for v in re.findall(r'0x[0-9a-fA-F]+', m.group(2))]
                ids = {k: old[int(i)] for k, i in re.findall(r'public static final int ' + sty + r'_(\w+) = (\d+);', src)}
                ids.update(extra)
                new = sorted(set(old) | set(extra.values()))
                src = src[:m.start()] + m.group(1) + ', '.join('0x%08x' % v for v in new) + m.group(3) + src[m.end():]
                src = re.sub(r'public static final int ' + sty + r'_(\w+) = \d+;', lambda mm: '', src)
                src = src.replace(m.group(1), '\n'.join('        public static final int %s_%s = %d;' % (sty, k, new.index(v))
                                                     for k, v in sorted(ids.items())) + '\n        ' + m.group(1), 1)
            open(path, 'w', encoding='utf-8').write(src)

def write_test_config(manifest):
    d = os.path.join(build, 'test-classes/com/android/tools')
    os.makedirs(d, exist_ok=True)
    assets = os.path.join(base, 'src/main/assets')
    with open(os.path.join(d, 'test_config.properties'), 'w') as o:
        o.write(f'android_merged_manifest={manifest}\n')
        o.write(f'android_resource_apk={os.path.join(build, "resources.ap_")}\n')
        if os.path.isdir(assets): o.write(f'android_merged_assets={assets}\n')
        o.write(f'android_custom_package={app_pkg}\n')

aars = unpack_aars()
log(len(aars), 'AARs unpacked')
copy_sources()
if os.path.exists(os.path.join(base, 'src/main/AndroidManifest.xml')):
    m = merge_manifest(aars)
    run_aapt(aars, m)
    write_test_config(m)
else:
    log('no src/main/AndroidManifest.xml: aapt skipped')
