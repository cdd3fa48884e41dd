#!/usr/bin/env bash
# Build step: unpacks the AARs (classes on the class paths, res/ to aapt), runs aapt for R and the
# resources apk, writes R2 and Robolectric's test_config.properties. Run from the project root by Maven.
set -euo pipefail
T=target
FRAMEWORK=$1; APP_PACKAGES=$2; R2_PACKAGES=$3; JETIFY_CP=$4
rm -rf $T/aar $T/test-aar $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/jetified

# Jetifier for the archives built on the pre-androidx support library
args=()
for f in $T/aars/com.alibaba.arouter-api-*.aar $T/aars/com.github.Shouheng88.matisse-*.aar $T/aars/io.github.scwang90.refresh-*.aar $T/jars/glide-*.jar; do
  args+=("$f" "$T/jetified/$(basename "$f")")
done
java -cp "$JETIFY_CP" build/Jetify.java "${args[@]}"
cp $T/jetified/*.aar $T/aars/
unzip -qo $T/jetified/glide-*.jar -d $T/classes

unpack() { # aar, unpack dir, classes dir
  local d; d=$2/$(basename "$1" .aar)
  mkdir -p "$d"
  unzip -qo "$1" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$3"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$3"; done
  return 0
}
for f in $T/aars/*.aar; do unpack "$f" $T/aar $T/classes; done
for f in $T/test-aars/*.aar; do unpack "$f" $T/test-aar $T/test-classes; done

res=(-S src/main/res)
extra=$APP_PACKAGES
for d in $T/aar/*; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && extra="$extra:$pkg"
  fi
done
mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" "${res[@]}" \
  $( [ -d src/main/assets ] && echo -A src/main/assets ) --extra-packages "$extra" -J $T/generated-sources/r -F $T/resources.ap_ >/dev/null
for p in $R2_PACKAGES; do
  d=$T/generated-sources/r/${p//.//}
  sed 's/public final class R {/public final class R2 {/' "$d/R.java" > "$d/R2.java"
done
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.fenravel.hzlaw
PROPS
