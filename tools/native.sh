#!/usr/bin/env bash
# Builds each native library from C with gcc against the JDK's JNI headers:
# src/main/c/<name>/*.c (the project's own code) and stubs/c/<name>/*.c (stand-ins) -> target/native/lib<name>.so
set -euo pipefail
cd "$(dirname "$0")/.."
JH="${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}"
mkdir -p target/native
for dir in src/main/c/* stubs/c/*; do
  [ -d "$dir" ] || continue
  name=$(basename "$dir")
  gcc -shared -fPIC -O2 -I"$JH/include" -I"$JH/include/linux" -o "target/native/lib$name.so" "$dir"/*.c -lm
done
