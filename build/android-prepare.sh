#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin:copy-dependencies put in
# target/aar-files/{main,test}, puts their classes on the class path
# (target/classes resp. target/test-classes) and runs Debian's aapt (v1) to
# generate R.java for the app and for every library package, plus a binary
# resource APK for Robolectric.
# Usage: android-prepare.sh <basedir> <build dir> <phase: main|test>
set -euo pipefail
BASE=$1
OUT=$2
PHASE=$3
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

for tool in aapt unzip; do
  command -v "$tool" >/dev/null || { echo "android-prepare: '$tool' not found; apt-get install aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$FRAMEWORK_RES" ] || { echo "android-prepare: $FRAMEWORK_RES missing; apt-get install android-framework-res" >&2; exit 1; }

if [ "$PHASE" = main ]; then CLASSES=$OUT/classes; else CLASSES=$OUT/test-classes; fi
mkdir -p "$CLASSES"

# 1. unpack each AAR into its own directory, and its jars onto the class path
shopt -s nullglob
for aar in "$OUT"/aar-files/"$PHASE"/*.aar; do
  dir=$OUT/aar/$PHASE/$(basename "$aar" .aar)
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -qqo "$aar" -d "$dir"
  # aapt v1 does not understand some aapt2-era value syntax found in newer AARs:
  #  <id name="x"/>                              -> <item type="id" name="x"/>
  #  <attr format="float" name="android:alpha"/> -> <attr name="android:alpha"/>  (re-typing a framework attr)
  if [ -d "$dir/res" ]; then
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    unzip -qqo "$jar" -d "$CLASSES"
  done
done

[ "$PHASE" = main ] || exit 0

# 2. R classes + resource APK with aapt v1 against framework-res.apk (API 29)
RES_ARGS=(-S "$BASE/src/main/res")
PKGS=()
for dir in "$OUT"/aar/main/*/; do
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && RES_ARGS+=(-S "$dir/res")
  pkg=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
  [ -n "$pkg" ] && PKGS+=("$pkg")
done
# aapt v1 resolves @id/x only if x is already known; aapt2 output (AARs, and layouts written
# for AGP) may reference an id before the @+id/x that declares it (material >= 1.3.0 does).
# Declare every @+id up front in one extra overlay.
IDS=$OUT/aar/ids/res/values
mkdir -p "$IDS"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$BASE/src/main/res" "$OUT"/aar/main/*/res 2>/dev/null \
    | sed 's#^@+id/##' | sort -u | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'
} > "$IDS/ids.xml"
RES_ARGS+=(-S "$OUT/aar/ids/res")
EXTRA=$(IFS=:; echo "${PKGS[*]}")
ASSET_ARGS=()
[ -d "$BASE/src/main/assets" ] && ASSET_ARGS=(-A "$BASE/src/main/assets")

rm -rf "$OUT/generated-sources/r"; mkdir -p "$OUT/generated-sources/r" "$OUT/robolectric"
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  --extra-packages "$EXTRA" \
  -J "$OUT/generated-sources/r" \
  -F "$OUT/robolectric/resources.apk" >"$OUT/aapt.log" 2>&1 || { cat "$OUT/aapt.log" >&2; exit 1; }
# benign: play-services-base ships drawable-watch-v20 overrides of drawables it has no default for
grep -v '^nothing matches overlay file' "$OUT/aapt.log" >&2 || true
