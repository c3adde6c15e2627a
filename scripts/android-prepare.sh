#!/usr/bin/env bash
# Prepares the Android part of the Maven build (run by exec-maven-plugin in generate-sources, with the build directory as its argument):
# unpacks the AARs that copy-dependencies put in target/aars (main) and target/aars-test (tests),
# puts their classes on the class path (target/classes, target/test-classes), runs Debian's aapt
# over the app's res and each AAR's res to make R and target/resources.ap_, and writes the
# test_config.properties that Robolectric reads.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target="${1:-$base/target}"
android_jar="${2:-}"
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/aar" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/aapt"

unpack() { # $1 = aar file, $2 = class output dir
  local name dir
  name=$(basename "$1" .aar)
  dir="$target/aar/$name"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$1" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2" -x 'META-INF/*' || [ $? -eq 11 ]; fi
    done
    touch "$dir/.done"
  fi
}

res_args=(); packages=()
for aar in "$target"/aars/*.aar; do
  [ -f "$aar" ] || continue
  unpack "$aar" "$target/classes"
  dir="$target/aar/$(basename "$aar" .aar)"
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
# apklibs (a library's sources and res, no classes): res merged like an AAR's, sources compiled below
apklib_srcs=()
for lib in "$target"/aars/*.apklib; do
  [ -f "$lib" ] || continue
  dir="$target/aar/$(basename "$lib" .apklib)"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$lib" -d "$dir"; touch "$dir/.done"
  fi
  res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  packages+=("$pkg")
  apklib_srcs+=("$dir/src" "$target/generated-sources/aapt/${pkg//.//}/R.java")
done
for aar in "$target"/aars-test/*.aar; do
  [ -f "$aar" ] || continue
  [ -f "$target/aars/$(basename "$aar")" ] && continue
  unpack "$aar" "$target/test-classes"
done

extra=$(IFS=:; echo "${packages[*]:-}")
mkdir -p "$base/src/main/assets"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -A "$base/src/main/assets" -I "$fw" \
  -J "$target/generated-sources/aapt" -F "$target/resources.ap_" \
  ${extra:+--extra-packages "$extra"}

if [ ${#apklib_srcs[@]} -gt 0 ]; then  # again each time: R ids are inlined
  javac -nowarn -XDsuppressNotes -encoding UTF-8 -d "$target/classes" -cp "$android_jar" $(find "${apklib_srcs[@]}" -name '*.java')
fi

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=cn.albeza.everyoneagent
PROPS
