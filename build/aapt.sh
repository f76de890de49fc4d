#!/bin/sh
# Makes com.qz.qian.R and each library's R with aapt, packs the resource apk Robolectric reads,
# and writes Robolectric's test_config.properties. Args: aar-dir gen-dir resources-apk framework-res.apk
# [test-classes dir]
set -e
AARS=$1; GEN=$2; APK=$3; FW=$4; TESTCLASSES=${5:-$(dirname "$0")/../target/test-classes}
BASE=$(cd "$(dirname "$0")/.." && pwd)
RES=""; PKGS=""
for d in "$AARS"/x/* "$AARS/viewpagerindicator"; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  PKGS="$PKGS${PKGS:+:}$pkg"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES="$RES -S $d/res"; fi
done
mkdir -p "$GEN"
aapt package -f -m -J "$GEN" -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" $RES \
  --auto-add-overlay --extra-packages "$PKGS" -A "$BASE/src/main/assets" -I "$FW" -F "$APK"
CFG="$TESTCLASSES/com/android/tools"
mkdir -p "$CFG"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.qz.qian\n' \
  "$APK" "$BASE/src/main/AndroidManifest.xml" > "$CFG/test_config.properties"
