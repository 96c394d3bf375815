#!/usr/bin/env bash
# Lays the sources that are in the build into target/build-src: src/main/java and stubs/java,
# less every path (glob) in tools/excluded-sources.txt, the one list of files still out of the build.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/build-src
rm -rf "$out"
mkdir -p "$out"
cp -r src/main/java/. "$out"/
if [ -d stubs/java ]; then cp -r stubs/java/. "$out"/; fi
while IFS= read -r line; do
  line="${line%%#*}"
  line="$(echo "$line" | xargs)"
  [ -z "$line" ] && continue
  # shellcheck disable=SC2086
  (cd "$out" && rm -rf $line)
done < tools/excluded-sources.txt
