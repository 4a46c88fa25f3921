#!/usr/bin/env python3
"""Fixed point of compiler excludes: exclude every file with an error and every file that (through
the classes it names) reaches one, until the build compiles. Usage: fixexcl.py [repo]
(rewrites the <!--EXCLUDES--> block of pom.xml)"""
import os, re, subprocess, sys, collections
repo = sys.argv[1] if len(sys.argv) > 1 else '.'
src = os.path.join(repo, 'src/main/java')
files = {}
for d, _, fs in os.walk(src):
    for f in fs:
        if f.endswith('.java'):
            p = os.path.relpath(os.path.join(d, f), src)
            files[p] = open(os.path.join(d, f), encoding='utf-8', errors='replace').read()
def cls(p): return os.path.basename(p).split('.')[0]
def pkg(p): return os.path.dirname(p).replace('/', '.')
bypkg = collections.defaultdict(dict)
for p in files:
    bypkg[pkg(p)][cls(p)] = p
# edges: p -> q when p names q's class (same package, or q's package/class is imported or named)
idents = {p: set(re.findall(r'\b[A-Za-z_]\w*\b', t)) for p, t in files.items()}
rev = collections.defaultdict(set)
for p, t in files.items():
    for pk, m in bypkg.items():
        if pk != pkg(p) and pk not in t:
            continue
        for c, q in m.items():
            if q != p and c in idents[p]:
                rev[q].add(p)
pom = os.path.join(repo, 'pom.xml')
def write(ex):
    t = open(pom).read()
    body = ''.join(f'\n            <exclude>{e}</exclude>' for e in sorted(ex))
    t = re.sub(r'<!--EXCLUDES-->.*?(\n\s*</excludes>)', lambda m: '<!--EXCLUDES-->' + body + m.group(1), t, flags=re.S)
    open(pom, 'w').write(t)
ex = set(p for p in files if '.' in os.path.basename(p)[:-5])  # A.2.java pieces
bad_all = set()
while True:
    write(ex)
    r = subprocess.run(['mvn', '-B', '-ntp', '-q', '-o', 'compile'], cwd=repo, capture_output=True, text=True)
    out = r.stdout + r.stderr
    if r.returncode == 0:
        break
    bad = set(os.path.relpath(m, os.path.abspath(src)) for m in re.findall(r'(/\S+?/src/main/java/\S+?\.java)', out))
    bad = {b for b in bad if b in files}
    if not bad - bad_all and not bad - ex:
        print(out[-3000:]); sys.exit('no progress')
    bad_all |= bad
    stack = list(bad_all); seen = set(bad_all)
    while stack:
        q = stack.pop()
        for p in rev[q]:
            if p not in seen:
                seen.add(p); stack.append(p)
    ex |= seen
    print(len(ex), 'excluded', flush=True)
print('compiles with', len(files) - len(ex), 'of', len(files), 'files')
