#!/bin/sh
# Android resource + AAR step, run by Maven (maven-antrun-plugin) in generate-sources, after
# maven-dependency-plugin has copied the AAR files into target/aars/main and target/aars/test.
#   usage: android-res.sh <basedir> <build dir> <jar or apk holding the framework resources.arsc>
# 1. unzips every AAR; its classes.jar and libs/*.jar go into target/classes (test AARs: target/test-classes)
# 2. rewrites AAR res XML that Debian's aapt v1 cannot read (see fix-res.pl)
# 3. aapt v1: R.java for the app and every AAR package with an R.txt -> target/generated-sources/r,
#    and the compiled resources -> target/resources.ap_ (for Robolectric's binary resources mode)
# 4. writes com/android/tools/test_config.properties (read by Robolectric) into target/test-classes
set -eu
B=$1; T=$2; FW=$3
GEN=$T/generated-sources/r
rm -rf "$T/aar" "$GEN"
mkdir -p "$GEN" "$T/classes" "$T/test-classes/com/android/tools"

# the code imports two more R packages of its own, the same resources
S=""; P=":com.common.assistant:com.aka.function"
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  for a in "$T/aars/$scope"/*.aar; do
    [ -f "$a" ] || continue
    d=$T/aar/$scope/$(basename "$a" .aar)
    mkdir -p "$d" && unzip -q -o "$a" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$out"
    done
    [ $scope = main ] || continue
    [ -d "$d/res" ] && S="$S -S $d/res"
    # an R class for each library whose R.txt lists resources, unless the sources already hold one
    pkg=$(sed -n 's/.*[^:]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    if [ -s "$d/R.txt" ] && [ ! -f "$B/src/main/java/$(echo "$pkg" | tr . /)/R.java" ]; then
      P="$P:$pkg"
    fi
  done
done
find "$T/aar/main" -path "*/res/*" -name "*.xml" | perl "$B/tools/fix-res.pl"

A=""; [ -d "$B/src/main/assets" ] && A="-A $B/src/main/assets"
# first -S wins: the app's res overrides the libraries'
aapt package -f -m --auto-add-overlay --no-crunch \
  -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" $S $A \
  -I "$FW" -J "$GEN" ${P:+--extra-packages ${P#:}} -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
PROPS
