#!/usr/bin/env bash
# Unpacks the AARs Maven copied to target/aars: their classes go into target/classes, their res/ and
# manifest package into one aapt run that makes every R class and target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar-x && mkdir -p $T/aar-x $T/classes $T/generated-sources/r
res=(); pkgs=()
for a in $T/aars/*.aar; do
  d=$T/aar-x/$(basename "$a" .aar)
  mkdir -p "$d" && unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && { unzip -qqo "$j" -d $T/classes -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; }  # 11: jar holds only META-INF
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# AARs of the test scope (Robolectric's androidx.test monitor): classes only, for the tests
mkdir -p $T/test-classes
for a in $T/test-aars/*.aar; do
  [ -f "$a" ] || continue
  d=$T/aar-x/test-$(basename "$a" .aar)
  mkdir -p "$d" && unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && { unzip -qqo "$d/classes.jar" -d $T/test-classes -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; }
done
own=com.lordenor.qwapp:com.solvotra.baselib:com.solvotra.qwbaseres:com.solvotra.component_school
extra=$(IFS=:; echo "${pkgs[*]:+${pkgs[*]}:}$own")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$extra" -F $T/resources.ap_
mkdir -p $T/classes/com/android/tools
echo "android_resource_apk=$(pwd)/$T/resources.ap_" > $T/classes/com/android/tools/test_config.properties
