#!/usr/bin/env bash
# Remakes the exclude list: compiles from a clean class output, leaves out each file with an error and each file
# that uses a left-out one (build/exclude_closure.py), and repeats until the rest compiles.
# usage: bash build/update-exclude.sh [<start list>]   (default: build/exclude.txt as it is)
set -uo pipefail
cd "$(dirname "$0")/.."
EX=build/exclude.txt; [ $# -gt 0 ] && cp "$1" "$EX"
for i in $(seq 1 30); do
  rm -rf target/classes target/kotlin-classes target/aars/.sig; mkdir -p target
  if mvn -B -o compile > target/update-exclude.log 2>&1; then echo "compiles after $i rounds"; exit 0; fi
  new=$(grep -oE "^\[ERROR\] $PWD/target/src-filtered/[^:[:space:]]+\.(kt|java)" target/update-exclude.log \
        | sed "s#^\[ERROR\] $PWD/target/src-filtered/##" | sort -u | grep -vxF -f <(grep -v '^#' "$EX") || true)
  [ -z "$new" ] && { echo "no file to leave out; see target/update-exclude.log"; exit 1; }
  echo "$new" >> "$EX"
  python3 build/exclude_closure.py src/main/java "$EX"
done
