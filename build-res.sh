#!/bin/bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin has copied
# the AARs to target/aar/main (compile scope) and target/aar/test (test scope).
#  - unzips each AAR's classes.jar (and libs/*.jar) into target/classes (main) or
#    target/test-classes (test),
#    so the classes are on the compile and test class paths;
#  - aapt links src/main/res with the main AARs' res into target/resources.ap_ (Robolectric
#    loads it, see src/test/resources/com/android/tools/test_config.properties) and writes
#    R.java for the app and for every AAR whose R.txt is not empty (--extra-packages).
# Needs the Debian packages aapt and android-framework-res.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$FW" ]; then
  echo "build-res.sh: needs aapt and $FW: apt-get install aapt android-framework-res" >&2
  exit 1
fi

rm -rf "$T/aar-x" "$T/jar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
res=()
pkgs=()
for scope in main test; do
  if [ "$scope" = main ]; then out=$T/classes; else out=$T/test-classes; fi
  for aar in "$T/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    d=$T/aar-x/$(basename "$aar" .aar)
    unzip -qq -o "$aar" -d "$d"
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do   # an AAR may also carry libs/*.jar
      if [ -f "$jar" ]; then
        rm -rf "$T/jar-x"
        unzip -qq -o "$jar" -d "$T/jar-x"
        rm -rf "$T/jar-x/META-INF"
        cp -R "$T/jar-x/." "$out/"
      fi
    done
    if [ "$scope" = main ]; then
      if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then res+=(-S "$d/res"); fi
      if [ -s "$d/R.txt" ]; then
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
      fi
    fi
  done
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$FW" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  ${extra:+--extra-packages "$extra"}
