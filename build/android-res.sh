#!/usr/bin/env bash
# Unpacks the module's AARs (classes onto target/classes, res for aapt), makes R for the module's
# packages and every AAR's package with Debian's aapt, and writes Robolectric's test_config.properties.
# Usage: android-res.sh MODULE_DIR EXTRA_R_PACKAGES(colon-separated) [AAR_NAME_PREFIX_WHOSE_RES_IS_SKIPPED]
# (where the support library stands beside AndroidX, its R is made from AndroidX's like-named resources)
set -euo pipefail
mod=$1
extra=$2
skip=${3:-}
t=$mod/target
mkdir -p "$t/aars" "$t/classes" "$t/generated-sources/r" "$t/empty-sourcepath" "$t/test-classes/com/android/tools"
resdirs=()
pkgs=()
for aar in "$t"/aar-files/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$t/aars/$name
    if [ ! -f "$dir/.done" ]; then
        rm -rf "$dir"; mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        out=$t/classes
        case $name in androidx.test.*) out=$t/test-aar-classes ;; esac   # Robolectric's own (test scope)
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then
                unzip -q -o "$jar" -x 'META-INF/*' -d "$out" || [ $? -eq 11 ]   # 11: only META-INF inside
            fi
        done
        touch "$dir/.done"
    fi
    case $name in androidx.test.*) continue ;; esac
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && { [ -z "$skip" ] || [[ $name != $skip* ]]; }; then
        resdirs+=(-S "$dir/res")
    fi
    p=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && pkgs+=("$p")
done
all=$extra
for p in "${pkgs[@]}"; do all=$all:$p; done
assets=()
[ -d "$mod/assets" ] && assets=(-A "$mod/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$mod/AndroidManifest.xml" -S "$mod/res" "${resdirs[@]}" "${assets[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" -F "$t/resources.ap_" \
    --extra-packages "$all"
pkg=$(grep -o 'package="[^"]*"' "$mod/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
# BuildConfig of the manifest package, as Android's build makes it, with the fields of MODULE/buildconfig.txt
if [ -f "$mod/buildconfig.txt" ]; then
    {
        echo "package $pkg;"
        echo
        echo "public final class BuildConfig {"
        echo "    public static final String APPLICATION_ID = \"$pkg\";"
        while read -r type name value; do
            [ -n "$type" ] && echo "    public static final $type $name = $value;"
        done < "$mod/buildconfig.txt"
        echo "}"
    } > "$t/generated-sources/r/${pkg//.//}/BuildConfig.java"
fi
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$mod/AndroidManifest.xml
android_custom_package=$pkg
PROPS
