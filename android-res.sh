#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources (working dir = project basedir).
#   $1  file with the main AAR paths (runtime scope), ':'-separated (dependency:build-classpath output)
#   $2  file with all AAR paths (test scope = everything), same format
#   $3  app package (R package, Robolectric android_custom_package)
#   $4  extra R packages, ':'-separated, may be empty (e.g. me.relex.circleindicator)
#   $5  build directory (default target)
# Does:
#   - unzips every AAR into target/aar/<group's last segment>_<artifact>-<version>/
#   - main AARs: classes.jar + libs/*.jar -> target/classes ; test-only AARs -> target/test-classes
#   - aapt: R.java for the app, every AAR package and the extra packages -> target/generated-sources/r
#           compiled resources + binary manifest -> target/android/resources.ap_
#   - target/test-classes/com/android/tools/test_config.properties for Robolectric (binary resources mode)
set -euo pipefail

MAIN_LIST=$1
ALL_LIST=$2
APP_PACKAGE=$3
EXTRA_PACKAGES=${4:-}

BASE=$PWD
T=${5:-$BASE/target}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "missing $FRAMEWORK_RES: apt-get install -y android-framework-res" >&2; exit 1; }

read_list() { { tr ':' '\n' < "$1"; echo; } | sed '/^$/d'; }

mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/android"

declare -A IS_MAIN=()
while read -r aar; do IS_MAIN["$aar"]=1; done < <(read_list "$MAIN_LIST")

RES_ARGS=()
PACKAGES=()
while read -r aar; do
  # <last group segment>_<file name>, e.g. core_core-1.5.0 (repo layout: .../group/artifact/version/file)
  name=$(basename "$(dirname "$(dirname "$(dirname "$aar")")")")_$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -f "$dir/.unpacked" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    # aapt2-era AAR values that aapt1 rejects:
    #  <id name="x"/>                         -> <item type="id" name="x"/>
    #  <attr format="f" name="android:x"/>    -> <attr name="android:x"/> (aapt1: "already been defined")
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i \
        -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
        -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"#<attr name="\1"#g' {} +
    fi
    touch "$dir/.unpacked"
  fi
  if [ -n "${IS_MAIN[$aar]:-}" ]; then dest=$T/classes; else dest=$T/test-classes; fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$dest"; fi
  done
  if [ -n "${IS_MAIN[$aar]:-}" ]; then
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then RES_ARGS+=(-S "$dir/res"); fi
    pkg=$(tr '\n' ' ' < "$dir/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
    if [ -n "$pkg" ] && [ -s "$dir/R.txt" ]; then PACKAGES+=("$pkg"); fi
  elif [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    echo "WARNING: test-only AAR $name has resources; they are not compiled" >&2
  fi
done < <(read_list "$ALL_LIST")

if [ -n "$EXTRA_PACKAGES" ]; then IFS=':' read -r -a extra <<< "$EXTRA_PACKAGES"; PACKAGES+=("${extra[@]}"); fi
EXTRA_ARG=$(printf '%s\n' "${PACKAGES[@]}" | { grep -vx -e "$APP_PACKAGE" -e '' || true; } | sort -u | paste -sd:)
EXTRA_ARGS=()
[ -n "$EXTRA_ARG" ] && EXTRA_ARGS=(--extra-packages "$EXTRA_ARG")

ASSET_ARGS=()
[ -d "$BASE/src/main/assets" ] && ASSET_ARGS=(-A "$BASE/src/main/assets")

# app res first: with several -S, aapt gives the first match precedence
"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  -S "$BASE/src/main/res" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  "${EXTRA_ARGS[@]}" \
  -J "$T/generated-sources/r" \
  -F "$T/android/resources.ap_"

CFG=$T/test-classes/com/android/tools/test_config.properties
mkdir -p "$(dirname "$CFG")"
{
  echo "android_merged_manifest=$BASE/src/main/AndroidManifest.xml"
  echo "android_resource_apk=$T/android/resources.ap_"
  echo "android_custom_package=$APP_PACKAGE"
} > "$CFG"
echo "android-res.sh: $(( ${#RES_ARGS[@]} / 2 )) AAR res dirs; R packages: $APP_PACKAGE:$EXTRA_ARG"
