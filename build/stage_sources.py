#!/usr/bin/env python3
"""Copies src/main/java into <dest>, leaving out the files that build/not-built.txt lists (one path a line,
relative to src/main/java; blank lines and lines starting with # are skipped).
usage: stage_sources.py <top dir> <dest>"""
import os, shutil, sys

def main(top, dest):
    src = os.path.join(top, 'src/main/java')
    with open(os.path.join(top, 'build/not-built.txt'), encoding='utf-8') as f:
        skip = {l.strip() for l in f if l.strip() and not l.startswith('#')}
    shutil.rmtree(dest, ignore_errors=True)
    for root, _, files in os.walk(src):
        for name in files:
            rel = os.path.relpath(os.path.join(root, name), src)
            if rel not in skip:
                os.makedirs(os.path.join(dest, os.path.dirname(rel)), exist_ok=True)
                shutil.copy2(os.path.join(src, rel), os.path.join(dest, rel))

if __name__ == '__main__':
    main(*sys.argv[1:])
