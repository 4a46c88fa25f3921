#!/usr/bin/env python3
"""Rewrites the <!--EXCLUDES--> block of pom.xml so that the build compiles: every file with a compile
error is left out, and again, until none is left. The compiler has no source path (pom.xml), so a file
that names a left-out class fails itself and is left out in the next round.
Usage: python3 build/fixexcl.py [repo]"""
import os, re, subprocess, sys
repo = sys.argv[1] if len(sys.argv) > 1 else '.'
src = os.path.abspath(os.path.join(repo, 'src/main/java'))
files = set()
for d, _, fs in os.walk(src):
    for f in fs:
        if f.endswith('.java'):
            files.add(os.path.relpath(os.path.join(d, f), src))
pom = os.path.join(repo, 'pom.xml')
def write(ex):
    t = open(pom).read()
    body = ''.join(f'\n            <exclude>{e}</exclude>' for e in sorted(ex))
    t = re.sub(r'<!--EXCLUDES-->.*?(\n\s*</excludes>)', lambda m: '<!--EXCLUDES-->' + body + m.group(1), t, flags=re.S)
    open(pom, 'w').write(t)
def bad(out):
    return {b for b in (os.path.relpath(m, src) for m in re.findall(r'(/\S+?/src/main/java/\S+?\.java)', out)) if b in files}
ex = {p for p in files if '.' in os.path.basename(p)[:-5]}  # A.2.java pieces
write(ex)
r = subprocess.run(['mvn', '-B', '-q', '-o', '-Pall', 'compile'], cwd=repo, capture_output=True, text=True)
ex |= bad(r.stdout + r.stderr)
while True:
    write(ex)
    r = subprocess.run(['mvn', '-B', '-ntp', '-q', '-o', 'compile'], cwd=repo, capture_output=True, text=True)
    if r.returncode == 0:
        break
    new = bad(r.stdout + r.stderr) - ex
    if not new:
        print((r.stdout + r.stderr)[-3000:]); sys.exit('no progress')
    ex |= new
    print(len(ex), 'excluded', flush=True)
print('compiles with', len(files) - len(ex), 'of', len(files), 'files')
