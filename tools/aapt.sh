#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied (classes into target/classes), mends the
# aapt2-only syntax in their resources that Debian's aapt v1 rejects, and runs aapt to make the
# R classes (target/generated-sources/aapt) and the resources apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T="$PWD/target"
FW=/usr/share/android-framework-res/framework-res.apk
UNPACKED="$T/aar-x"
rm -rf "$UNPACKED" "$T/generated-sources/aapt"
mkdir -p "$UNPACKED" "$T/classes" "$T/generated-sources/aapt"
resargs=()
pkgs=()
for a in "$T"/aar/main/*.aar; do
  n=$(basename "$a" .aar)
  d="$UNPACKED/$n"
  mkdir -p "$d"
  (cd "$d" && jar xf "$a")
  if [ -f "$d/classes.jar" ]; then (cd "$T/classes" && jar xf "$d/classes.jar"); fi
  for l in "$d"/libs/*.jar; do
    [ -f "$l" ] && (cd "$T/classes" && jar xf "$l")
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    find "$d/res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])' -exec rm -rf {} +
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
      -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    resargs+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
rm -rf "$T/classes/META-INF"
# the test-only AARs (Robolectric's androidx.test) go into target/test-classes
mkdir -p "$T/test-classes"
for a in "$T"/aar/test/*.aar; do
  [ -f "$a" ] || continue
  d="$UNPACKED/test-$(basename "$a" .aar)"
  mkdir -p "$d"
  (cd "$d" && jar xf "$a")
  if [ -f "$d/classes.jar" ]; then (cd "$T/test-classes" && jar xf "$d/classes.jar"); fi
done
assets=()
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
# the app R is also imported under these two package names
pkgs+=(com.peldezo.android.lib.common com.bilibili.lib.droid.utils)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I "$FW" -S src/main/res "${resargs[@]}" "${assets[@]}" --extra-packages "$extra" \
  -J "$T/generated-sources/aapt" -F "$T/resources.ap_"
