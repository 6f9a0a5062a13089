# Adds to an exclude list each source file that imports, or in its own package names, a class or top-level
# function of a file on the list (such a file cannot compile while the other is left out), until none is left.
# usage: python3 build/exclude_closure.py src/main/java build/exclude.txt
import re,sys,os
src,ex=sys.argv[1:3]
allfiles={}
for d,ds,fs in os.walk(src):
    for f in fs:
        if f.endswith(('.kt','.java')):
            p=os.path.join(d,f); allfiles[os.path.relpath(p,src)]=None
excl=set(l.strip() for l in open(ex) if l.strip() and not l.startswith('#'))
listed=set(excl)
DECL=re.compile(r'^\s*(?:(?:public|private|internal|protected|open|abstract|final|sealed|data|enum|annotation|inner|static|value|inline)\s+)*(?:class|interface|object|enum\s+class|@interface|enum)\s+([A-Za-z_]\w*)',re.M)
FUN=re.compile(r'^(?:(?:public|internal|inline|suspend|private)\s+)*fun\s+(?:<[^>]*>\s*)?(?:[\w.<>?,\s]+\.)?([A-Za-z_]\w*)\s*\(',re.M)
TOPVAL=re.compile(r'^(?:(?:public|internal|const|private)\s+)*va[lr]\s+(?:[\w.<>?]+\.)?([A-Za-z_]\w*)',re.M)
info={}
def load(rel):
    if rel in info: return info[rel]
    try: t=open(os.path.join(src,rel),errors='replace').read()
    except: t=''
    t2=re.sub(r'/\*.*?\*/','',t,flags=re.S); t2=re.sub(r'//[^\n]*','',t2); t2=re.sub(r'"(?:\\.|[^"\\\n])*"','""',t2)
    m=re.search(r'^\s*package\s+([\w.]+)',t2,re.M); pkg=m.group(1) if m else ''
    names=set(DECL.findall(t2)); base=os.path.basename(rel).rsplit('.',1)[0]
    if rel.endswith('.java'): names.add(base)
    funs=set(FUN.findall(t2))|set(TOPVAL.findall(t2)) if rel.endswith('.kt') else set()
    imports=set(re.findall(r'^\s*import\s+(?:static\s+)?([\w.]+)',t2,re.M))
    words=set(re.findall(r'\b[A-Z]\w*\b',t2))
    info[rel]=(pkg,names,funs,imports,words); return info[rel]
added=0
queue=[r for r in excl if r in allfiles]
alive=set()
for rel in allfiles:
    if rel in excl: continue
    pkg,names,funs,_,_=load(rel)
    for n in names|funs: alive.add(pkg+'.'+n)
while queue:
    newq=[]
    fq=set(); samepkg={}
    for r in queue:
        pkg,names,funs,_,_=load(r)
        # a name still defined by a file in the build is not gone (a class written twice)
        names=set(n for n in names if pkg+'.'+n not in alive)
        funs=set(n for n in funs if pkg+'.'+n not in alive)
        for n in names:
            fq.add(pkg+'.'+n); samepkg.setdefault(pkg,set()).add(n)
        for n in funs: fq.add(pkg+'.'+n)
    for rel in allfiles:
        if rel in excl: continue
        pkg,names,funs,imports,words=load(rel)
        hit=False
        for im in imports:
            parts=im.split('.')
            if any('.'.join(parts[:k]) in fq for k in range(2,len(parts)+1)): hit=True;break
        if not hit and pkg in samepkg and (samepkg[pkg]&words) and not (samepkg[pkg]&names):
            hit=True
        if hit:
            for n in names|funs: alive.discard(pkg+'.'+n)
            excl.add(rel); newq.append(rel); added+=1
    queue=newq
with open(ex,'a') as f:
    for r in sorted(excl-listed): f.write(r+'\n')
print("closure added",added)
