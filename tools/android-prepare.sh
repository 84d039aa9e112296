#!/usr/bin/env bash
# Stand-in for the Android Gradle Plugin's resource/AAR steps, for a Maven + Robolectric build.
#  1. unpacks every AAR that Maven copied to target/aars/{main,test}
#  2. merges the classes of main AARs into target/classes, of test-only AARs into target/test-classes
#  3. compiles the resources of all AARs + the app with aapt2 and links them into target/resources.ap_
#     (binary resources for Robolectric) and target/generated-sources/aapt/**/R.java for the app package
#     and for every AAR package whose R.txt is non-empty (androidx.core.R, androidx.compose.ui.R, ...)
#     (the app's own R.java stays as the project keeps it: its ids are passed to aapt2 as --stable-ids)
#  4. writes target/test-classes/com/android/tools/test_config.properties for Robolectric
# Usage: android-prepare.sh BUILD_DIR SRC_MAIN_DIR APP_PACKAGE LINK_ANDROID_JAR MIN_SDK TARGET_SDK
set -euo pipefail
build=$(realpath -m "$1"); srcmain=$(realpath -m "$2"); pkg=$3; linkjar=$4; minsdk=$5; targetsdk=$6
AAPT2=${AAPT2:-aapt2}
command -v "$AAPT2" >/dev/null || { echo "aapt2 not found: apt-get install aapt" >&2; exit 1; }
[ -f "$linkjar" ] || { echo "android jar for linking not found: $linkjar" >&2; exit 1; }

aars=$build/aar; flat=$build/aapt-flat; gen=$build/generated-sources/aapt
classes=$build/classes; testclasses=$build/test-classes
rm -rf "$aars" "$flat" "$gen"; mkdir -p "$aars" "$flat" "$gen" "$classes" "$testclasses"

unpack() { # aar-file classes-dest
  local n d; n=$(basename "$1" .aar); d=$aars/$n
  mkdir -p "$d"; unzip -q -o "$1" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$2"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$2"; done
  echo "$d"
}

dirs=(); testdirs=()
shopt -s nullglob
for f in "$build"/aars/main/*.aar; do dirs+=("$(unpack "$f" "$classes")"); done
for f in "$build"/aars/test/*.aar; do
  [ -f "$build/aars/main/$(basename "$f")" ] && continue     # already unpacked as a main AAR
  d=$(unpack "$f" "$testclasses"); dirs+=("$d"); testdirs+=("$d")
done

# manifest: add package= and <uses-sdk> when the source manifest lacks them (AGP injects them from Gradle)
mkdir -p "$build/merged-manifest"; manifest=$build/merged-manifest/AndroidManifest.xml
PKG=$pkg MIN=$minsdk TGT=$targetsdk perl -0pe '
  s/<manifest\b(?![^>]*\bpackage=)/<manifest package="$ENV{PKG}"/;
  s/(<manifest\b[^>]*>)/$1\n    <uses-sdk android:minSdkVersion="$ENV{MIN}" android:targetSdkVersion="$ENV{TGT}" \/>/ unless /<uses-sdk/;
' "$srcmain/AndroidManifest.xml" > "$manifest"
# tests only: take the <activity> entries of test-only AARs (ui-test-manifest's ComponentActivity for
# createComposeRule(), androidx.test.core's bootstrap activities), as AGP's manifest merger would
for d in "${testdirs[@]}"; do
  perl -0ne 'print "$1\n" while /(<activity\b(?:[^>]*?\/>|.*?<\/activity>))/sg' "$d/AndroidManifest.xml"
done > "$build/merged-manifest/test-activities.xml"
ACTS="$build/merged-manifest/test-activities.xml" perl -0pi -e '
  BEGIN { local $/; open my $f, "<", $ENV{ACTS} or die; $a = <$f>; }
  s/<\/application>/$a<\/application>/ if length $a;
' "$manifest"

rargs=(); pkgs=()
for d in "${dirs[@]}"; do
  n=$(basename "$d")
  if [ -d "$d/res" ]; then "$AAPT2" compile --dir "$d/res" -o "$flat/$n.zip"; rargs+=(-R "$flat/$n.zip"); fi
  if [ -s "$d/R.txt" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
if [ -d "$srcmain/res" ]; then "$AAPT2" compile --dir "$srcmain/res" -o "$flat/app.zip"; rargs+=(-R "$flat/app.zip"); fi
assets=(); [ -d "$srcmain/assets" ] && assets=(-A "$srcmain/assets")
extra=$(IFS=:; echo "${pkgs[*]}")
# the app's R.java fixes its ids: `public static int name = 0x7f...;` inside `class type`
appr=$srcmain/java/${pkg//.//}/R.java
perl -ne 'BEGIN { $p = shift } $t = $1 if /class (\w+) \{/;
  if (/int (\w+) = (0x[0-9a-f]+);/) { ($n, $i) = ($1, $2); $n =~ tr/_/./ if $t eq "style"; print "$p:$t/$n = $i\n" }' \
  "$pkg" "$appr" > "$build/stable-ids.txt"
"$AAPT2" link -o "$build/resources.ap_" -I "$linkjar" --manifest "$manifest" "${rargs[@]}" "${assets[@]}" \
  --auto-add-overlay --java "$gen" ${extra:+--extra-packages "$extra"} \
  --stable-ids "$build/stable-ids.txt" \
  --min-sdk-version "$minsdk" --target-sdk-version "$targetsdk" 2> >(grep -v "Unknown chunk type" >&2)
rm "$gen/${pkg//.//}/R.java"   # compiled from src/main/java instead

mkdir -p "$testclasses/com/android/tools"
cat > "$testclasses/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$build/resources.ap_
android_custom_package=$pkg
PROPS
echo "android-prepare: ${#dirs[@]} AARs, R classes for $pkg and ${#pkgs[@]} library packages"
