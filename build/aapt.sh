#!/usr/bin/env bash
# Run by Maven at generate-sources. Maven puts no AAR on a class path, so each AAR it resolved
# (listed in target/aars-*.txt) is unpacked here: its classes go into target/classes (the test
# AARs' into target/test-classes) and its res/ into aapt, which writes R.java for the app and each
# library package, and the resources APK that Robolectric reads through test_config.properties.
set -euo pipefail
target=$PWD/target
gen=$target/generated-sources/r
rm -rf "$target/aar" "$gen"
mkdir -p "$target/aar" "$gen" "$target/classes" "$target/test-classes"
libraryRes=()
packages=()
index=0
for kind in main test; do
    out=$target/classes
    [ "$kind" = test ] && out=$target/test-classes
    IFS=: read -r -a aars < "$target/aars-$kind.txt" || true
    for aar in "${aars[@]}"; do
        [ -n "$aar" ] || continue
        index=$((index + 1))
        dir=$target/aar/$index-$(basename "$aar" .aar)
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
        done
        if [ "$kind" = main ] && [ -d "$dir/res" ]; then
            libraryRes+=(-S "$dir/res")
            if [ -s "$dir/R.txt" ]; then
                packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
            fi
        fi
    done
done
extra=$(printf '%s\n' "${packages[@]}" | grep -vx 'com.alvaria.applock' | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${libraryRes[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$target/resources.ap_" \
    --extra-packages "$extra"
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.alvaria.applock
PROPS
