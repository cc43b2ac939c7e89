#!/bin/bash
# Run by Maven in generate-sources, from target/: unzips each AAR, puts its classes on the class
# path (the app's in classes/, Robolectric's androidx.test ones in test-libs/, which surefire adds),
# and has aapt make R for the app and for each library package, and the resource apk that
# Robolectric reads.
set -e
basedir=$1
framework_res=$2
mkdir -p classes test-libs generated-sources/r
res=()
pkgs=()
for kind in main test; do
  out=classes
  if [ $kind = test ]; then out=test-libs; fi
  for a in aar/$kind/*.aar; do
    d=aar/x/$(basename "$a" .aar)
    mkdir -p "$d"
    unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d $out -x 'META-INF/*'; fi
    done
    if [ $kind = main ]; then
      if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
      pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml"))
    fi
  done
done
aapt package -f -m --auto-add-overlay -I "$framework_res" \
  -M "$basedir/src/main/AndroidManifest.xml" -S "$basedir/src/main/res" "${res[@]}" \
  -J generated-sources/r -F serotv.ap_ --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
