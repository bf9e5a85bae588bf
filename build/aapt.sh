#!/usr/bin/env bash
# Unpacks each AAR of $1/aars into $1/aar/NAME and its classes.jar into $1/classes; then makes R (com.sollerio.annway, com.sollerio.gtmccloud and each AAR's package) and the resources
# file that Robolectric reads, from src/main/res and the res/ of every AAR unpacked under $1/aar.
set -e
T="$1"
for f in "$T"/aars/*.aar; do
  d="$T/aar/$(basename "$f" .aar)"
  if [ ! -d "$d" ]; then
    python3 -m zipfile -e "$f" "$d"
    [ -f "$d/classes.jar" ] && python3 -m zipfile -e "$d/classes.jar" "$T/classes"
  fi
done
pkgs=com.sollerio.gtmccloud
res=()
for d in "$T"/aar/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
mkdir -p "$T/generated-sources/r" "$T/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  -F "$T/resources.ap_" --extra-packages "$pkgs"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=com.sollerio.annway
PROPS
