#!/bin/sh
# Run by Maven (antrun, generate-sources): opens each AAR that the dependency plugin copied to
# target/aar, puts its classes.jar on the class path (target/classes), and links the app's and the
# libraries' resources with Debian's aapt into R.java and the resource package Robolectric reads.
set -e
B=$(pwd)
T=$B/target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res=""
pkgs=""
for a in "$T"/aar/*.aar; do
  n=${a%.aar}
  if [ ! -f "$n/.opened" ] || [ "$a" -nt "$n/.opened" ]; then
    rm -rf "$n" && mkdir -p "$n" && (cd "$n" && jar xf "$a")
    for j in "$n/classes.jar" "$n"/libs/*.jar; do
      [ -f "$j" ] && (cd "$T/classes" && jar xf "$j")
    done
    rm -rf "$T/classes/META-INF"
    touch "$n/.opened"
    # Debian's aapt knows no <id> tag: write it as the <item type="id"> it stands for
    [ -d "$n/res/values" ] && sed -i 's/<id name=\("[^"]*"\) *\/>/<item type="id" name=\1\/>/g' "$n"/res/values/*.xml
  fi
  [ -d "$n/res" ] && res="$res -S $n/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$n/AndroidManifest.xml" | head -n 1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
mkdir -p "$B/src/main/assets"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" $res -A "$B/src/main/assets" \
  -I "$FW" -J "$T/generated-sources/r" --extra-packages "${pkgs#:}" -F "$T/sangfy.ap_" \
  > "$T/aapt.log" 2>&1 || { grep -v 'nothing matches overlay' "$T/aapt.log"; exit 1; }
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$T/sangfy.ap_
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_assets=$B/src/main/assets
android_custom_package=com.belrotro.sangfy
P
