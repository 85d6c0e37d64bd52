#!/usr/bin/env bash
# Runs at generate-sources: unpacks each AAR that maven-dependency-plugin copied into target/aars, puts
# its classes on the class path (test-scope ones on the test class path), then has aapt make R for the
# app and for every library package, and the resource APK that Robolectric reads.
set -euo pipefail
T=$1
cd "$(dirname "$0")/.."
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/empty-sourcepath" "$T/generated-sources/r" "$T/aar"
res=()
pkgs=(com.module.tools.network)
for aar in $(find "$T/aars" -name '*.aar' | sort); do
    scope=${aar#"$T/aars/"}
    scope=${scope%%/*}
    d="$T/aar/$(basename "$aar" .aar)"
    if [ ! -d "$d" ]; then
        mkdir -p "$d"
        unzip -q -o "$aar" -d "$d"
    fi
    out="$T/classes"
    [ "$scope" = test ] && out="$T/test-classes"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -q -o "$j" -d "$out" || [ $? = 11 ]; fi
    done
    [ "$scope" = test ] && continue
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    if [ -n "$p" ]; then pkgs+=("$p"); fi
done
assets=()
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" "${assets[@]}" \
    -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=com.ralrorex.hiyin
PROPS
