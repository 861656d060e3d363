#!/usr/bin/env bash
# Run by Maven in generate-sources: puts the classes of the AARs that Maven copied to target/aars
# on the class path, and links the app's and the libraries' resources with Debian's aapt into R
# classes (target/generated-sources/r) and target/minenix.apk, which Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/target"
mkdir -p aar classes test-classes generated-sources/r
res=() pkgs=()
for aar in aars/material-*.aar aars/appcompat-1*.aar $(ls aars/*.aar | grep -v -e /material- -e /appcompat-1); do
  dir=aar/$(basename "$aar" .aar)
  rm -rf "$dir" && unzip -q -o "$aar" -d "$dir"
  case "$aar" in
    */monitor-*|*/espresso-idling-resource-*) unzip -q -o "$dir/classes.jar" -d test-classes; continue ;;
  esac
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d classes -x 'META-INF/*'
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${res[@]}" -A ../src/main/assets \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J generated-sources/r -F minenix.apk
