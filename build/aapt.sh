#!/usr/bin/env bash
# Unpacks the AARs' classes onto the class path and runs Debian's aapt over the app's and the AARs' resources:
# R for the app and every library package in target/generated-sources/r, the resource package in target/app.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/test-classes $t/generated-sources/r
for a in $t/aars/*.aar $t/test-aars/*.aar; do d=${a%.aar}; [ -d "$d" ] || unzip -qo "$a" -d "$d"; done
for j in $t/aars/*/classes.jar; do unzip -qo "$j" -d $t/classes -x 'META-INF/*' >/dev/null; done
for j in $t/aars/*/libs/*.jar; do [ ! -f "$j" ] || unzip -qo "$j" -d $t/classes -x 'META-INF/*' >/dev/null; done
for j in $t/test-aars/*/classes.jar; do unzip -qo "$j" -d $t/test-classes -x 'META-INF/*' >/dev/null; done
res=(-S src/main/res) pkgs=(com.pelraria.business com.pelraria.walkmonkey)
for d in $t/aars/*/; do d=${d%/}; [ -f "$d/AndroidManifest.xml" ] || continue
  [ ! -d "$d/res" ] || res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -z "$p" ] || pkgs+=("$p")
done
aapt package -f -m -M src/main/AndroidManifest.xml "${res[@]}" --auto-add-overlay \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -A src/main/assets -F $t/app.ap_
