#!/usr/bin/env bash
# Unpacks the AAR dependencies' classes into target/classes and links all resources with aapt.
set -euo pipefail
t=${1:-target}; mkdir -p $t/classes $t/generated-sources/r $t/aar
res=(-S src/main/res); pkgs=()
for a in $t/aars/*.aar; do
  d=$t/aar/$(basename "$a" .aar); rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  case $a in */androidx.test.*) out=$t/test-classes ;; *) out=$t/classes ;; esac
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $out
  [ -d "$d/res" ] && res+=(-S "$d/res") && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id -J $t/generated-sources/r -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_ --custom-package com.yy.only.base ${extra:+--extra-packages $extra}
mkdir -p $t/test-classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_custom_package=com.yy.only.base\n' "$(cd $t && pwd)/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties
