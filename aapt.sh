#!/usr/bin/env bash
# Run by Maven in generate-sources: puts each AAR's classes where javac and surefire find them, and has
# Debian's aapt make R (for the app and the libraries with resources) and the resource apk that
# Robolectric reads (src/test/resources/com/android/tools/test_config.properties names it).
set -euo pipefail
cd "$(dirname "$0")"
t=target
mkdir -p "$t/aar" "$t/generated-sources/r" "$t/classes" "$t/test-classes"
res=()
packages=()
for aar in "$t"/aars/*/*.aar; do
    dir="$t/aar/$(basename "$aar" .aar)"
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    case "$aar" in
        */test/*) out="$t/test-classes" ;;
        *) out="$t/classes" ;;
    esac
    if [ -f "$dir/classes.jar" ]; then
        unzip -qo "$dir/classes.jar" -d "$out"
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" -F "$t/app.apk" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
