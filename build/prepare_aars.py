#!/usr/bin/env python3
"""Unpacks each AAR of <aars> into <out>/<name>/ and mends its res/ so that Debian's aapt2 links it
(its API 29 framework knows no newer attributes, and it has no <macro>).

The fix-ups, all on the unpacked copy:
  - <id name="x"/> in values becomes <item type="id" name="x"/>;
  - format= is dropped from <attr name="android:..."> inside declare-styleable;
  - forward references "@id/x" in layouts become "@+id/x";
  - <macro> resources are inlined where used and removed;
  - the -v31 and newer resource folders are deleted (their attributes are unknown to the API 29 framework);
  - fraction dimens ("30%") become <item type="dimen">;
  - the android:lStar attribute is removed from declare-styleable (build/link_resources.py aliases its R field).
Jars under libs/ in an AAR are merged into its classes.jar.
"""
import os, re, shutil, sys, zipfile

def fix_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'(<attr\b[^>]*name="android:[^"]+"[^>]*?)\s+format="[^"]*"', r'\1', text)
    text = re.sub(r'(<attr\b[^>]*?)\s+format="[^"]*"([^>]*name="android:[^"]+")', r'\1\2', text)
    text = re.sub(r'<attr name="android:lStar"\s*/>', '', text)
    text = re.sub(r'<dimen name="([^"]+)">(\s*-?[0-9.]+%\s*)</dimen>', r'<item name="\1" type="dimen">\2</item>', text)
    return text

def main(aars, out):
    os.makedirs(out, exist_ok=True)
    for fn in sorted(os.listdir(aars)):
        if not fn.endswith('.aar'):
            continue
        src = os.path.join(aars, fn)
        dest = os.path.join(out, fn[:-4])
        stamp = os.path.join(dest, '.unpacked')
        if os.path.exists(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(src):
            continue
        shutil.rmtree(dest, ignore_errors=True)
        with zipfile.ZipFile(src) as z:
            z.extractall(dest)
        merge_libs(dest)
        fix_res(os.path.join(dest, 'res'))
        open(stamp, 'w').close()

def merge_libs(dest):
    libs = os.path.join(dest, 'libs')
    jars = [os.path.join(libs, j) for j in sorted(os.listdir(libs))] if os.path.isdir(libs) else []
    jars = [j for j in jars if j.endswith('.jar')]
    classes = os.path.join(dest, 'classes.jar')
    if not os.path.exists(classes):
        with zipfile.ZipFile(classes, 'w'):
            pass
    if not jars:
        return
    merged = classes + '.tmp'
    seen = set()
    with zipfile.ZipFile(merged, 'w', zipfile.ZIP_DEFLATED) as zout:
        for j in [classes] + jars:
            with zipfile.ZipFile(j) as zin:
                for item in zin.infolist():
                    if item.filename not in seen and not item.filename.startswith('META-INF/MANIFEST'):
                        seen.add(item.filename)
                        zout.writestr(item, zin.read(item.filename))
    os.replace(merged, classes)

def fix_res(res):
    if not os.path.isdir(res):
        return
    for d in os.listdir(res):
        if re.search(r'-v(3[1-9]|[4-9][0-9])\b', d):
            shutil.rmtree(os.path.join(res, d))
    macros = {}
    values = []
    for d in sorted(os.listdir(res)):
        for f in sorted(os.listdir(os.path.join(res, d))):
            if not f.endswith('.xml'):
                continue
            path = os.path.join(res, d, f)
            text = open(path, encoding='utf-8').read()
            if d.startswith('values'):
                for m in re.finditer(r'<macro name="([^"]+)">(.*?)</macro>', text, re.S):
                    macros[m.group(1)] = m.group(2).strip()
                text = re.sub(r'\s*<macro name="[^"]+">.*?</macro>', '', text, flags=re.S)
                text = fix_values(text)
                values.append(path)
            elif d.startswith('layout'):
                text = text.replace('"@id/', '"@+id/')
            open(path, 'w', encoding='utf-8').write(text)
    if macros:
        def inline(t):
            for _ in range(5):
                t2 = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), t)
                if t2 == t:
                    break
                t = t2
            return t
        for d in os.listdir(res):
            for f in os.listdir(os.path.join(res, d)):
                if f.endswith('.xml'):
                    path = os.path.join(res, d, f)
                    text = open(path, encoding='utf-8').read()
                    if '@macro/' in text:
                        open(path, 'w', encoding='utf-8').write(inline(text))

if __name__ == '__main__':
    main(sys.argv[1], sys.argv[2])
