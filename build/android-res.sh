#!/usr/bin/env bash
# Runs in generate-sources, after dependency:copy-dependencies put every AAR file in target/aar-files/main
# (compile/runtime scope) or target/aar-files/test (test scope); it unpacks them to target/aars-{main,test}/<artifactId>, then:
#  1. unzips each AAR's classes.jar and libs/*.jar onto the class path (target/classes or target/test-classes)
#  2. compiles app res (R in APP_PKG and in the manifest package) + every AAR's res with Debian's aapt v1 into target/resources.ap_ and R.java
#     (app package + --extra-packages for each library that has resources) into target/generated-sources/r
#  3. writes com/android/tools/test_config.properties for Robolectric's binary resource mode
set -euo pipefail
BASE=$1; OUT=$2; APP_PKG=$3
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }
GEN=$OUT/generated-sources/r
mkdir -p "$OUT/classes" "$OUT/test-classes" "$GEN"
# unzip the AAR files that dependency:copy-dependencies left in target/aar-files/{main,test}
for scope in main test; do
  rm -rf "$OUT/aars-$scope"; mkdir -p "$OUT/aars-$scope"
  for f in "$OUT/aar-files/$scope"/*.aar; do
    [ -f "$f" ] && unzip -qo "$f" -d "$OUT/aars-$scope/$(basename "$f" .aar)"
  done
done

extract() { # $1 = unpacked AAR dir, $2 = class output dir
  if [ -f "$1/classes.jar" ]; then unzip -qo "$1/classes.jar" -d "$2"; fi
  for j in "$1"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done
  return 0
}
RES=(-S "$BASE/src/main/res")
PKGS=()
for d in "$OUT"/aars-main/*/; do
  d=${d%/}
  extract "$d" "$OUT/classes"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES+=(-S "$d/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -s "$d/R.txt" ] && [ -n "$pkg" ] && [[ " ${PKGS[*]:-} " != *" $pkg "* ]]; then PKGS+=("$pkg"); fi
done
for d in "$OUT"/aars-test/*/; do [ -d "$d" ] && extract "${d%/}" "$OUT/test-classes"; done
MANIFEST_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
ASSETS=()
[ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
PKGS+=("$MANIFEST_PKG")
EXTRA=$(IFS=:; echo "${PKGS[*]}")
set -x
"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" "${RES[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" -J "$GEN" --custom-package "$APP_PKG" --extra-packages "$EXTRA" -F "$OUT/resources.ap_"
set +x
mkdir -p "$OUT/test-classes/com/android/tools"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PKG
PROPS
