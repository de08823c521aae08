#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the AARs' classes on the classpath, pins the ids of
# R$id.java, and has Debian's aapt make R.java (app and library packages) and the resource APK that
# Robolectric reads through com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
target="$1"
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/generated-res/values" "$target/generated-sources/r" \
         "$target/test-classes/com/android/tools"

aars=()
for file in "$target"/aar-files/*.aar; do
  dir="$target/aar/$(basename "$file" .aar)"
  [ -d "$dir" ] || { mkdir -p "$dir" && unzip -qo "$file" -d "$dir"; }
  aars+=("$dir")
done
rm -rf "$target/aar-files"   # copied anew by each build, so a dropped or changed AAR leaves nothing behind

res_args=() packages=()
for aar in "${aars[@]}"; do
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$target/classes" -x 'META-INF/*'
  for jar in "$aar"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes" -x 'META-INF/*'; done
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res_args+=(-S "$aar/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
done

# The ids the app had keep their values.
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  sed -n 's/.*public static final int \([A-Za-z0-9_]*\) = \([0-9]*\);.*/\1 \2/p' \
      'src/main/java/com/melvaRex/idealNewLife/R$id.java' |
    while read -r name value; do
      printf '  <item type="id" name="%s"/>\n  <public type="id" name="%s" id="0x%08x"/>\n' "$name" "$name" "$value"
    done
  echo '</resources>'
} > "$target/generated-res/values/public_ids.xml"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -S src/main/res -S "$target/generated-res" "${res_args[@]}" \
  $( [ -d src/main/assets ] && echo -A src/main/assets ) \
  -I "$framework" \
  -J "$target/generated-sources/r" \
  -F "$target/resources.ap_" \
  ${extra:+--extra-packages "$extra"}

# R classes are plain constants: compiled here, so both compilers read them as classes.
find "$target/generated-sources/r" -name '*.java' > "$target/r-sources.txt"
javac --release 8 -nowarn -d "$target/classes" @"$target/r-sources.txt"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.melvaRex.idealNewLife
PROPS
