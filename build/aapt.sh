#!/bin/bash
# Unpacks the AARs that Maven copied to target/aars: their classes go to target/classes (the
# compile and test classpath), their res to aapt, which writes every R.java to target/r and the
# resource apk that Robolectric reads (named in test_config.properties).
set -e
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/aar $t/classes $t/r $t/test-classes/com/android/tools
res=(-S src/main/res)
pkgs=com.velrotor.reader.linkpulse:com.velrotor.reader.audio.universe
for aar in $t/aars/*.aar; do
  d=$t/aar/$(basename "$aar" .aar)
  rm -rf "$d"; unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes
  if [ -n "$(ls "$d/res" 2>/dev/null)" ]; then
    grep -rl '<id name=' "$d/res" | xargs -r sed -i 's|<id name="\([^"]*\)" */>|<item type="id" name="\1"/>|g'
    res+=(-S "$d/res")
    pkgs+=:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -J $t/r -F $t/app.ap_ \
  --custom-package com.velrotor.reader --extra-packages "$pkgs"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.velrotor.reader\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/app.ap_" > $t/test-classes/com/android/tools/test_config.properties
