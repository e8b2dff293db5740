#!/usr/bin/env bash
# Unpacks the library AARs (their classes join the app's, the test monitor's stay apart), then makes the R classes (the app's, com.ralsadex.mhs.phone.commons and each library AAR's package) and the
# resources apk that Robolectric loads, then tells Robolectric where both are. Usage: build/aapt.sh [target dir]
set -euo pipefail
cd "$(dirname "$0")/.."
out=$(realpath -m "${1:-target}")
mkdir -p "$out/classes"
for a in "$out"/aar/*.aar; do
  d=${a%.aar}
  [ -d "$d" ] || { mkdir -p "$d" && (cd "$d" && jar xf "$a"); }
  case "$d" in */monitor-*|*/espresso-*) continue ;; esac
  [ -f "$d/classes.jar" ] && (cd "$out/classes" && jar xf "$d/classes.jar")
done
res=(-S src/main/res)
packages=com.ralsadex.mhs.phone.commons
for d in "$out"/aar/*/; do
  case "$d" in *monitor-*|*espresso-*) continue ;; esac
  [ -d "$d/res" ] || continue
  res+=(-S "$d/res")
  packages+=":$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
python3 build/pin-ids.py
mkdir -p "$out/generated-sources/r" "$out/classes/com/android/tools"
aapt package -f -m --auto-add-overlay --extra-packages "$packages" -J "$out/generated-sources/r" \
  -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$out/resources.ap_"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$out/resources.ap_" \
  "$(realpath src/main/AndroidManifest.xml)" > "$out/classes/com/android/tools/test_config.properties"
