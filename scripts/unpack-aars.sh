#!/bin/bash
# Build step run by Maven in generate-sources: unpacks the AndroidX/material AARs that
# maven-dependency-plugin copied (classes into target/classes, test-only ones into
# target/test-classes), runs Debian's aapt over the app's and the libraries' resources
# (R.java for the app and every library package, and target/resources.ap_ for Robolectric),
# and builds the native stand-in for libtokenkey.so into target/native.
set -e
target="$1"; app_package="$2"
base="$(cd "$(dirname "$0")/.." && pwd)"
work="$target/aars/unpacked"
mkdir -p "$work" "$target/classes" "$target/test-classes" "$target/generated-sources/r" "$target/native"

unpack() { # $1 = aar, $2 = where its classes go
    local name dir
    name="$(basename "$1" .aar)"; dir="$work/$name"
    if [ ! -f "$dir/.done" ]; then
        rm -rf "$dir"; mkdir -p "$dir"
        unzip -qo "$1" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2" -x 'META-INF/*'
        for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/*'; done
        # aapt 1 reads neither <id name=".."/> nor attributes of newer platforms
        find "$dir/res" -name '*.xml' -path '*values*' 2>/dev/null | xargs -r sed -i \
            -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' \
            -e 's|<attr name="android:lStar"\s*/>|<attr name="android_lStar" format="float"/>|g'
        touch "$dir/.done"
    fi
}

res_args=(); packages=()
for aar in "$target"/aars/main/*.aar; do
    unpack "$aar" "$target/classes"
    dir="$work/$(basename "$aar" .aar)"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
for aar in "$target"/aars/test/*.aar; do
    [ -f "$target/aars/main/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes"
done

extra="$(IFS=:; echo "${packages[*]}")"
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S "$base/src/main/res" "${res_args[@]}" \
    -A "$base/src/main/assets" \
    -J "$target/generated-sources/r" \
    --custom-package "$app_package" --extra-packages "$extra" \
    -F "$target/resources.ap_"

# stand-in for the app's native token library (see stubs/native/tokenkey.c)
if [ -f "$base/stubs/native/tokenkey.c" ]; then
    jh="$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")"
    gcc -shared -fPIC -O2 -I"$jh/include" -I"$jh/include/linux" \
        -o "$target/native/libtokenkey.so" "$base/stubs/native/tokenkey.c"
fi
