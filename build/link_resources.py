#!/usr/bin/env python3
"""Links the app's resources with the unpacked libraries' res/ using Debian's aapt2 (compile, then link).

Writes <out>/generated-sources/r (R.java of the app and of each library package that some library class reads),
<out>/resources.ap_, and com/android/tools/test_config.properties for Robolectric in <out>/test-classes.
usage: link_resources.py <top dir> <aar dir> <out dir> <app package>
"""
import os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
# Libraries whose resources override those of the libraries they build on come first (they are linked last).
FIRST = ['material', 'preference', 'appcompat', 'appcompat-resources', 'constraintlayout', 'coordinatorlayout',
         'recyclerview', 'viewpager2', 'transition', 'cardview', 'fragment', 'activity']
OWN_PACKAGES = ['com.valrarex.scanbarcode', 'com.valrarex.permissionmanager']

def run(cmd):
    # aapt2 warns about the libraries' resources at length; its output is shown only when it fails.
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.exit(r.stdout + r.stderr + 'failed: ' + ' '.join(cmd[:3]))

def main(top, aars, out, package):
    res_dirs, packages = [], set(OWN_PACKAGES)
    names = sorted(os.listdir(aars), key=lambda n: (FIRST.index(n) if n in FIRST else len(FIRST), n))
    for name in names:
        res = os.path.join(aars, name, 'res')
        if os.path.isdir(res) and any(os.listdir(os.path.join(res, d)) for d in os.listdir(res)):
            res_dirs.append(res)
        jar = os.path.join(aars, name, 'classes.jar')
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for n in z.namelist():
                    if n.endswith('.class'):
                        for m in re.finditer(rb'L?([a-z][\w/]*)/R\$[a-z]+', z.read(n)):
                            packages.add(m.group(1).decode().replace('/', '.'))
    packages = {p for p in packages if p != package and p != 'android' and not p.startswith('android.')}
    gen = os.path.join(out, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    compiled = os.path.join(out, 'compiled-res')
    os.makedirs(compiled, exist_ok=True)
    flats = []
    for res in res_dirs:
        name = os.path.basename(os.path.dirname(res))
        flat = os.path.join(compiled, name + '.zip')
        if not os.path.exists(flat) or os.path.getmtime(flat) < os.path.getmtime(res):
            run(['aapt2', 'compile', '--dir', res, '-o', flat])
        flats.append(flat)
    app_flat = os.path.join(compiled, 'app.zip')
    run(['aapt2', 'compile', '--dir', os.path.join(top, 'src/main/res'), '-o', app_flat])
    # Later -R inputs override earlier ones: the libraries the others build on first, the app last.
    cmd = ['aapt2', 'link', '--auto-add-overlay', '-I', FRAMEWORK,
           '--manifest', os.path.join(top, 'src/main/AndroidManifest.xml')]
    for flat in reversed(flats):
        cmd += ['-R', flat]
    cmd += ['-R', app_flat]
    assets = os.path.join(top, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['--extra-packages', ':'.join(sorted(packages)), '--java', gen, '-o', os.path.join(out, 'resources.ap_')]
    run(cmd)
    for root, _, files in os.walk(gen):
        for f in files:
            if f == 'R.java':
                path = os.path.join(root, f)
                text = open(path, encoding='utf-8').read()
                m = re.search(r'public static (final )?int ColorStateListItem_lStar=(\d+);', text)
                if m and 'ColorStateListItem_android_lStar' not in text:
                    text = text.replace(m.group(0), m.group(0) + '\n        public static %sint ColorStateListItem_android_lStar=%s;'
                                        % (m.group(1) or '', m.group(2)))
                    open(path, 'w', encoding='utf-8').write(text)
    cfg = os.path.join(out, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % os.path.join(top, 'src/main/AndroidManifest.xml'))
        f.write('android_resource_apk=%s\n' % os.path.join(out, 'resources.ap_'))
        f.write('android_custom_package=%s\n' % package)
        if os.path.isdir(assets):
            f.write('android_merged_assets=%s\n' % assets)

if __name__ == '__main__':
    main(*sys.argv[1:])
