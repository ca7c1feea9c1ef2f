#!/bin/bash
# Runs in 'generate-sources' (exec-maven-plugin), after maven-dependency-plugin copied the
# AAR files to target/aars (compile scope) and target/test-aars (robolectric's androidx.test AARs).
#  1. unzip each AAR; extract its classes.jar into target/classes (javac and surefire both see
#     the output directory; Maven itself puts no AAR on a class path) and the test AARs'
#     classes into target/test-aar-classes (surefire additionalClasspathElements)
#  2. aapt: src/main/res + the AARs' res/ -> R.java for the app package and every library
#     package with resources, and a binary resources apk for Robolectric
# usage: scripts/aapt.sh <basedir> [<build dir>]
set -euo pipefail
cd "${1:-.}"
target=${2:-target}
aars=$target/aars
out=$target/aapt
gen=$target/generated-sources/r
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework missing: apt-get install android-framework-res" >&2; exit 1; }
rm -rf "$out" "$gen"
mkdir -p "$out" "$gen" "$target/classes" "$target/test-aar-classes"

unpack() { # $1=aar file  $2=where classes.jar's content goes
  local d=${1%.aar}
  rm -rf "$d"; mkdir -p "$d"
  unzip -q -o "$1" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qq -o "$d/classes.jar" -d "$2"; rm -f "$2/META-INF/MANIFEST.MF"; fi
}
for a in "$aars"/*.aar; do unpack "$a" "$target/classes"; done
for a in "$target"/test-aars/*.aar; do [ -f "$a" ] && unpack "$a" "$target/test-aar-classes"; done

# -S order = overlay priority (first wins): the app, then each library before the ones it depends on
order="design appcompat-v7 cardview-v7 recyclerview-v7 transition library"
sargs=(-S src/main/res)
pkgs=()
add_lib() {
  local d=$aars/$1
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || return 0   # no resources: no R class needed
  sargs+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
}
for n in $order; do [ -d "$aars/$n" ] && add_lib "$n"; done
for d in "$aars"/*/; do
  n=$(basename "$d"); case " $order " in *" $n "*) continue;; esac
  add_lib "$n"
done
extra=$(IFS=:; echo "${pkgs[*]}")
set -x
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I "$framework" \
  "${sargs[@]}" \
  --extra-packages "$extra" \
  -J "$gen" \
  -F "$out/resources.ap_"
set +x
# the declared C2D_MESSAGE permission makes aapt write a Manifest class; src/main/java has its own
rm -f "$gen/syretro/com/Manifest.java"
