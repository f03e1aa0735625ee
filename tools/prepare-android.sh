#!/bin/bash
# Run by Maven at generate-sources (see pom.xml): Maven puts no AAR on a class path, so this
# unpacks the Android libraries that maven-dependency-plugin copied into target/aar, puts their
# classes beside the app's, and builds R and the resource APK with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar/unpacked" "$T/generated-sources/r"
mkdir -p "$T/aar/unpacked" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"

# unzips a jar's classes into a class folder, leaving out module-info
unjar() {
    unzip -qo "$1" -d "$2" -x module-info.class 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]
}

res_dirs=() packages=()
for aar in "$T"/aar/test/*.aar; do
    name=$(basename "$aar" .aar)
    out="$T/aar/unpacked/$name"
    unzip -qo "$aar" -d "$out"
    # the app's own libraries go beside its classes; the test-only ones beside the tests'
    classes="$T/test-classes"
    [ -f "$T/aar/main/$name.aar" ] && classes="$T/classes"
    for jar in "$out"/classes.jar "$out"/libs/*.jar; do
        [ -f "$jar" ] && unjar "$jar" "$classes"
    done
    if [ -d "$out/res" ] && [ "$classes" = "$T/classes" ]; then
        # aapt v1 reads an older resource syntax
        find "$out/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
            -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
            -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' {} +
        find "$out/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#="@id/#="@+id/#g' {} +
        res_dirs+=(-S "$out/res")
        if [ -s "$out/R.txt" ]; then
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -n 1)")
        fi
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" \
    -I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "$extra" \
    -F "$T/resources.ap_"

# Robolectric finds the manifest and the resources through this file
base=$(pwd)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$base/$T/resources.ap_
android_custom_package=in.ralvovel.livenews
EOF
