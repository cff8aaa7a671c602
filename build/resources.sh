#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar, merges their classes into one folder per scope,
# and runs aapt to make R (for the app and every AAR package with resources) and the resource apk
# that Robolectric reads through com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
for scope in main test; do
  mkdir -p $t/aar-classes/$scope
  for aar in $t/aar/$scope/*.aar; do
    [ -f "$aar" ] || continue
    d=${aar%.aar}
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d $t/aar-classes/$scope
    done
  done
done
res=() pkgs=()
for d in $t/aar/main/*/; do
  [ -d "$d/res" ] || continue
  res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
mkdir -p $t/generated-sources/r $t/robolectric $t/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" -A src/main/assets \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $t/generated-sources/r -F $t/robolectric/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/robolectric/resources.ap_
android_custom_package=com.example.mohitji.payroll_employee
PROPS
