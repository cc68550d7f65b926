#!/usr/bin/env bash
# Android steps Maven has no plugin for here; pom.xml runs it.
#   main: puts each library AAR's classes on the class path (target/classes), then has Debian's
#         aapt make R (for the app and every library package) and the compiled resources.
#   test: puts the test-scope AARs' classes in target/test-classes and writes the file through
#         which Robolectric finds the manifest and the compiled resources.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target="$base/target"
unpack() { # $1 dir of AARs, $2 class output dir
    local aar name dir jar
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        name=$(basename "$aar" .aar)
        dir="$target/aar/$name"
        rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$2" -x 'META-INF/*'
        done
        # aapt 1 does not know <id name="x"/>
        if [ -d "$dir/res" ]; then
            find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
        fi
    done
}
case "$1" in
main)
    mkdir -p "$target/classes" "$target/generated-sources/r"
    unpack "$target/aars" "$target/classes"
    res=() packages=()
    for aar in "$target"/aars/*.aar; do
        [ -e "$aar" ] || continue
        dir="$target/aar/$(basename "$aar" .aar)"
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        packages+=("$package")
        # preference's own res names AppCompat styles that are not here; only its static helpers are used
        case "$package" in androidx.preference) continue ;; esac
        if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    done
    extra=$(IFS=:; echo "${packages[*]}")
    aapt package -f -m --auto-add-overlay \
        -M "$base/src/main/AndroidManifest.xml" \
        -I /usr/share/android-framework-res/framework-res.apk \
        -S "$base/src/main/res" "${res[@]}" \
        -J "$target/generated-sources/r" -F "$target/resources.ap_" \
        --extra-packages "$extra"
    ;;
test)
    mkdir -p "$target/test-classes/com/android/tools"
    unpack "$target/test-aars" "$target/test-classes"
    cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.jalrazo.soundmeter
PROPS
    ;;
esac
