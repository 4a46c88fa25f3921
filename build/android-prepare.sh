#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources.
#   $1 project basedir   $2 build dir (target)   $3 framework-res.apk   $4 app package
# Input : $2/aars/{main,test}/*.aar (copied there by maven-dependency-plugin)
# Output: AAR classes unzipped into $2/classes, R.java for the app, omcshared and every AAR package
#         in $2/generated-sources/r, $2/android/resources.ap_ (binary resources for Robolectric),
#         $2/test-classes/com/android/tools/test_config.properties
set -euo pipefail
base=$1; target=$2; fw=$3; app_pkg=$4
work=$target/android
gen=$target/generated-sources/r
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$fw" ] || { echo "$fw not found: apt-get install android-framework-res" >&2; exit 1; }

rm -rf "$work" "$gen"
mkdir -p "$work/exploded" "$gen" "$target/classes" "$target/test-classes/com/android/tools"

res_args=(-S "$base/src/main/res")
pkgs=(com.brivavan.mobile.android.omcshared)
# test-scope AARs (androidx.test monitor, ...): classes only
for aar in "$target/aars/test"/*.aar; do
  [ -e "$aar" ] || continue
  dir=$work/exploded/test/$(basename "$aar" .aar)
  mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$target/test-classes"; fi
  done
done
for aar in "$target/aars/main"/*.aar; do
  [ -e "$aar" ] || continue
  dir=$work/exploded/$(basename "$aar" .aar)
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$target/classes"; fi
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # AARs are built for aapt2; make their values XML digestible for aapt1
    find "$dir/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e '
      s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
      s{<id\s+name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
      s{<attr\b([^>]*?)\s+format="[^"]*"([^>]*?\bname="android:[^"]*")}{<attr$1$2}g;
      s{<attr\b([^>]*?\bname="android:[^"]*"[^>]*?)\s+format="[^"]*"}{<attr$1}g;
      s{<attr\s+name="android:lStar"\s*/>}{<attr name="android_lStar" format="float"/>}g;
    ' {} +
    # aapt2 allows forward references "@id/x"; aapt1 does not. android:lStar is API 31.
    find "$dir/res" -name '*.xml' ! -path '*/values*' -exec perl -pi -e 's/"\@id\//"\@+id\//g; s/\s+android:lStar="[^"]*"//g' {} +
    res_args+=(-S "$dir/res")   # first -S wins: app res first, then AARs alphabetically
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ "$pkg" != "$app_pkg" ] && pkgs+=("$pkg")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$fw" \
  "${res_args[@]}" \
  -J "$gen" \
  --extra-packages "$extra" \
  -F "$work/resources.ap_"

# the first commit holds its own androidx.lifecycle.viewmodel.savedstate.R: keep that one
rm -f "$gen/androidx/lifecycle/viewmodel/savedstate/R.java"
rm -rf "$target/aars"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$work/resources.ap_
android_custom_package=$app_pkg
PROPS
